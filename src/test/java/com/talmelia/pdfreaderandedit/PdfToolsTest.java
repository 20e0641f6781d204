/*
 * Robolectric tests for the PDF tools that work on the device: open, edit, compress, split, merge,
 * rotate, add and remove password, and the file list for each type. Most tests write input files
 * into storage, tap a file in the list screen for an action, drive the dialog that follows, then
 * read the output with the PDF reader to check pages, text, rotation, images or encryption.
 * Outputs are expected beside the input under derived names, or under Document Manager for merges,
 * and inputs are checked to stay unchanged. Encrypted inputs are made through the app's own
 * add-password flow with PASSWORD.
 */
package com.talmelia.pdfreaderandedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdflib.MuPDFActivity;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.talmelia.pdfreaderandedit.activity.DataPdfActivityMultiChoice;
import com.talmelia.pdfreaderandedit.activity.DataPdfMergingActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfPdfActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfRotateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.talmelia.pdfreaderandedit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolsTest {
    /**
     * Typed into both the protect and the unlock dialogs, and used to open the encrypted copies in
     * checks.
     */
    private static final String PASSWORD = "s3cret";

    @Before
    public void setUp() {
        host();
    }

    /**
     * Fills the dialog's password field, then presses its OK button.
     */
    private static void pressOk(Dialog dialog, String password) {
        type(dialog, R.id.password_text, password);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    /**
     * Protects name.pdf through the app and waits for the result alert. The copy lands beside the
     * input, so plan.pdf gives plan_encrypted.pdf.
     */
    private static File encrypted(String name) throws Exception {
        File plain = pdf(name + ".pdf", 100, "Secret page");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap("addPassword", plain.getName());
        pressOk(latestDialog(), PASSWORD);
        nextAlert(before);
        return new File(plain.getParent(), name + "_encrypted.pdf");
    }

    /**
     * Open and edit both hand the file to the MuPDF screen with the file's own path as data.
     */
    private static Intent openedWith(String action, File file) {
        DataPdfPdfActivity activity = tap(action, file.getName());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file.getPath(), viewer.getData().getPath());
        return viewer;
    }

    @Test
    public void openShowsThePdfToView() throws Exception {
        File file = pdf("Docs/report.pdf", 100, "One", "Two");
        Intent viewer = openedWith("open", file);
        // Open must set edit to false. The default of true makes a missing extra fail the check.
        assertFalse(viewer.getBooleanExtra("edit", true));
        MuPDFActivity screen = Robolectric.buildActivity(MuPDFActivity.class, viewer).setup().get();
        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertEquals("report.pdf\n2 pages\nOpened to view", shown);
    }

    @Test
    public void editOpensThePdfToEdit() throws Exception {
        File file = pdf("report.pdf", 100, "One");
        // Edit passes no edit extra at all.
        assertFalse(openedWith("edit", file).hasExtra("edit"));
    }

    /**
     * Tries every object number in the xref table and returns the first stream whose Subtype is
     * Image, or fails the test if there is none.
     */
    private static PRStream firstImage(PdfReader reader) {
        for (int i = 0; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            if (object instanceof PRStream && PdfName.IMAGE.equals(((PRStream) object).get(PdfName.SUBTYPE))) {
                return (PRStream) object;
            }
        }
        throw new AssertionError("no image");
    }

    @Test
    public void compressReencodesJpegImagesBesideTheInput() throws Exception {
        // Random pixels compress poorly as JPEG, so the re-encoded image comes out smaller. Seed 1
        // makes the image the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        File input = imagePdf("photo.pdf", jpeg.toByteArray());

        tap("compress", "photo.pdf");
        Dialog dialog = latestDialog();
        // The compress dialog starts at 40% before anything is chosen.
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.txtCompressRate)).getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.txtCompress).performClick();
        AlertDialog done = nextAlert(before);

        // The output name has digits after photo_compressed, and exactly one such file must appear
        // beside the input.
        File[] outputs = input.getParentFile().listFiles((dir, name) -> name.matches("photo_compressed\\d+\\.pdf"));
        assertEquals(1, outputs.length);
        assertEquals("Finish", title(done));
        assertEquals("File name: " + outputs[0].getName(), message(done));
        // The output is smaller overall, its image is still DCTDecode at the same 160 px width,
        // and the raw image stream is smaller than the original JPEG bytes.
        assertTrue(outputs[0].length() < input.length());
        PRStream image = firstImage(new PdfReader(outputs[0].getPath()));
        assertEquals(PdfName.DCTDECODE, image.get(PdfName.FILTER));
        assertEquals(160, image.getAsNumber(PdfName.WIDTH).intValue());
        assertTrue(PdfReader.getStreamBytesRaw(image).length < jpeg.size());
    }

    @Test
    public void splitWritesOnePdfPerPage() throws Exception {
        // Upper-case .PDF input: the parts are still book1.pdf to book3.pdf with a lower-case
        // extension, and the input keeps its three pages.
        File input = pdf("book.PDF", 100, "First page", "Second page", "Third page");
        tap("split", "book.PDF");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to split this PDF?", message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Done", title(nextAlert(confirm)));
        String[] texts = {"First page", "Second page", "Third page"};
        for (int i = 1; i <= 3; i++) {
            File part = new File(input.getParent(), "book" + i + ".pdf");
            assertEquals(1, new PdfReader(part.getPath()).getNumberOfPages());
            assertEquals(texts[i - 1], pageText(part, 1).trim());
        }
        assertEquals(3, new PdfReader(input.getPath()).getNumberOfPages());
    }

    @Test
    public void mergeJoinsTheSelectedPdfsInSelectionOrder() throws Exception {
        pdf("a.pdf", 100, "A1", "A2");
        pdf("b.pdf", 200, "B1");
        DataPdfActivityMultiChoice chooser = Robolectric.buildActivity(DataPdfActivityMultiChoice.class).setup().get();
        ListView listView = chooser.findViewById(R.id.listView);
        List<String> names = shownNames(chooser);
        TextView merge = chooser.findViewById(R.id.txtMerge);
        TextView chosen = chooser.findViewById(R.id.txtFilesToMerge);
        listView.getChildAt(names.indexOf("b.pdf")).findViewById(R.id.item_merge).performClick();
        CheckBox boxB = listView.getChildAt(names.indexOf("b.pdf")).findViewById(R.id.checkbox);
        CheckBox boxA = listView.getChildAt(names.indexOf("a.pdf")).findViewById(R.id.checkbox);
        boxB.setChecked(true);
        assertEquals("Merge 1 file(s)", merge.getText().toString());
        // One file is not enough: the merge button stays disabled until two are chosen.
        assertFalse(merge.isEnabled());
        // Unchecking a.pdf removes it. Checking it again puts it after b.pdf, so the numbered list
        // follows the order of checking.
        boxA.setChecked(true);
        boxA.setChecked(false);
        assertEquals("1. b.pdf\n", chosen.getText().toString());
        boxA.setChecked(true);
        assertEquals("Merge 2 file(s)", merge.getText().toString());
        assertTrue(merge.isEnabled());
        assertEquals("1. b.pdf\n2. a.pdf\n", chosen.getText().toString());
        merge.performClick();

        Dialog nameDialog = latestDialog();
        Button ok = nameDialog.findViewById(R.id.dialogButtonOK);
        // OK stays disabled until a name is typed.
        assertFalse(ok.isEnabled());
        type(nameDialog, R.id.inputName, "joined");
        ok.performClick();
        Intent merging = shadowOf(chooser).getNextStartedActivity();
        assertEquals(DataPdfMergingActivity.class.getName(), merging.getComponent().getClassName());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        DataPdfMergingActivity merger = Robolectric.buildActivity(DataPdfMergingActivity.class, merging).setup().get();
        AlertDialog done = nextAlert(before);
        // The output takes the typed name plus .pdf under Document Manager/Merged PDF. Its pages
        // come in selection order: B1, then A1 and A2.
        File output = new File(Environment.getExternalStorageDirectory(), "Document Manager/Merged PDF/joined.pdf");
        assertEquals("Finish", title(done));
        assertEquals("File name: " + output.getPath(), message(done));
        assertEquals(3, new PdfReader(output.getPath()).getNumberOfPages());
        assertEquals("B1", pageText(output, 1).trim());
        assertEquals("A1", pageText(output, 2).trim());
        assertEquals("A2", pageText(output, 3).trim());
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue("back to the main screen", merger.isFinishing());

        // A missing source, or sources with no pages, fail the merge with the error dialog.
        File noPages = storage("empty.pdf");
        // A minimal PDF whose page tree has an empty Kids array and Count 0.
        Files.write(noPages.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").getBytes());
        String[][] failing = {{storage("a.pdf").getPath(), storage("gone.pdf").getPath()}, {noPages.getPath(), noPages.getPath()}};
        for (String[] sources : failing) {
            // The same intent is reused with only the source list replaced.
            merging.putStringArrayListExtra("sourcePathList", new ArrayList<>(List.of(sources)));
            before = ShadowAlertDialog.getLatestAlertDialog();
            Robolectric.buildActivity(DataPdfMergingActivity.class, merging).setup();
            // sources[1] is the failure message, naming the case that did not fail.
            assertEquals(sources[1], "Error", title(nextAlert(before)));
        }
    }

    @Test
    public void rotateAddsTheAngleToEachPage() throws Exception {
        File input = pdf("turn.PDF", 100, "One", "Two");
        DataPdfPdfActivity activity = tap("rotate", "turn.PDF");
        Intent started = shadowOf(activity).getNextStartedActivity();
        DataPdfRotateActivity rotate = Robolectric.buildActivity(DataPdfRotateActivity.class, started).setup().get();
        // rotate270 chooses the angle and txtRotate applies it. The result goes beside the input
        // as turn-rotated.pdf.
        rotate.findViewById(R.id.rotate270).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        rotate.findViewById(R.id.txtRotate).performClick();
        assertEquals("Finish!", message(nextAlert(before)));
        PdfReader reader = new PdfReader(new File(input.getParent(), "turn-rotated.pdf").getPath());
        assertEquals(2, reader.getNumberOfPages());
        // Pages start at rotation 0, so adding 270 gives 270 on both pages, while the input stays
        // at 0.
        assertEquals(270, reader.getPageRotation(1));
        assertEquals(270, reader.getPageRotation(2));
        assertEquals(0, new PdfReader(input.getPath()).getPageRotation(1));
    }

    @Test
    public void protectThenUnlockWithThePassword() throws Exception {
        File locked = encrypted("plan");
        try {
            new PdfReader(locked.getPath());
            fail("opened without a password");
        } catch (BadPasswordException expected) {
        }
        try {
            // The app's name must not open the file either.
            new PdfReader(locked.getPath(), "PDF Reader and Edit".getBytes());
            fail("the app name is the owner password");
        } catch (BadPasswordException expected) {
        }
        // Masking with 7 keeps the encryption algorithm bits of the crypto mode and drops the flag
        // bits above them.
        assertEquals(PdfWriter.ENCRYPTION_AES_128, new PdfReader(locked.getPath(), PASSWORD.getBytes()).getCryptoMode() & 7);

        // An upper-case extension: the copies go beside the file, never over it.
        File scan = pdf("Scan.PDF", 100, "Scanned page");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap("addPassword", scan.getName());
        pressOk(latestDialog(), PASSWORD);
        // The alert names the copy's path, and Scan.PDF itself still holds its plain text
        // afterwards.
        assertEquals(new File(scan.getParent(), "Scan_encrypted.pdf").getPath(), message(nextAlert(before)));
        assertEquals("Scanned page", pageText(scan, 1).trim());
        // Renamed to upper case so the unlock output name, PLAN_decrypted.pdf, shows how the base
        // name and extension are handled.
        File upper = new File(locked.getParent(), "PLAN.PDF");
        assertTrue(locked.renameTo(upper));

        before = ShadowAlertDialog.getLatestAlertDialog();
        tap("removePassword", upper.getName());
        // A wrong password ends in the generic error message.
        pressOk(latestDialog(), "wrong");
        assertEquals("An error occurred", message(nextAlert(before)));

        before = ShadowAlertDialog.getLatestAlertDialog();
        tap("removePassword", upper.getName());
        pressOk(latestDialog(), PASSWORD);
        File unlocked = new File(locked.getParent(), "PLAN_decrypted.pdf");
        assertEquals(unlocked.getPath(), message(nextAlert(before)));
        assertEquals("Secret page", pageText(unlocked, 1).trim());
        // The locked source stays in place and still opens with the password.
        assertNotNull(new PdfReader(upper.getPath(), PASSWORD.getBytes()));
    }

    @Test
    public void encryptedPdfsAreSentToUnlockFirst() throws Exception {
        File locked = encrypted("locked");
        // Each viewing or editing action must stop at a warning and start no screen. Pressing OK
        // on the warning leads to the password dialog.
        for (String action : new String[]{"open", "edit", "compress", "split", "rotate"}) {
            DataPdfPdfActivity activity = tap(action, locked.getName());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(action, "Please unlock PDF first", message(dialog));
            assertNull(action, shadowOf(activity).getNextStartedActivity());
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertNotNull(latestDialog().findViewById(R.id.password_text));
        }
        // Protecting an encrypted file and unlocking a plain one are each refused with their own
        // message.
        tap("addPassword", locked.getName());
        assertEquals("This PDF was encrypted", message(ShadowAlertDialog.getLatestAlertDialog()));
        pdf("open.pdf", 100, "x");
        tap("removePassword", "open.pdf");
        assertEquals("This PDF has no password", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void mergeRefusesEncryptedFiles() throws Exception {
        // The merge is refused as soon as one selected file is encrypted, and no merge screen
        // starts.
        File locked = encrypted("m");
        DataPdfActivityMultiChoice chooser = Robolectric.buildActivity(DataPdfActivityMultiChoice.class).setup().get();
        ListView listView = chooser.findViewById(R.id.listView);
        List<String> names = shownNames(chooser);
        listView.getChildAt(names.indexOf("m.pdf")).findViewById(R.id.item_merge).performClick();
        listView.getChildAt(names.indexOf(locked.getName())).findViewById(R.id.item_merge).performClick();
        chooser.findViewById(R.id.txtMerge).performClick();
        assertEquals("Please unlock PDF(s) first", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void eachListHoldsOnlyItsTypeNewestFirst() throws Exception {
        pdf("old.pdf", 100, "x");
        pdf("Sub/new.pdf", 300, "x");
        file("letter.docx", 200, "x");
        file("memo.doc", 400, "x");
        file("sheet.xlsx", 200, "x");
        file("slides.ppt", 200, "x");
        file("notes.txt", 500, "x");
        // The second argument of pdf and file sets the order, higher first: new.pdf (300) comes
        // before old.pdf (100), and memo.doc (400) before letter.docx (200). Sub/new.pdf shows
        // that subfolders are searched, and notes.txt appears in no list.
        assertEquals(List.of("new.pdf", "old.pdf"), shownNames(list("open")));
        assertEquals(List.of("new.pdf", "old.pdf"), shownNames(Robolectric.buildActivity(DataPdfActivityMultiChoice.class).setup().get()));
        assertEquals(List.of("memo.doc", "letter.docx"), shownNames(list("wordToPDF")));
        assertEquals(List.of("sheet.xlsx"), shownNames(list("excelToPDF")));
        assertEquals(List.of("slides.ppt"), shownNames(list("pptToPDF")));
    }
}
