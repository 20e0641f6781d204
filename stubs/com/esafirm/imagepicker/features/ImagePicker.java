/*
 * Stand-in for the esafirm image picker (not served): starts the picker screen and reads its result.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public class ImagePicker {
    static final int RC_IMAGE_PICKER = 553;
    static final String EXTRA_CONFIG = "ImagePickerConfig";
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private final Activity activity;
    private final ImagePickerConfig config = new ImagePickerConfig();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        config.single = true;
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        config.imageTitle = title;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    @SuppressWarnings("unchecked")
    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = (List<Image>) data.getSerializableExtra(EXTRA_SELECTED_IMAGES);
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
