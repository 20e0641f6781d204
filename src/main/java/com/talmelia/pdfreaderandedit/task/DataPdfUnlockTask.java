/*
 * Removes password protection from a PDF on a background task: onPreExecute shows a blocking
 * progress dialog, doInBackground opens the file with the given password and writes a copy, and
 * onPostExecute shows the output path or an error. A null result from doInBackground means
 * failure, whether the password was rejected, matched only the owner password, or the write
 * failed.
 */
package com.talmelia.pdfreaderandedit.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.artifex.mupdflib.AsyncTask;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Opens a PDF with the given password and writes an unencrypted copy only if it is the user
 * password.
 */
public class DataPdfUnlockTask extends AsyncTask<Void, Void, String> {
    private ProgressDialog progressDialog;
    private String password;
    private String filePath;
    private Context context;

    public DataPdfUnlockTask(String filePath, String password, Context context) {
        this.filePath = filePath;
        this.password = password;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        PdfReader reader = null;
        try {
            // Opens only with the file's user or owner password; any other throws
            // BadPasswordException.
            reader = new PdfReader(filePath, password.getBytes());
            // Strips a trailing ".pdf" in any letter case and appends the decrypted suffix, so
            // "/docs/A.PDF" becomes "/docs/A" followed by that string.
            String fileOutputPath = filePath.replaceFirst("(?i)\\.pdf$", "")
                    + context.getString(R.string.decrypted_file);

            // The user password, where the owner password opened the file; null where the user
            // password did.
            byte[] userPassword = reader.computeUserPassword();

            //Check password
            if (userPassword == null || Arrays.equals(password.getBytes(), userPassword)) {
                // Reached when the password opened the file as the user password, or is the owner
                // password and equals the user password; e.g. with user "abc" and owner "xyz",
                // entering "abc" writes the copy, while "xyz" yields "abc", which differs, so the
                // task returns null and no file is made.
                try (FileOutputStream outputStream = new FileOutputStream(fileOutputPath)) {
                    PdfStamper stamper = new PdfStamper(reader, outputStream);
                    stamper.close();
                }
                FileUtils.notifyFileSystemChanged(fileOutputPath, context);
            } else {
                return null;
            }
            return fileOutputPath;
        } catch (IOException | DocumentException e) {
            // A wrong password lands here, since BadPasswordException is an IOException, and the
            // method then falls through to return null.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.unlocking_file));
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
        FileUtils.notifyFileSystemChanged(result, context);
    }
}
