/*
 * Stand-in for appcompat-v7's AppCompatDelegate: content goes into the activity's window, and
 * menus, titles, the action bar and configuration go to the platform's own.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AppCompatDelegate {
    private final Activity activity;

    private AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback is ignored in this stub, unlike appcompat, which keeps it to report support
     * action mode events.
     */
    public static AppCompatDelegate create(Activity activity, Object callback) {
        return new AppCompatDelegate(activity);
    }

    /**
     * Empty here, whereas appcompat installs a LayoutInflater factory that swaps in AppCompat
     * widgets.
     */
    public void installViewFactory() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar platformBar = activity.getActionBar();
        return platformBar == null ? null : new ActionBar(platformBar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(activity);
    }

    public void setContentView(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    public void onPostResume() {
    }

    public void setTitle(CharSequence title) {
        activity.getWindow().setTitle(title);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        activity.getResources().updateConfiguration(newConfig, activity.getResources().getDisplayMetrics());
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void invalidateOptionsMenu() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }
}
