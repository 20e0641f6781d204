/*
 * Stand-in for appcompat-v7's ActionBar: wraps the platform action bar of the activity.
 */
package android.support.v7.app;

/**
 * No methods here, unlike appcompat's ActionBar.
 */
public class ActionBar {
    private final android.app.ActionBar platformBar;

    ActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }
}
