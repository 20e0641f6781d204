/*
 * Robolectric tests that drive the conversion screens end to end. Each picks a file from a list
 * screen, runs the conversion screen until it starts the download screen, lets that screen save
 * the output under Document Manager, then reads the saved file with POI, the PDF reader or
 * ImageIO. setUp clears the endpoint fields in Constants so each screen has to fill them from
 * remote config first. fakeService overwrites those fields when a test wants its own HTTP answers,
 * and tearDown stops that server. The error tests build a screen, take its dialog, press OK and
 * check that it returns to the main screen and finishes.
 */
package com.talmelia.pdfreaderandedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdflib.MuPDFActivity;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lowagie.text.pdf.PdfReader;
import com.sun.net.httpserver.HttpServer;
import com.talmelia.pdfreaderandedit.activity.DataPdfDownloadActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfExcelActivity;
import com.talmelia.pdfreaderandedit.activity.DataPdfPdfActivity;
import com.talmelia.pdfreaderandedit.activity.PDFDataPdfConvertActivity;
import com.talmelia.pdfreaderandedit.activity.PDfDATAPdfPickImageActivity;
import com.talmelia.pdfreaderandedit.activity.PdfDataPdfMainActivity;
import com.talmelia.pdfreaderandedit.utility.Constants;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.ConversionServer;

