/*
 * Shows an about screen with the app name from resources, a version label built from the installed
 * package's version name, a back icon that acts like the system back key, and an email line that
 * opens a mail app. All of it is wired once in onCreate, and nothing is kept in fields.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.pdfreaderandedit.R;

public class DataPdfAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdtada_activity_about);

        // Each cast assumes the layout holds a view of that type under that id.
        ImageView ic_back = (ImageView) findViewById(R.id.ic_back);
        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        TextView txtAppName = (TextView) findViewById(R.id.txtAppName);
        TextView txtEmail = (TextView) findViewById(R.id.txtEmail);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtAppName.setText(getResources().getString(R.string.app_name));
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(
                        Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle mail
                // addresses. Where there is none, the tap does nothing.
                emailIntent.setData(Uri.parse("mailto:" + "contact@mail.example"));
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        String versionName;
        try {
            // Looks up this app's own package with no extra flags; only versionName is read from
            // the result.
            versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed, so this branch is treated as
            // impossible and fails loudly rather than showing an empty version.
            throw new AssertionError();
        }
        // The label is the localized version string, then one space, then the version name.
        txtVersion.setText(getResources().getString(R.string.version) + " " + versionName);
    }
}
