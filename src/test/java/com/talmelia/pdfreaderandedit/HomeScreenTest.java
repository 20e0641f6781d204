/*
 * Checks the main screen's tiles one at a time: clicking each must start the screen that handles
 * it. Fourteen tiles open the shared file list with an action extra naming the tool. Merge and JPG
 * to PDF open their own screens with no action extra.
 */
package com.talmelia.pdfreaderandedit;

import android.content.Intent;

import com.talmelia.pdfreaderandedit.activity.DataPdfActivityMultiChoice;
import com.talmelia.pdfreaderandedit.activity.DataPdfPdfActivity;
import com.talmelia.pdfreaderandedit.activity.PDfDATAPdfPickImageActivity;
import com.talmelia.pdfreaderandedit.activity.PdfDataPdfMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void eachTileStartsTheScreenItNames() {
        PdfDataPdfMainActivity home = Robolectric.buildActivity(PdfDataPdfMainActivity.class).setup().get();
        // Each row holds a view id and either the expected action string or the expected screen
        // class. The element's type chooses which check applies below.
        Object[][] tiles = {
                {R.id.openPdf, "open"}, {R.id.editPdf, "edit"}, {R.id.compressPdf, "compress"},
                {R.id.splitPdf, "split"}, {R.id.rotatePdf, "rotate"}, {R.id.unlockPdf, "removePassword"},
                {R.id.protectPdf, "addPassword"}, {R.id.pdfToExcel, "pdfToExcel"}, {R.id.pdfToPPT, "pdfToPPT"},
                {R.id.pdfToWord, "pdfToWord"}, {R.id.pdfToJPG, "pdfToJPG"}, {R.id.wordToPDF, "wordToPDF"},
                {R.id.excelToPDF, "excelToPDF"}, {R.id.pptToPDF, "pptToPDF"},
                {R.id.mergePdf, DataPdfActivityMultiChoice.class}, {R.id.jpgToPDF, PDfDATAPdfPickImageActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each tile is checked
            // against its own start, not an earlier one.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (tile[1] instanceof String) {
                assertEquals(DataPdfPdfActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(tile[1], started.getStringExtra("action"));
            } else {
                assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
                assertNull(started.getStringExtra("action"));
            }
        }
    }
}
