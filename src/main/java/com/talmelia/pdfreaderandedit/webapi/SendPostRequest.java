/*
 * Builds a multipart/form-data body by hand and hands the open connection back to HandlerRequest,
 * which reads the reply and posts it to the handler. The text fields go first, each in its own
 * part, then the file part copied from disk, then the closing boundary. args[0] is the URL and
 * args[1] the file path. If the file cannot be opened, FileInputStream throws, and the base class
 * reports that as an empty reply.
 */
package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a file as a multipart/form-data POST off the main thread: the file under fileField with
 * its name, each params entry, and fileType as the field "type". Execute it with the URL and the
 * file's path; the response body is posted to the handler.
 */
public class SendPostRequest extends HandlerRequest {
    /**
     * Multipart syntax needs CRLF after every boundary and header line, and a blank CRLF line
     * before each part's content.
     */
    private static final String LINE_END = "\r\n";

    private HashMap<String, String> params;
    private String fileField;
    private String fileType;

    public SendPostRequest(Context context, Handler handler, HashMap<String, String> params,
                           String fileField, String fileType) {
        super(context, handler);
        this.params = params;
        this.fileField = fileField;
        this.fileType = fileType;
    }

    @Override
    protected HttpURLConnection send(String... args) throws IOException {
        // The boundary is made once per request and used for every part, so it must match the one
        // in the Content-Type header.
        String boundary = "----DataPdf" + System.currentTimeMillis();
        File file = new File(args[1]);
        HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            // The copy adds "type" without changing the caller's map. A params entry named "type"
            // is replaced by fileType.
            HashMap<String, String> fields = new HashMap<>(params);
            fields.put("type", fileType);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Each text part is a boundary line, a header naming the field, a blank line, the
                // value as UTF-8, then a CRLF that ends the part.
                out.writeBytes("--" + boundary + LINE_END);
                out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END + LINE_END);
                out.write(field.getValue().getBytes("UTF-8"));
                out.writeBytes(LINE_END);
            }
            out.writeBytes("--" + boundary + LINE_END);
            // The file name goes out as UTF-8 bytes, not through writeBytes, which would keep only
            // the low byte of each char.
            out.write(("Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            try (InputStream in = new FileInputStream(file)) {
                // Copies the file 8192 bytes at a time. count is what each read returned, so the
                // last partial chunk is written without padding.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // The CRLF ends the file part, and the boundary followed by "--" closes the whole
            // body.
            out.writeBytes(LINE_END + "--" + boundary + "--" + LINE_END);
        }
        return connection;
    }
}
