/*
 * Downloads a URL to a given path on a background task, shows percent progress in a modal dialog,
 * and then shows the saved path with a link to open it. onCreate reads the "urlStr" and "filePath"
 * extras and starts MyDownload. doInBackground copies the stream to the file and returns its path
 * or null. onPostExecute, on the UI thread, either shows an error or records outputPath and
 * reveals the done image and open link. The open link sends .pdf paths to MuPDFActivity and others
 * to FileUtils.viewFile, and it stays gone until a successful download sets outputPath.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdflib.MuPDFActivity;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DataPdfDownloadActivity extends
        AppCompatActivity {
    String outputPath;
    ImageView doneImage;
    TextView outputNameText;
    TextView openFileText;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdata_activity_download);

        initViews();
        Intent intent = getIntent();
        String urlStr = intent.getStringExtra("urlStr");
        String filePath = intent.getStringExtra("filePath");

        // The thread pool lets this task run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        new MyDownload(urlStr, filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initViews() {
        doneImage = (ImageView) findViewById(R.id.imgDone);
        outputNameText = (TextView) findViewById(R.id.txtOutputName);
        openFileText = (TextView) findViewById(R.id.txtOpenFile);
        openFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outputPath.endsWith(".pdf")) {
                    openPdfViewer(outputPath, true);
                } else FileUtils.viewFile(getApplicationContext(), outputPath);
            }
        });

        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The result views start gone and appear only from onPostExecute.
        doneImage.setVisibility(View.GONE);
        openFileText.setVisibility(View.GONE);
        outputNameText.setVisibility(View.GONE);

    }

    /**
     * Back starts the main screen instead of finishing, so this activity stays beneath it on the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intentToMain = new Intent(DataPdfDownloadActivity.this, PdfDataPdfMainActivity.class);
        startActivity(intentToMain);
    }

    /**
     * Stores "en" as the language preference before opening the viewer. The edit extra is added
     * only to turn editing off, so passing true leaves it unset.
     */
    private void openPdfViewer(String pdfPath, boolean editAble) {
        Uri uri = Uri.parse(pdfPath);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        prefs.edit().putString("prefKeyLanguage", "en").apply();
        Intent intent = new Intent(this, MuPDFActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        if (!editAble)
            intent.putExtra("edit", false);
        intent.setData(uri);
        intent.putExtra("password", "encrypted PDF password");
        intent.putExtra("linkhighlight", true);
        intent.putExtra("idleenabled", false);
        intent.putExtra("horizontalscrolling", true);
        intent.putExtra("docname", "PDF document name");
        startActivity(intent);
    }

    /**
     * The result is the saved file's path, or null on any failure; progress values are percentages
     * from 0 to 100.
     */
    public class MyDownload extends AsyncTask<Void, Integer, String> {

        ProgressDialog progressDialog;

        String url, filePath;

        MyDownload(String urlStr, String savingPath) {
            this.url = urlStr;
            this.filePath = savingPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot cancel the dialog, so it stays until onPostExecute dismisses it on
            // success or failure.
            progressDialog = new ProgressDialog(DataPdfDownloadActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL resource = new URL(url);
                URLConnection connection_URL = resource.openConnection();
                // This connection is used only for the content length, which is -1 when the server
                // sends none or the size exceeds an int. openStream below opens a second
                // connection for the bytes.
                connection_URL.connect();

                // Lấy độ lớn của file
                int fileLength = connection_URL.getContentLength();

                input = new BufferedInputStream(resource.openStream(),
                        8192);

                // Missing parent directories are created before the file is opened for writing.
                String directory_string = FileUtils.getFileDirectoryPath(filePath);
                File directory_file = new File(directory_string);
                if (!directory_file.exists()) {
                    directory_file.mkdirs();
                }

                // Any existing file at this path is overwritten.
                output = new FileOutputStream(filePath);
                byte data[] = new byte[1024];
                long total = 0;
                int count;

                int i = 0;
                int progress = 0;
                while ((count = input.read(data)) != -1) {

                    // Cập nhật giá trị của ProgressBar sau mỗi 3 data
                    total += count;
                    i++;
                    // Progress is published every third 1024-byte read, e.g. 3072 of 10240 bytes
                    // gives 30.
                    // A server that sends no length (-1) gives no progress.
                    if (i % 3 == 0 && fileLength > 0) {
                        // total is a long, so total * 100 does not overflow for large files before
                        // the cast back to int.
                        progress = (int) (total * 100 / fileLength);
                        publishProgress(progress);
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // Streams are closed here on success and again in finally; the second close covers
                // the error paths, where this code is skipped.
                output.flush();
                // closing streams
                output.close();
                input.close();
                return filePath;

            } catch (Exception e) {
                return null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // A failed download shows an error in place of the path, with nothing to open.
            if (filePath == null) {
                outputNameText.setText(getResources().getString(R.string.error_occurred));
                outputNameText.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                return;
            }

            outputNameText.setText("File path:\n" + filePath);
            // The saved file is handed to FileUtils before the success views appear.
            FileUtils.addToGalleryAndNotify(DataPdfDownloadActivity.this,
                    new File(filePath));
            // From here the open link has a path to use.
            outputPath = filePath;
            doneImage.setVisibility(View.VISIBLE);
            openFileText.setVisibility(View.VISIBLE);
            outputNameText.setVisibility(View.VISIBLE);
            progressDialog.setProgress(100);
            // The dialog is set to full before closing so it never ends below 100.
            progressDialog.dismiss();
        }
    }
}
