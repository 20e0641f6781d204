/*
 * Drives the app's visible screens under Robolectric and checks, through the intents each tap
 * records, where control goes. Main-screen menu, About, Rate, Exit, opening a PDF handed over by
 * another app, the Settings rows, the FileUtils share and open helpers, and the preference base
 * activity each get their own test. Tests that call host() first run with storage permission
 * granted and the media store provider registered. Without it the app starts with no permission,
 * which is the path the first half of the PDF-opening test needs.
 */
package com.talmelia.pdfreaderandedit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdflib.MuPDFActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfAboutActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfSettingsActivity;
import com.talmelia.pdfreaderandedit.activity.PDFDAtaCompatPreferenceActivity;
import com.talmelia.pdfreaderandedit.activity.PdfDataPdfMainActivity;
import com.talmelia.pdfreaderandedit.utility.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.talmelia.pdfreaderandedit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTest {

    /**
     * Builds the main activity with the given intent through the whole start-up sequence, so click
     * handlers and any launch-time handling of the intent have already run.
     */
    private static PdfDataPdfMainActivity home(Intent intent) {
        return Robolectric.buildActivity(PdfDataPdfMainActivity.class, intent).setup().get();
    }

    /**
     * Pops one intent from the shadow's queue of started intents, so calling it twice in a row
     * checks that exactly one thing was started. It gives the target class for an explicit intent,
     * the action otherwise, and null when nothing is left.
     */
    private static String startedClass(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent() == null ? started.getAction()
                : started.getComponent().getClassName();
    }

    @Test
    public void homeMenuShowsAndHides() {
        host();
        PdfDataPdfMainActivity home = home(new Intent(Intent.ACTION_MAIN));
        View menu = home.findViewById(R.id.layout_menu);
        // The menu starts hidden. Each tap on the settings icon toggles it, and a tap on the main
        // layout closes it when it is open.
        assertEquals(View.GONE, menu.getVisibility());
        home.findViewById(R.id.imgSettings).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.imgSettings).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        home.findViewById(R.id.imgSettings).performClick();
        home.findViewById(R.id.layout_main).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertNull("a plain launch opens nothing", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aboutShowsNameVersionAndMailsTheAddress() {
        PdfDataPdfMainActivity home = home(new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.layoutAbout).performClick();
        Intent aboutIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(DataPdfAboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        DataPdfAboutActivity about = Robolectric.buildActivity(DataPdfAboutActivity.class, aboutIntent).setup().get();
        assertEquals("PDF Reader and Edit", ((TextView) about.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        about.findViewById(R.id.txtEmail).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        // With activity checking on and no mail app registered, starting the mail intent fails
        // inside the click handler. Clearing the queue first means the null below reflects only
        // the second tap.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(about).clearNextStartedActivities();
        about.findViewById(R.id.txtEmail).performClick();
        assertNull("no mail app", shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.ic_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndNeedsNoStoreApp() {
        host();
        // Rate is tapped first with activity checking on and no store app, so the start fails. The
        // screen must neither record an intent nor finish. Turning checking off then lets the same
        // tap record the market intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PdfDataPdfMainActivity home = home(new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.layoutRate).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        home.findViewById(R.id.layoutRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.talmelia.pdfreaderandedit", rate.getDataString());
    }

    @Test
    public void exitAsksFirst() {
        PdfDataPdfMainActivity home = home(new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.layoutExit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", title(dialog));
        // press clicks the real dialog button and idles the main looper, so the dismiss or finish
        // has happened by the next assertion.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.layoutExit).performClick();
        // The second tap on Exit builds a fresh dialog, so the latest one is fetched again rather
        // than reusing the dismissed one.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    private static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Test
    public void anotherAppOpensAPdfOncePermitted() throws Exception {
        File pdf = pdf("Download/sent.pdf", 100, "Hello");
        PdfDataPdfMainActivity refused = home(view(Uri.fromFile(pdf)));
        // No permissions are granted yet, so the launch asks for storage permission. The platform
        // records that request as a started intent with this action, and the next call confirms
        // nothing else was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, startedClass(refused));
        assertNull(startedClass(refused));
        // The result is delivered by hand with request code 1, the code these assertions expect
        // the activity to have asked with. A denial must finish the screen.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        PdfDataPdfMainActivity asked = home(view(Uri.fromFile(pdf)));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, startedClass(asked));
        asked.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the viewer gets a path equal to the file created above.
        Intent viewer = shadowOf(asked).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getPath(), viewer.getData().getPath());

        // Granting permissions up front means this launch goes straight to the viewer. The content
        // URI's path ends in storage/Download/sent.pdf, and it must resolve to the same file on
        // disk.
        host();
        PdfDataPdfMainActivity granted = home(view(Uri.parse("content://com.other.files/root/storage/Download/sent.pdf")));
        viewer = shadowOf(granted).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getPath(), viewer.getData().getPath());
        // A path found nowhere under storage goes to the viewer, which says it cannot open it.
        viewer = shadowOf(home(view(Uri.parse("content://com.other.files/gone.pdf")))).getNextStartedActivity();
        // The viewer is still started in this case, with a path that does not exist.
        assertFalse(new File(viewer.getData().getPath()).exists());
    }

    @Test
    public void settingsRowsDoOnlyTheirOwnThing() {
        DataPdfSettingsActivity settings = Robolectric.buildActivity(DataPdfSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layoutAbout).performClick();
        assertEquals(DataPdfAboutActivity.class.getName(), startedClass(settings));
        // About from Settings starts exactly one activity.
        assertNull(startedClass(settings));
        settings.findViewById(R.id.layoutRate).performClick();
        assertEquals("market://details?id=com.talmelia.pdfreaderandedit",
                shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(settings.isFinishing());
        // Unlike the main screen, Exit on Settings finishes at once with no dialog and starts
        // nothing.
        settings.findViewById(R.id.layoutExit).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());
        // A second instance is needed because the first one is already finishing.
        DataPdfSettingsActivity again = Robolectric.buildActivity(DataPdfSettingsActivity.class).setup().get();
        again.findViewById(R.id.ic_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void fileUtilsShareAndOpen() throws Exception {
        host();
        File a = pdf("a.pdf", 100, "A");
        File b = pdf("out/b.pdf", 200, "B");
        DataPdfSettingsActivity activity = Robolectric.buildActivity(DataPdfSettingsActivity.class).setup().get();
        FileUtils utils = new FileUtils(activity);

        utils.shareMultipleFiles(Arrays.asList(a, b));
        // Sharing goes through a chooser, so the real send intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The files keep the order they were given in, so index 1 is b.pdf. Its URI is a content
        // URI from the sharing authority whose path still ends with the file's relative location.
        assertEquals("com.swati4star.shareFile", uris.get(1).getAuthority());
        assertTrue(uris.get(1).getPath().endsWith("/out/b.pdf"));
        utils.shareFile(a);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // shareFile takes the same multiple-send path with a list of one.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        utils.openFile(a.getPath());
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme());
        utils.openImage(a.getPath());
        assertEquals("image/*", ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // getFileChooser only returns the chooser and starts nothing, so its inner intent is read
        // directly.
        Intent chooser = utils.getFileChooser();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        assertEquals("a.pdf", utils.getFileName(Uri.fromFile(a)));
        Uri files = MediaStore.Files.getContentUri("external");
        // The registered media store provider is queried by the file's path to get its row id.
        // getFileName must then turn a content URI built from that id back into the display name.
        try (android.database.Cursor row = activity.getContentResolver().query(files, new String[]{"_id"},
                "_data = ?", new String[]{b.getPath()}, null)) {
            row.moveToFirst();
            assertEquals("b.pdf", utils.getFileName(Uri.withAppendedPath(files, row.getString(0))));
        }

        File out = new File(Environment.getExternalStorageDirectory(), "x.pdf");
        ArrayList<File> existing = new ArrayList<>(Arrays.asList(
                new File(out.getParent(), "x1.pdf"), new File(out.getParent(), "x2.pdf")));
        // Neither x1.pdf nor x2.pdf is written to disk, so the expected 3 comes from the list
        // passed in: with suffixes 1 and 2 taken, the next number is 3.
        assertEquals(3, FileUtils.checkRepeat(out.getPath(), existing));
    }

    /**
     * A concrete subclass that Robolectric can build. It sets a list with the platform list id as
     * its content and sets a title, both through the base class's overrides.
     */
    public static class Preferences extends PDFDAtaCompatPreferenceActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.ListView list = new android.widget.ListView(this);
            list.setId(android.R.id.list);
            setContentView(list);
            setTitle("Preferences");
        }
    }

    @Test
    public void preferenceBaseGoesThroughTheDelegateToTheWindow() {
        Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
        View content = preferences.getWindow().findViewById(android.R.id.content);
        // The list must end up as the first child of the window's content frame.
        assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof android.widget.ListView);
        // The window records its title in its layout attributes' accessibility title, so this
        // shows that setTitle reached the window.
        assertEquals("Preferences", String.valueOf(preferences.getWindow().getAttributes().accessibilityTitle));
    }
}
