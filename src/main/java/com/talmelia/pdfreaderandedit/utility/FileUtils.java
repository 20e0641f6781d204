/*
 * Wraps Android intents, FileProvider URIs and the media scanner so the app can view, open, share
 * and pick files, and formats file names, dates and sizes for display. Static helpers take a
 * Context or a path and can be called from anywhere. Instance methods use the Activity given to
 * the constructor for strings, content queries and starting activities. viewFile maps the path's
 * extension to a MIME type through MimeUtils and does nothing when the type is unknown. Sharing
 * turns each file into a content URI and sends the whole list through one ACTION_SEND_MULTIPLE
 * chooser. Opening goes through a chooser whose missing-handler error is ignored.
 */
package com.talmelia.pdfreaderandedit.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.talmelia.pdfreaderandedit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {

    private final Activity activity;
    private final ContentResolver contentResolver;
    private final SharedPreferences preferences;

    /**
     * Binds the instance to one activity, which supplies the context for FileProvider URIs, string
     * resources and activity launches.
     */
    public FileUtils(Activity activity) {
        this.activity = activity;
        this.contentResolver = activity.getContentResolver();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static void viewFile(Context mContext, String path) {
        String mimeType = getMimeType(path);

        if (TextUtils.isEmpty(mimeType) || TextUtils.equals(mimeType, "*/*")) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is needed because the context may be an application or service context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        else {
            intent.setDataAndType(FileProvider.getUriForFile(mContext,
                    mContext.getApplicationContext().getPackageName() + ".provider", new File(path)), mimeType);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * Takes the text after the last dot and lowercases it, because the MimeUtils table is keyed by
     * lowercase extensions; "/x/Report.PDF" becomes "pdf" and then "application/pdf".
     */
    private static String getMimeType(String url) {
        int dotIndex = url.lastIndexOf('.');
        if (dotIndex == -1) {
            return "*/*";
        }
        String extension = url.substring(dotIndex + 1, url.length()).toLowerCase();

        String mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return "*/*";
        }
        return mimeType;
    }

    /**
     * Adds a file to the gallery and the databases
     *
     * @param mContext file context
     * @param file     file to be added
     */
    public static void addToGalleryAndNotify(Context mContext, final File file) {
        // The scan runs asynchronously, and the empty listener means the caller gets no completion
        // signal.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Sends BroadCast to inform that the file is created and to update corresponding media
     *
     * @param mFilePath pdf file path
     * @param mContext  file context
     */
    public static void notifyFileSystemChanged(final String mFilePath, Context mContext) {
        if (mFilePath == null)
            return;

        File file = new File(mFilePath);
        mContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Besides the broadcast for the file itself, the parent directory is scanned, and its path
        // is logged when the scan finishes.
        MediaScannerConnection.scanFile(mContext,
                new String[]{file.getParent()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(final String path, final Uri uri) {
                        Log.v("LOG", "file changed, send broadcast:" + path);
                    }
                });
    }

    public static String getFormattedDate(File file) {
        Date lastModDate = new Date(file.lastModified());
        // Relies on the token layout of Date.toString, "EEE MMM dd HH:mm:ss zzz yyyy": the tokens
        // give weekday, month, day and time, and only hours and minutes are kept from the time.
        String[] arr = lastModDate.toString().split(" ");
        String time = arr[3].split(":")[0] + ":" + arr[3].split(":")[1];
        return arr[0] + ", " + arr[1] + " " + arr[2] + " at " + time;
    }

    public static String getFormattedSize(File file) {
        // Divides the byte count by 1048576 and keeps two decimals, so 1572864 bytes gives "1.50
        // MB" in a locale that uses a dot.
        return String.format("%.2f MB", (double) file.length() / (double) (1024 * 1024));
    }

    /**
     * Shows dialog for sharing single File
     *
     * @param file File whose path has to be shared
     */
    public void shareFile(File file) {
        // This uses a fixed provider authority, unlike the package-based one in viewFile;
        // getUriForFile throws if the file is outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "com.swati4star.shareFile", file);
        ArrayList<Uri> pathUris = new ArrayList<>();
        pathUris.add(uri);
        shareUris(pathUris);
    }

    /**
     * Shows dialog for sharing multiple PDF
     *
     * @param files files that have to be shared
     */
    public void shareMultipleFiles(List<File> files) {
        ArrayList<Uri> pathUris = new ArrayList<>();
        for (File file : files) {
            Uri uri = FileProvider.getUriForFile(activity,
                    "com.swati4star.shareFile", file);
            pathUris.add(uri);
        }
        shareUris(pathUris);
    }

    /**
     * Builds the Intent for sharing purposes
     *
     * @param checkedPdfUris list of files (ArrayList<Uri> of files) to be shared
     */
    private void shareUris(ArrayList<Uri> checkedPdfUris) {
        Intent shareIntent = new Intent();
        // A single file also goes out as SEND_MULTIPLE, so one code path serves both share
        // methods; the read grant lets the receiving app open the content URIs.
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.
                getString(R.string.i_have_attached_pdfs_to_this_message));
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, checkedPdfUris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("application/pdf");
        activity.startActivity(Intent.createChooser(shareIntent, "Sharing"));
    }

    /**
     * Shows you options to open the file
     *
     * @param uri for opening file
     */
    public void openFile(String uri) {
        File pdfFile = new File(uri);
        Intent opener = new Intent(Intent.ACTION_VIEW);
        opener.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Any exception, including one from getUriForFile for a file outside the provider's paths,
        // is swallowed, so the call then does nothing.
        try {
            opener.setDataAndType(FileProvider.getUriForFile(activity,
                    "com.swati4star.shareFile", pdfFile), activity.
                    getString(R.string.pdf_type));
            opener.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivitySafely(Intent.createChooser(opener, activity.
                    getString(R.string.open_file)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks if filename already exist and if it does add counter append to it
     */
    public static int checkRepeat(String mFileOutputPath,
                                  ArrayList<File> files) {
        String checkFileExists;
        boolean isFileExist = true;
        int pdfCounter = 0;
        while (isFileExist) {
            pdfCounter++;
            // Every ".pdf" in the path is replaced. For "/a/doc.pdf", when the list holds
            // "/a/doc1.pdf" but not "/a/doc2.pdf", the loop tries 1, then 2, and returns 2.
            checkFileExists = mFileOutputPath.replace(".pdf", (pdfCounter + ".pdf"));
            if (!files.contains(new File(checkFileExists))) {
                isFileExist = false;
            }
        }
        return pdfCounter;
    }


    /**
     * @param uri content of the file
     * @return file Name
     */
    public String getFileName(Uri uri) {
        String result = null;
        // file URIs take their name from the last path segment; content URIs ask the provider for
        // its display name; any other scheme returns null.
        if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        } else if (uri.getScheme().equals("content")) {
            Cursor cursor = activity.getContentResolver().query(uri, null,
                    null, null, null);
            try {
                if (cursor != null && cursor.getCount() != 0) {
                    // Throws if the provider does not expose DISPLAY_NAME; the cursor is still
                    // closed below.
                    final int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    // A new cursor sits before the first row, so it must be moved before reading.
                    cursor.moveToFirst();
                    result = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * opens image in device's default image viewer
     *
     * @param uri content of the file
     */
    public void openImage(String uri) {
        File pdfFile = new File(uri);
        Intent opener = new Intent(Intent.ACTION_VIEW);
        opener.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Unlike openFile there is no try here, so an exception from getUriForFile reaches the
        // caller.
        opener.setDataAndType(FileProvider.getUriForFile(activity,
                "com.swati4star.shareFile", pdfFile), "image/*");
        opener.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(Intent.createChooser(opener, activity.getString(R.string.open_file)));
    }

    /**
     * Swallows only ActivityNotFoundException, so when no app can handle the intent the call
     * simply does nothing.
     */
    private void startActivitySafely(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static String getFileNameWithoutExtension(String path) {
        // "/a/b/report.pdf" becomes "report"; a path without a slash is used whole, because
        // lastIndexOf returns -1 and the start becomes 0.
        return path.substring(path.lastIndexOf("/") + 1).replace(".pdf", "");
    }

    public static String getFileDirectoryPath(String path) {
        // Keeps the trailing slash, so "/a/b/report.pdf" gives "/a/b/", and a path without a slash
        // gives "".
        return path.substring(0, path.lastIndexOf("/") + 1);
    }

    /**
     * Returns the chooser without starting it, so the caller decides how to launch it and read the
     * picked URI.
     */
    public Intent getFileChooser() {
        String path = Environment.getExternalStorageDirectory() + "/";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.parse(path), activity.getString(R.string.pdf_type));
        return Intent.createChooser(intent, activity.getString(R.string.merge_file_select));
    }


}
