/*
 * Compresses a PDF on a background task by re-encoding each image it can decode as JPEG, then
 * writes the result to a new file next to the input. onPreExecute shows a blocking progress
 * dialog, doInBackground builds the output path and calls compressPdf, and onPostExecute dismisses
 * the dialog and reports the outcome. The outputFile field is set in doInBackground before
 * compressPdf runs, and both compressPdf and onPostExecute read it.
 */
package com.talmelia.pdfreaderandedit.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.artifex.mupdflib.AsyncTask;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataPdfCompressTask extends AsyncTask<String, Void, Boolean> {

    //Variables
    private ProgressDialog progressDialog;
    private Context context;
    private File outputFile;
    /**
     * Subtracted from 100 to give the JPEG quality, so 0 keeps quality 100 and 30 gives 70;
     * Bitmap.compress rejects a quality outside 0 to 100, so the level must stay in that range.
     */
    private int compressionLevel;

    private boolean compressPdf(File file, File destFile) {
        PdfReader reader = null;
        try {
            // Read the pdf file
            reader = new PdfReader(file.getAbsolutePath());
            int n = reader.getXrefSize();
            PdfObject object;
            PRStream stream;
            // Look for image and manipulate image stream
            for (int i = 0; i < n; i++) {
                // Walks every cross-reference slot; free slots give null, and objects that are not
                // streams are skipped.
                object = reader.getPdfObject(i);
                if (object == null || !object.isStream())
                    continue;
                stream = (PRStream) object;
                PdfObject pdfSubType = stream.get(PdfName.SUBTYPE);
                System.out.println(stream.type());
                if (pdfSubType != null && pdfSubType.toString().equals(PdfName.IMAGE.toString())) {
                    // Creating image
                    PdfImageObject image = new PdfImageObject(stream);
                    byte[] imageBytes = image.getImageAsBytes();
                    // Returns null for encodings Android cannot decode, and those images are left
                    // as they were.
                    Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    if (bmp != null) {
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        // Copies the decoded image onto a new ARGB_8888 bitmap of the same size,
                        // which is what gets encoded; JPEG has no alpha, so any transparency does
                        // not survive.
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        c.drawBitmap(bmp, 0, 0, null);

                        //Creating byte array for stream
                        ByteArrayOutputStream compressedImageArrayStream = new ByteArrayOutputStream();
                        //Writing image to stream with compression
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - compressionLevel, compressedImageArrayStream);
                        //Replacing image
                        stream.clear();
                        // Clearing empties the old dictionary, so stale keys such as the original
                        // filter no longer describe the data; passing false stores the JPEG bytes
                        // without adding a Flate filter, and the puts below rebuild a minimal
                        // image dictionary with DCTDecode to match.
                        stream.setData(compressedImageArrayStream.toByteArray(), false, PRStream.BEST_COMPRESSION);

                        stream.put(PdfName.TYPE, PdfName.XOBJECT);
                        stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                        stream.put(PdfName.FILTER, PdfName.DCTDECODE);
                        stream.put(PdfName.WIDTH, new PdfNumber(width));
                        stream.put(PdfName.HEIGHT, new PdfNumber(height));
                        stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                        stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
                    }
                }
            }
            // Drops objects that nothing references any more, such as data only the replaced
            // images used, before the file is written.
            reader.removeUnusedObjects();
            // Save altered PDF
            try (FileOutputStream outputStream = new FileOutputStream(destFile.getAbsolutePath())) {
                PdfStamper stamper = new PdfStamper(reader, outputStream);
                // Writes objects and cross-references as compressed streams, shrinking the file's
                // structure on top of the image savings.
                stamper.setFullCompression();
                stamper.close();
            }
            FileUtils.notifyFileSystemChanged(outputFile.getAbsolutePath(), context);
            return true;
        } catch (IOException | DocumentException ie) {
            ie.printStackTrace();
            // No partial copy is left behind.
            destFile.delete();
            return false;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public DataPdfCompressTask(int level, Context context) {
        this.compressionLevel = level;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.compressing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File fileInput = new File(params[0]);
        // Cuts the input path at its last dot and appends the compressed suffix, the last eight
        // digits of the millisecond clock and ".pdf": "/sdcard/a.pdf" at 1234567890123 ms gives
        // "/sdcard/a" + suffix + "67890123.pdf".
        String outputFilePath = fileInput.getAbsolutePath().substring(0,
                fileInput.getAbsolutePath().lastIndexOf(".")) +
                context.getResources().getString(R.string.compressed) +
                System.currentTimeMillis() % 100000000 + ".pdf";
        outputFile = new File(outputFilePath);
        return compressPdf(fileInput, outputFile);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("OK", null);
        // On success the dialog shows only the new file's name, not its folder; on failure it
        // shows only the error title.
        if (result) {
            builder.setTitle(context.getResources().getString(R.string.finish));
            builder.setMessage(
                    context.getResources().getString(R.string.file_name) + " " + outputFile.getName());
        } else {
            builder.setTitle(context.getResources().getString(R.string.error));
        }
        builder.show();
    }
}
