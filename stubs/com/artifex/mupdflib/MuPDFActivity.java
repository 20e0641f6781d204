/*
 * Stand-in for MuPDF's viewer screen (the viewer is a renderer and is not rebuilt here): a plain
 * screen that shows the opened file's name, its page count, and whether it was opened to view
 * ("edit" extra false) or to edit.
 */
package com.artifex.mupdflib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView infoText = new TextView(this);
        infoText.setPadding(24, 24, 24, 24);
        infoText.setTextSize(18);
        setContentView(infoText);

        String path = getIntent().getData() == null ? "" : getIntent().getData().getPath();
        String pages;
        try {
            pages = new MuPDFCore(this, path).countPages() + " pages";
        } catch (Exception e) {
            pages = "Cannot open this file";
        }
        boolean edit = getIntent().getBooleanExtra("edit", true);
        infoText.setText(new File(path).getName() + "\n" + pages + "\n"
                + (edit ? "Opened to edit" : "Opened to view"));
    }
}
