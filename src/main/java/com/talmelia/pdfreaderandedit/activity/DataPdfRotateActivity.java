/*
 * Rotates every page of one PDF by an angle chosen in a radio group and saves the result next to
 * the input. Tapping the Rotate label reads the "fileInputPath" extra, derives outputPath and
 * starts RotatePdfTask, which reads the activity's pdfFile, outputPath and rotationAngle fields on
 * a background thread. The task shows a progress dialog while it runs, writes the file with
 * PdfStamper, and reports "Finish!" or "Error." in an alert.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class DataPdfRotateActivity extends AppCompatActivity {
    RadioGroup rotateGroup;
    int rotationAngle = 90; // 90 is the default angle
    File pdfFile;
    /**
     * Set on each Rotate tap, just before the task starts, and read by the task.
     */
    String inputPath;
    String outputPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdata_activity_rotate);

        rotateGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rotateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id not listed here leaves the angle unchanged.
                switch (i) {
                    case R.id.rotate90:
                        rotationAngle = 90;
                        break;
                    case R.id.rotate180:
                        rotationAngle = 180;
                        break;
                    case R.id.rotate270:
                        rotationAngle = 270;
                        break;
                }
            }
        });


        TextView txtRotate = (TextView) findViewById(R.id.txtRotate);

        txtRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPath = getIntent().getStringExtra("fileInputPath");
                // With no path extra, the tap does nothing.
                if (inputPath != null) {
                    pdfFile = new File(inputPath);
                    // "-rotated" goes before the extension, whatever its case, or is added with
                    // ".pdf" where there is none, so the output never overwrites the input.
                    outputPath = inputPath.replaceFirst("(?i)\\.pdf$", "") + "-rotated.pdf";

                    new RotatePdfTask(DataPdfRotateActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * An inner class so it can read the activity's fields, which must be set before execute is
     * called.
     */
    class RotatePdfTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog progressDialog;

        private RotatePdfTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Rotating...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            PdfReader reader = null;
            try {
                reader = new PdfReader(pdfFile.getAbsolutePath());
                int n = reader.getNumberOfPages();
                PdfDictionary p;
                PdfNumber rotate;
                for (int i = 1; i <= n; i++) {
                    p = reader.getPageN(i);
                    // Adds the angle to any existing /Rotate value and wraps at 360: a page at 270
                    // rotated by 180 gets (270 + 180) % 360 = 90, and a page without the key gets
                    // the angle itself.
                    rotate = p.getAsNumber(PdfName.ROTATE);
                    if (rotate == null) {
                        p.put(PdfName.ROTATE, new PdfNumber(rotationAngle));
                    } else {
                        p.put(PdfName.ROTATE, new PdfNumber((rotate.intValue() + rotationAngle) % 360));
                    }
                }
                try (FileOutputStream outputStream = new FileOutputStream(outputPath)) {
                    // The stamper writes the reader's document with the changed page dictionaries;
                    // closing it writes the output, and the try-with-resources then closes the
                    // stream.
                    PdfStamper stamper = new PdfStamper(reader, outputStream);
                    stamper.close();
                }
                // Passes the new file's own path rather than its directory.
                FileUtils.notifyFileSystemChanged(outputPath, context);

            } catch (DocumentException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        /**
         * Runs on the UI thread from onPostExecute and dismisses the progress dialog before the
         * result alert is shown.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            AlertDialog.Builder AlertBox = new AlertDialog.Builder(context);
            AlertBox.setPositiveButton("OK", null);
            if (result) {
                AlertBox.setMessage("Finish!");
            } else {
                AlertBox.setMessage("Error.");

            }
            AlertBox.show();
        }
    }
}
