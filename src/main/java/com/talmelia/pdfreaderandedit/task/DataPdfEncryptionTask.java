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
 * Writes an AES-128 encrypted copy allowing copy and print; the owner password is the app name.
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
        // Replaces every ".pdf" in the path, not only the extension; a path without it yields the
        // input path itself.
        String outputFilePath = filePath.replace(".pdf", "_encrypted.pdf");

        PdfReader reader;
        try {
            reader = new PdfReader(filePath);

            // With PdfReader we read the contents of the existing file, with PdfStamper we write the contents to
            // a new file.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputFilePath));
            stamper.setEncryption(password.getBytes(), context.getString(R.string.app_name).getBytes(), PdfWriter
                    .ALLOW_COPY | PdfWriter
                    .ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            stamper.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (DocumentException e) {
            // A DocumentException still falls through and returns the output path, so the caller
            // reports success.
            e.printStackTrace();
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
