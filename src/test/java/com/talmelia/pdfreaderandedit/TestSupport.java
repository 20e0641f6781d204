package com.talmelia.pdfreaderandedit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.talmelia.pdfreaderandedit.activity.DataPdfPdfActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the host as the app finds it, files they make, and waiting for tasks. */
final class TestSupport {

    private TestSupport() {
    }

    /** Storage permission granted and the media store stand-in registered. */
    static void host() {
        // Both read and write are granted, so no screen asks for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaStore queries in the tests reach this provider through its authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }

    static File storage(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Makes parent folders so nested paths such as out/b.pdf can be written.
        file.getParentFile().mkdirs();
        return file;
    }

    /** A PDF under external storage with one page per text, modified at the given second. */
    static File pdf(String relativePath, long modifiedSeconds, String... pageTexts) throws Exception {
        File file = storage(relativePath);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pageTexts.length; i++) {
            // A new page before every text but the first, so three texts give three pages.
            if (i > 0) {
                document.newPage();
            }
            document.add(new Paragraph(pageTexts[i]));
        }
        document.close();
        // Set after close, since writing would move the time again; 100 seconds gives 100000 ms.
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /** A PDF whose one page shows the given image (JPEG or PNG bytes). */
    static File imagePdf(String relativePath, byte[] image) throws Exception {
        File file = storage(relativePath);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(Image.getInstance(image));
        document.close();
        return file;
    }

    /** A file under external storage with the given text, modified at the given second. */
    static File file(String relativePath, long modifiedSeconds, String text) throws Exception {
        File file = storage(relativePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /** The file names that a list screen shows, top to bottom. */
    static List<String> shownNames(Activity activity) {
        ListView listView = activity.findViewById(R.id.listView);
        // The list has no layout pass under Robolectric, so its child views exist only after
        // populateItems.
        shadowOf(listView).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            names.add(((TextView) listView.getChildAt(i).findViewById(R.id.txtFileName)).getText().toString());
        }
        return names;
    }

    static DataPdfPdfActivity list(String action) {
        Intent intent = new Intent().putExtra("action", action);
        return Robolectric.buildActivity(DataPdfPdfActivity.class, intent).setup().get();
    }

    /** Lists the action's files and taps the one of that name. */
    static DataPdfPdfActivity tap(String action, String name) {
        DataPdfPdfActivity activity = list(action);
        // The index follows the shown order, which is also the order of the item click.
        int index = shownNames(activity).indexOf(name);
        assertTrue(name + " is listed", index >= 0);
        shadowOf((ListView) activity.findViewById(R.id.listView)).performItemClick(index);
        return activity;
    }

    static String pageText(File pdf, int page) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            // Page numbers start at 1.
            return new PdfTextExtractor(reader).getTextFromPage(page);
        } finally {
            reader.close();
        }
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 30 seconds rather than hanging the run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs work that background tasks post to the main thread; the sleep gives those
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for an alert dialog, other than a progress dialog, newer than the given one. */
    static AlertDialog nextAlert(final AlertDialog before) throws InterruptedException {
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is an AlertDialog too, so it is skipped; only a showing dialog
            // other than before counts.
            return latest != null && latest != before && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of an alert dialog, as the user does, and lets its handler run. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Lets the work the click handler posts run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        // A dialog with no message gives the text "null".
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int editId, String text) {
        ((TextView) dialog.findViewById(editId)).setText(text);
    }
}
