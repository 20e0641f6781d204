/*
 * Stand-in for the maker's file conversion service, which can't be had here: a small HTTP server
 * on 127.0.0.1, on the port of baseUrlConvertXtoY in remote_config.properties (the one setting it
 * shares with the remote config stand-in), serving the paths that file names. It does the real
 * conversion of the uploaded file with PDFBox, Apache POI and OpenPDF. The start command and the
 * tests start it.
 *
 * Task conversions (PDFDataPdfConvertActivity): GET initTaskURL gives a task id; a multipart POST
 * to uploadURL with the task id stores the file sent under "file"; a JSON POST to startURL converts
 * it as the task's name says and answers the absolute link and file name of the result.
 * PDF to Excel (DataPdfExcelActivity): a multipart POST to uploadURLpdfToExcel with the file under
 * "Filedata" starts a job; GET getStatusURL with the job id answers "converting" until the file
 * is ready, then "converted" with its download name. Any other path is a download of a result, or
 * an answer whose status is not "1".
 */
package standin;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.json.JSONObject;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class ConversionServer {
    private static ConversionServer running;

    private final String baseUrl;
    private final File workFolder;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, File> uploads = new ConcurrentHashMap<>();
    private final Map<String, Future<File>> jobs = new ConcurrentHashMap<>();
    private final Map<String, File> downloads = new ConcurrentHashMap<>();
    private final ExecutorService converter = Executors.newSingleThreadExecutor();

    private ConversionServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        this.workFolder = Files.createTempDirectory("conversion").toFile();
    }

    /** Starts the service once in this process; a second call finds it already listening. */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        Properties config = new Properties();
        try (InputStream in = ConversionServer.class.getClassLoader()
                .getResourceAsStream(FirebaseRemoteConfig.serviceFile)) {
            config.load(in);
        }
        String base = config.getProperty("baseUrlConvertXtoY");
        ConversionServer service = new ConversionServer(base);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        } catch (BindException alreadyServed) {
            running = service;
            return;
        }
        server.createContext(path(base, config.getProperty("initTaskURL")), service.handler("init"));
        server.createContext(path(base, config.getProperty("uploadURL")), service.handler("upload"));
        server.createContext(path(base, config.getProperty("startURL")), service.handler("start"));
        String excelBase = config.getProperty("baseUrlPDFtoExcel");
        server.createContext(path(excelBase, config.getProperty("uploadURLpdfToExcel")), service.handler("excelUpload"));
        server.createContext(path(excelBase, config.getProperty("getStatusURL")), service.handler("excelStatus"));
        server.createContext("/", service.handler("download"));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        running = service;
    }

    private static String path(String base, String relative) {
        return URI.create(base + relative).getPath();
    }

    private HttpHandler handler(final String call) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(call, exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer(exchange, 500, error(String.valueOf(e.getMessage())));
                } finally {
                    exchange.close();
                }
            }
        };
    }

    private void serve(String call, HttpExchange exchange) throws Exception {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (call) {
            case "init": {
                answer(exchange, 200, ok().put("task_id", "t" + ids.incrementAndGet()));
                return;
            }
            case "upload": {
                File file = receive(exchange, "file");
                if (file == null || query.get("task") == null) {
                    answer(exchange, 400, error("no file"));
                    return;
                }
                String fileName = query.get("task") + "-" + file.getName();
                uploads.put(fileName, file);
                answer(exchange, 200, ok().put("file_name", fileName));
                return;
            }
            case "start": {
                JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String type = request.getJSONObject("task").getString("name");
                File input = uploads.get(request.getJSONArray("files").getJSONObject(0).getString("file_name"));
                if (input == null) {
                    answer(exchange, 404, error("unknown file"));
                    return;
                }
                File output = convert(type, input);
                String link = baseUrl + offer(output);
                answer(exchange, 200, ok().put("result", new JSONObject()
                        .put("link", link).put("filename", output.getName())));
                return;
            }
            case "excelUpload": {
                final File file = receive(exchange, "Filedata");
                if (file == null) {
                    answer(exchange, 400, error("no file"));
                    return;
                }
                String jobId = "j" + ids.incrementAndGet();
                jobs.put(jobId, converter.submit(() -> convert("pdf-to-excel", file)));
                answer(exchange, 200, new JSONObject().put("status", "1").put("jobId", jobId));
                return;
            }
            case "excelStatus": {
                Future<File> job = jobs.get(query.get("job"));
                if (job == null) {
                    answer(exchange, 404, error("unknown job"));
                } else if (!job.isDone()) {
                    answer(exchange, 200, new JSONObject().put("status", "converting"));
                } else {
                    answer(exchange, 200, new JSONObject().put("status", "converted")
                            .put("download_url", "/" + offer(job.get())));
                }
                return;
            }
            default: {
                File file = downloads.get(exchange.getRequestURI().getPath().substring(1));
                if (file == null) {
                    answer(exchange, 404, error("not found"));
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
        }
    }

    /** Makes a result downloadable under a name without slashes, and returns that name. */
    private String offer(File output) {
        String name = "d" + ids.incrementAndGet() + output.getName().substring(output.getName().lastIndexOf('.'));
        downloads.put(name, output);
        return name;
    }

    private File convert(String type, File input) throws Exception {
        String baseName = input.getName().substring(input.getName().indexOf('-') + 1);
        baseName = baseName.contains(".") ? baseName.substring(0, baseName.lastIndexOf('.')) : baseName;
        File folder = Files.createTempDirectory(workFolder.toPath(), "out").toFile();
        switch (type) {
            case "pdf-to-word": {
                File output = new File(folder, baseName + ".docx");
                try (XWPFDocument document = new XWPFDocument()) {
                    for (String line : pdfText(input).split("\\r?\\n")) {
                        document.createParagraph().createRun().setText(line);
                    }
                    save(document::write, output);
                }
                return output;
            }
            case "pdf-to-ppt": {
                File output = new File(folder, baseName + ".pptx");
                try (XMLSlideShow show = new XMLSlideShow(); PDDocument pdf = Loader.loadPDF(input)) {
                    for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
                        XSLFTextBox box = show.createSlide().createTextBox();
                        box.setAnchor(new Rectangle2D.Double(40, 40, 640, 460));
                        box.setText(pdfText(pdf, page).trim());
                    }
                    save(show::write, output);
                }
                return output;
            }
            case "pdf-to-image": {
                File output = new File(folder, baseName + ".jpg");
                try (PDDocument pdf = Loader.loadPDF(input)) {
                    ImageIO.write(new PDFRenderer(pdf).renderImageWithDPI(0, 72), "jpg", output);
                }
                return output;
            }
            case "pdf-to-excel": {
                File output = new File(folder, baseName + ".xlsx");
                try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                    XSSFSheet sheet = workbook.createSheet();
                    int row = 0;
                    for (String line : pdfText(input).split("\\r?\\n")) {
                        if (!line.trim().isEmpty()) {
                            sheet.createRow(row++).createCell(0).setCellValue(line.trim());
                        }
                    }
                    save(workbook::write, output);
                }
                return output;
            }
            case "word-to-pdf":
            case "excel-to-pdf":
            case "ppt-to-pdf": {
                File output = new File(folder, baseName + ".pdf");
                String text;
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(input)) {
                    text = extractor.getText();
                }
                Document document = new Document();
                PdfWriter.getInstance(document, new FileOutputStream(output));
                document.open();
                document.add(new Paragraph(text));
                document.close();
                return output;
            }
            case "image-to-pdf": {
                File output = new File(folder, baseName + ".pdf");
                Image image = Image.getInstance(input.getPath());
                image.scaleToFit(PageSize.A4.getWidth() - 72, PageSize.A4.getHeight() - 72);
                Document document = new Document(PageSize.A4);
                PdfWriter.getInstance(document, new FileOutputStream(output));
                document.open();
                document.add(image);
                document.close();
                return output;
            }
            default:
                throw new IOException("Unknown conversion " + type);
        }
    }

    /** The text of all pages. */
    private static String pdfText(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return pdfText(document, 0);
        }
    }

    /** The text of one page, or of all pages for page 0. */
    private static String pdfText(PDDocument document, int page) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        if (page > 0) {
            stripper.setStartPage(page);
            stripper.setEndPage(page);
        }
        return stripper.getText(document);
    }

    private interface Writer {
        void write(OutputStream out) throws IOException;
    }

    private static void save(Writer writer, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            writer.write(out);
        }
    }

    /** Stores the multipart field of that name in the work folder, under the name it was sent with. */
    private File receive(HttpExchange exchange, String field) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String delimiter = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String fileName = parameter(headers, "filename");
            if (field.equals(parameter(headers, "name")) && fileName != null) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                String name = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                File file = new File(Files.createTempDirectory(workFolder.toPath(), "in").toFile(),
                        new File(name).getName());
                Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                return file;
            }
        }
        return null;
    }

    private static String parameter(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        return start < 0 ? null : headers.substring(start + key.length(), headers.indexOf('"', start + key.length()));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("status", "1").put("message", "ok");
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("status", "0").put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