import static com.talmelia.pdfreaderandedit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversionTest {
    /**
     * Set only by fakeService, so tests that never call it leave it null, which tearDown checks
     * for.
     */
    private HttpServer fakeService;

    @Before
    public void setUp() throws Exception {
        host();
        ConversionServer.start();
        // Remote config not fetched yet: each screen fetches it first.
        Constants.baseUrlConvertXtoY = Constants.baseUrlPDFtoExcel = Constants.startURL = Constants.uploadURL = "";
        Constants.getStatusURL = Constants.initTaskURL = Constants.uploadURLpdfToExcel = "";
    }

    @After
    public void tearDown() {
        if (fakeService != null) {
            fakeService.stop(0);
        }
    }

    /** Taps the file in the action's list and returns the screen it starts. */
    private static Intent choose(String action, String name) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the start made
        // by this tap.
        return shadowOf(tap(action, name)).getNextStartedActivity();
    }

    /** Runs a conversion screen until it starts the download screen, then saves the file there. */
    private static DataPdfDownloadActivity convert(Class<? extends Activity> screen, Intent intent) throws Exception {
        // The conversion ends asynchronously after setup(), so the test polls until an activity
        // start has been recorded.
        final Activity converting = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> shadowOf(converting).peekNextStartedActivity() != null);
        Intent download = shadowOf(converting).getNextStartedActivity();
        assertEquals(DataPdfDownloadActivity.class.getName(), download.getComponent().getClassName());
        // Handing over to the download screen must also finish the conversion screen.
        assertTrue(converting.isFinishing());
        final DataPdfDownloadActivity saving = Robolectric.buildActivity(DataPdfDownloadActivity.class, download).setup().get();
        // txtOpenFile becoming visible is the sign that the file has been written, so callers read
        // the file only after this.
        waitFor(() -> saving.findViewById(R.id.txtOpenFile).getVisibility() == View.VISIBLE);
        return saving;
    }

    private static File saved(DataPdfDownloadActivity download, String name) {
        File file = new File(Environment.getExternalStorageDirectory(), "Document Manager/" + name);
        // The screen shows "File path:", a line break and the full output path. The saved file
        // must not be empty.
        assertEquals("File path:\n" + file.getPath(), ((TextView) download.findViewById(R.id.txtOutputName)).getText().toString());
        assertTrue(file.length() > 0);
        return file;
    }

    private static File convertPdf(String action, String savedName) throws Exception {
        // Two pages, so the PowerPoint test can count one slide per page and the Word test can
        // find text from both pages.
        pdf("Docs/report.pdf", 100, "Quarterly report", "Second page");
        Intent intent = choose(action, "report.pdf");
        assertEquals(PDFDataPdfConvertActivity.class.getName(), intent.getComponent().getClassName());
        return saved(convert(PDFDataPdfConvertActivity.class, intent), savedName);
    }

    @Test
    public void pdfToExcelSavesARowPerLine() throws Exception {
        // One page whose two text lines should each become a row, with the text in the first cell.
        pdf("report.pdf", 100, "Revenue 10\nCosts 4");
        Intent intent = choose("pdfToExcel", "report.pdf");
        File xlsx = saved(convert(DataPdfExcelActivity.class, intent), "report.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(xlsx))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            assertEquals("Revenue 10", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Costs 4", sheet.getRow(1).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void pdfToPptMakesASlidePerPage() throws Exception {
        File pptx = convertPdf("pdfToPPT", "report.pptx");
        try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(pptx))) {
            assertEquals(2, show.getSlides().size());
            // The shape's toString is the failure message, so a wrong shape shows up in the
            // report. The cast fails if that shape is not a text shape.
            assertTrue(show.getSlides().get(1).getShapes().get(0).toString(),
                    ((org.apache.poi.xslf.usermodel.XSLFTextShape) show.getSlides().get(1).getShapes().get(0)).getText().contains("Second page"));
        }
    }

    @Test
    public void pdfToWordHoldsTheText() throws Exception {
        File docx = convertPdf("pdfToWord", "report.docx");
        try (XWPFWordExtractor text = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(docx)))) {
            assertTrue(text.getText().contains("Quarterly report"));
            assertTrue(text.getText().contains("Second page"));
        }
    }

    @Test
    public void pdfToJpgRendersTheFirstPage() throws Exception {
        File jpg = convertPdf("pdfToJPG", "report.jpg");
        assertEquals(595, ImageIO.read(jpg).getWidth());
    }

    private static void docx(String name, String text) throws Exception {
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(storage(name))) {
            document.createParagraph().createRun().setText(text);
            document.write(out);
        }
    }

    @Test
    public void officeFilesConvertToPdf() throws Exception {
        docx("letter.docx", "Dear reader");
        File xlsx = storage("sheet.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            workbook.createSheet().createRow(0).createCell(0).setCellValue("Total 42");
            workbook.write(out);
        }
        File pptx = storage("deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = new FileOutputStream(pptx)) {
            show.createSlide().createTextBox().setText("Welcome slide");
            show.write(out);
        }
        // Each row gives the list action, the input name, the expected saved name and the text
        // expected on page one of the PDF.
        Object[][] jobs = {{"wordToPDF", "letter.docx", "letter.pdf", "Dear reader"},
                {"excelToPDF", "sheet.xlsx", "sheet.pdf", "Total 42"}, {"pptToPDF", "deck.pptx", "deck.pdf", "Welcome slide"}};
        for (Object[] job : jobs) {
            Intent intent = choose((String) job[0], (String) job[1]);
            File pdf = saved(convert(PDFDataPdfConvertActivity.class, intent), (String) job[2]);
            // The page text is also the message, so a failing row shows what page one actually
            // holds.
            assertTrue(job[0] + ": " + pageText(pdf, 1), pageText(pdf, 1).contains((String) job[3]));
        }
    }

    @Test
    public void jpgToPdfPicksAnImage() throws Exception {
        // A 40x30 single-colour JPEG under DCIM, with a text file beside it that the picker must
        // leave out.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(storage("DCIM/holiday.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file("notes.txt", 100, "not an image");
        PDfDATAPdfPickImageActivity pick = Robolectric.buildActivity(PDfDATAPdfPickImageActivity.class).setup().get();
        pick.findViewById(R.id.txtSelectImage).performClick();
        Intent pickerIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        // startActivityForResult is recorded in both queues, so it is taken from each to leave
        // them empty before the next check.
        assertEquals(pickerIntent, shadowOf(pick).getNextStartedActivity());
        // First a RESULT_OK with an empty intent, as when nothing was picked, must start nothing.
        shadowOf(pick).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent());
        assertNull("nothing chosen", shadowOf(pick).getNextStartedActivity());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // The picker's list is the first child of its content root. populateItems fills it from
        // its adapter so items can be counted and clicked.
        ListView images = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(images).populateItems();
        assertEquals(1, images.getCount());
        // Only the JPEG is offered, because notes.txt is filtered out.
        assertEquals("holiday.jpg", images.getItemAtPosition(0));
        shadowOf(images).performItemClick(0);
        assertTrue(picker.isFinishing());

        // The picker's own result code and intent are fed back to the pick screen, which then
        // starts the conversion with type-to-type set to image-to-pdf.
        shadowOf(pick).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent intent = shadowOf(pick).getNextStartedActivity();
        assertEquals("image-to-pdf", intent.getStringExtra("type-to-type"));
        File pdf = saved(convert(PDFDataPdfConvertActivity.class, intent), "holiday.pdf");
        // One picked image gives one page.
        assertEquals(1, new PdfReader(pdf.getPath()).getNumberOfPages());
    }

    @Test
    public void downloadScreenOpensTheSavedFile() throws Exception {
        pdf("report.pdf", 100, "Text");
        DataPdfDownloadActivity download = convert(PDFDataPdfConvertActivity.class, choose("pdfToWord", "report.pdf"));
        download.findViewById(R.id.txtOpenFile).performClick();
        // The Word output opens through an ACTION_VIEW intent recorded on the application. It
        // points through the app's file provider and carries the DOCX MIME type.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.talmelia.pdfreaderandedit.provider", view.getData().getAuthority());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());

        docx("letter.docx", "Text");
        DataPdfDownloadActivity pdfDownload = convert(PDFDataPdfConvertActivity.class, choose("wordToPDF", "letter.docx"));
        pdfDownload.findViewById(R.id.txtOpenFile).performClick();
        // A PDF output opens in the MuPDF screen instead, started by the download screen itself,
        // with the saved path as data.
        Intent viewer = shadowOf(pdfDownload).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getData().getPath().endsWith("Document Manager/letter.pdf"));

        // A download whose source file does not exist. The screen shows the error text in place of
        // the path and keeps the open button hidden.
        Intent failing = new Intent().putExtra("urlStr", storage("gone.docx").toURI().toString())
                .putExtra("filePath", storage("Document Manager/gone.docx").getPath());
        DataPdfDownloadActivity failed = Robolectric.buildActivity(DataPdfDownloadActivity.class, failing).setup().get();
        TextView shown = failed.findViewById(R.id.txtOutputName);
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("An error occurred", shown.getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.txtOpenFile).getVisibility());
    }

    /** The screen's dialog after it has run, and where its OK leads. */
    private static AlertDialog errorOf(Class<? extends Activity> screen, Intent intent) throws Exception {
        // The latest dialog is taken before building, so the screen's new dialog can be told apart
        // from one left by an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AlertDialog dialog = nextAlert(before);
        // OK must lead back to the main screen and finish this one. The dialog is returned so
        // callers can read its message.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(PdfDataPdfMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return dialog;
    }

    private static Intent job(String type) throws Exception {
        // A one-page PDF in storage. The intent carries its path and the conversion type under the
        // extra names the screens read.
        File input = pdf("in.pdf", 100, "x");
        return new Intent().putExtra("fileInputPath", input.getPath()).putExtra("type-to-type", type);
    }

    @Test
    public void noNetworkOrConfigShowsNoInternet() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService("connectivity");
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network both screens must refuse. The saved value is put back so the
        // config case below runs with a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("No internet connection", message(errorOf(PDFDataPdfConvertActivity.class, job("pdf-to-word"))));
        assertEquals("No internet connection", message(errorOf(DataPdfExcelActivity.class, job("pdf-to-excel"))));
        shadowOf(connectivity).setActiveNetworkInfo(connected);

        // Naming a config file that does not exist makes the fetch fail. The finally block
        // restores the name so later tests get their endpoints.
        FirebaseRemoteConfig.serviceFile = "missing.properties";
        try {
            assertEquals("No internet connection", message(errorOf(PDFDataPdfConvertActivity.class, job("pdf-to-word"))));
            assertEquals("No internet connection", message(errorOf(DataPdfExcelActivity.class, job("pdf-to-excel"))));
        } finally {
            FirebaseRemoteConfig.serviceFile = "remote_config.properties";
        }
    }

    /** Points the screens at a service of the test's own that gives these answers by path. */
    private void fakeService(final Map<String, String> answers) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        fakeService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fakeService.createContext("/", exchange -> {
            // Paths without an answer get an empty body with status 200. Query strings are not
            // part of getPath, so a request to init?t=... is answered from "/init".
            byte[] body = answers.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fakeService.start();
        String base = "http://127.0.0.1:" + fakeService.getAddress().getPort() + "/";
        // Both base URLs point at this server, and the endpoint fields get short names that the
        // answers map above is keyed by.
        Constants.baseUrlConvertXtoY = Constants.baseUrlPDFtoExcel = base;
        Constants.initTaskURL = "init?t=";
        Constants.uploadURL = "upload?task=";
        Constants.startURL = "start";
        Constants.uploadURLpdfToExcel = "excel";
        Constants.getStatusURL = "status?job=";
    }

    @Test
    public void unexpectedServiceAnswersShowAnError() throws Exception {
        // The opening of a successful answer. Each use closes it with its own field.
        String ok = "{\"status\":\"1\",\"message\":\"ok\",";
        // init answers status 0, which the Word screen must treat as failure. The Excel job id is
        // accepted, but the status check answers failed.
        fakeService(Map.of("/init", "{\"status\":\"0\",\"message\":\"busy\"}", "/excel", ok + "\"jobId\":\"7\"}",
                "/status", "{\"status\":\"failed\"}"));
        assertEquals("An error occurred", message(errorOf(PDFDataPdfConvertActivity.class, job("pdf-to-word"))));
        assertEquals("An error occurred", message(errorOf(DataPdfExcelActivity.class, job("pdf-to-excel"))));
        fakeService.stop(0);

        // Second round: every step succeeds, but the result's filename climbs out of the output
        // folder with ../, and the Word screen must still end in the error dialog.
        fakeService(Map.of("/init", ok + "\"task_id\":\"1\"}", "/upload", ok + "\"file_name\":\"in.pdf\"}",
                "/start", ok + "\"result\":{\"link\":\"http://127.0.0.1/x\",\"filename\":\"../../escape.docx\"}}"));
        assertEquals("An error occurred", message(errorOf(PDFDataPdfConvertActivity.class, job("pdf-to-word"))));

        fakeService.stop(0);
        // Nothing listens now: the failed request posts "", which the screen's JSON check refuses.
        assertEquals("An error occurred", message(errorOf(DataPdfExcelActivity.class, job("pdf-to-excel"))));
    }
}
