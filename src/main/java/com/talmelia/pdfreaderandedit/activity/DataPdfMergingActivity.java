/*
 * Merges several PDF files into one on a background thread and reports the outcome in a dialog.
 * onCreate reads the output path and source list from the intent and starts MergePdfTask on the
 * thread-pool executor. The task opens every source first, copies all their pages in list order
 * into a new document, and returns success as a Boolean to showResult on the UI thread. Either
 * way, the dialog's OK button returns to PdfDataPdfMainActivity.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdflib.AsyncTask;
import com.itextpdf.forms.PdfPageFormCopier;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataPdfMergingActivity extends AppCompatActivity {
    AVLoadingIndicatorView loadingIndicator;
    TextView convertingText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_input_name_to_merge);
        convertingText = findViewById(R.id.txtConverting);
        loadingIndicator = findViewById(R.id.progressBar);
        Intent intent = getIntent();
        String outputPath = intent.getStringExtra("fileOutput");
        ArrayList<String> sourcePathList = intent.getStringArrayListExtra("sourcePathList");
        MergePdfTask task = new MergePdfTask(this, outputPath, sourcePathList);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Not calling super disables the back key while the merge runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs mergePdfs off the UI thread and passes its Boolean result to showResult.
     */
    class MergePdfTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;
        private String outputPath;
        private List<String> sourcePaths;

        MergePdfTask(Context context, String outputPath, List<String> sourcePaths) {
            this.context = context;
            this.outputPath = outputPath;
            this.sourcePaths = sourcePaths;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return mergePdfs(params);
        }

        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        protected Boolean mergePdfs(Void... params) {
            // Creates any missing parent folders so the writer can create the output file.
            new File(outputPath).getParentFile().mkdirs();
            List<PdfReader> readerList = new ArrayList<>();
            // All sources are opened before the output is created, so an unreadable source fails
            // the merge before any output file exists.
            for (String str :
                    sourcePaths) {
                PdfReader reader = null;
                try {
                    reader = new PdfReader(str);
                    readerList.add(reader);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A source that cannot be read fails the merge instead of being left out.
                    return false;
                }


            }
            PdfReader[] readers = new PdfReader[readerList.size()];
            readerList.toArray(readers);
            PdfDocument pdfDoc = null;
            try {
                // FileNotFoundException here means the output path could not be opened for
                // writing.
                pdfDoc = new PdfDocument(new PdfWriter(outputPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // output file could not be opened
            if (pdfDoc == null) {
                return false;
            }
            // Outlines must be initialized on the target for copyPagesTo to carry each source's
            // bookmarks across.
            pdfDoc.initializeOutlines();
            try {
                for (PdfReader reader : readers) {
                    PdfDocument document = new PdfDocument(reader);

                    // Pages are 1-based, so 1 to getNumberOfPages() copies every page;
                    // PdfPageFormCopier also merges the sources' form fields into the output.
                    document.copyPagesTo(1, document.getNumberOfPages(), pdfDoc, new PdfPageFormCopier());
                    // Each source is closed right after its pages are copied, before the next one
                    // is opened.
                    document.close();
                }
                pdfDoc.close();
            } catch (RuntimeException e) {
                // The library throws unchecked errors for an encrypted or damaged source, and when
                // the output has no pages; the merge then fails and no partial file is left.
                e.printStackTrace();
                new File(outputPath).delete();
                return false;
            }
            // Runs only after pdfDoc.close() has written the file completely.
            FileUtils.notifyFileSystemChanged(outputPath,context);
            return true;
        }





        /**
         * Hides the progress views and shows a modal dialog; success shows the output path,
         * failure shows only an error title.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            convertingText.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(DataPdfMergingActivity.this, PdfDataPdfMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            if (result) {
                alert.setTitle(context.getResources().getString(R.string.finish));
                alert.setMessage(context.getResources().getString(R.string.file_name) + " " + outputPath);
            } else {
                alert.setTitle(context.getResources().getString(R.string.error));
            }
            alert.show();

        }


    }


}
