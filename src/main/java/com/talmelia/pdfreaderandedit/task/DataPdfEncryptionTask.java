package com.talmelia.pdfreaderandedit.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.artifex.mupdflib.AsyncTask;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an AES-128 encrypted copy allowing copy and print; the owner password is random.
 */
public class DataPdfEncryptionTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String password;
    private String filePath;

    public DataPdfEncryptionTask(String filePath, String password, Context context) {
        this.filePath = filePath;
        this.password = password;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Puts "_encrypted" before the extension, whatever its case, or adds it with ".pdf" where
        // the path has none, so the output never overwrites the input.
        String outputFilePath = filePath.replaceFirst("(?i)\\.pdf$", "") + "_encrypted.pdf";

        PdfReader reader = null;
        try {
            reader = new PdfReader(filePath);

            // With PdfReader we read the contents of the existing file, with PdfStamper we write the contents to
            // a new file.
            try (FileOutputStream outputStream = new FileOutputStream(outputFilePath)) {
                PdfStamper stamper = new PdfStamper(reader, outputStream);
                // A null owner password makes the library pick a random one.
                stamper.setEncryption(password.getBytes(), null, PdfWriter
                        .ALLOW_COPY | PdfWriter
                        .ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                stamper.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return outputFilePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.setting_password));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("OK", null);
        if (result == null) {
            builder.setMessage(context.getResources().getString(R.string.error_occurred));
        } else {
            builder.setTitle("File path:");
            builder.setMessage(result);
        }
        builder.show();
        // Called even when result is null.
        FileUtils.notifyFileSystemChanged(result, context);
    }
}
