/*
 * Shows a settings screen of four tappable views and routes every tap through the one onClick in
 * this activity. That method tells the views apart by id and handles back, rate, about and exit.
 * onCreate binds each view and registers the activity as its listener, so a view that is not
 * registered there never reaches the switch.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmelia.pdfreaderandedit.R;

public class DataPdfSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout exitLayout, rateLayout, aboutLayout;
    ImageView backIcon;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.layoutRate:
                // If no installed app handles the market scheme, startActivity throws; the catch
                // swallows it, so the tap simply does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception ex) {
                }
                break;
            case R.id.layoutAbout:
                startActivity(new Intent(this, DataPdfAboutActivity.class));
                break;
            case R.id.layoutExit:
                // finishAffinity closes this activity and every activity beneath it in the task
                // that shares its affinity, not just this screen.
                finishAffinity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdfdata_activity_settings);

        aboutLayout = (LinearLayout) findViewById(R.id.layoutAbout);
        rateLayout = (LinearLayout) findViewById(R.id.layoutRate);
        exitLayout = (LinearLayout) findViewById(R.id.layoutExit);
        backIcon = (ImageView) findViewById(R.id.ic_back);

        aboutLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }
}
