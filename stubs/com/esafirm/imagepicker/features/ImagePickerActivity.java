/*
 * Stand-in for the esafirm image picker (not served): the picker screen lists the image
 * files (jpg, jpeg, png) that the media store holds, newest first; a tap hands the chosen image to
 * unnamed.SelectionForwarder, which returns it as this screen's result through a().
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SelectionForwarder;

/**
 * Shows plain file names in a list, unlike the esafirm picker, which shows a grid of image
 * thumbnails.
 */
public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePickerConfig config = (ImagePickerConfig) getIntent().getSerializableExtra(ImagePicker.EXTRA_CONFIG);
        if (config != null && config.imageTitle != null) {
            setTitle(config.imageTitle);
        }
        final List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String data = MediaStore.Images.Media.DATA;
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{data},
                data + " LIKE ? OR " + data + " LIKE ? OR " + data + " LIKE ?",
                new String[]{"%.jpg", "%.jpeg", "%.png"},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectionForwarder.create(ImagePickerActivity.this, config)
                        .onSelectionUpdate(Collections.singletonList(new Image(paths.get(position))));
            }
        });
        setContentView(listView);
    }

    /** Returns the chosen images as the screen's result. */
    public static void a(ImagePickerActivity activity, ImagePickerConfig config, List<Image> images) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_SELECTED_IMAGES, new ArrayList<>(images));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
