/*
 * Lets the user pick one image from the device with the ImagePicker library and sends its path to
 * the conversion screen as an image-to-pdf job. The picker is launched from the select button, and
 * its reply arrives in onActivityResult, where the image path becomes the fileInputPath extra.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.talmelia.pdfreaderandedit.R;

public class PDfDATAPdfPickImageActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdfdata_activity_pick_image);

        ImageView backIcon = (ImageView) findViewById(R.id.ic_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView selectThisFileButton = (TextView) findViewById(R.id.txtSelectImage);
        selectThisFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single() limits the picker to one image, matching the one path the conversion
                // screen accepts.
                ImagePicker.create(PDfDATAPdfPickImageActivity.this)
                        .single()
                        .toolbarImageTitle("Tap to select a image")
                        .start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // shouldHandle checks that this result came from the picker, so other results go straight
        // to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a single image
            Image image = ImagePicker.getFirstImageOrNull(data);

            // getFirstImageOrNull returns null where nothing was chosen; nothing is converted then.
            if (image != null) {
                Intent intent = new Intent(PDfDATAPdfPickImageActivity.this, PDFDataPdfConvertActivity.class);
                intent.putExtra("fileInputPath", image.getPath());
                intent.putExtra("type-to-type", "image-to-pdf");
                // This activity is not finished, so it stays beneath the conversion screen in the
                // back stack.
                startActivity(intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
