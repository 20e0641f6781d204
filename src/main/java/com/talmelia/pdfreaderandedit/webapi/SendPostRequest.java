package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talmelia.pdfreaderandedit.utility.Utility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a file as a multipart/form-data POST off the main thread: the file under fileField with
 * its name, each params entry, and fileType as the field "type". Execute it with the URL and the
 * file's path; the response body is posted to the handler, and a failed request posts "".
 */
public class SendPostRequest extends AsyncTask<String, Void, String> {
    private static final String LINE_END = "\r\n";

    private Context context;
    private Handler handler;
    private HashMap<String, String> params;
    private String fileField;
    private String fileType;

    public SendPostRequest(Context context, Handler handler, HashMap<String, String> params,
                           String fileField, String fileType) {
        this.context = context;
        this.handler = handler;
        this.params = params;
        this.fileField = fileField;
        this.fileType = fileType;
    }

    @Override
    protected String doInBackground(String... args) {
        String boundary = "----DataPdf" + System.currentTimeMillis();
        File file = new File(args[1]);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                HashMap<String, String> fields = new HashMap<>(params);
                fields.put("type", fileType);
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.writeBytes("--" + boundary + LINE_END);
                    out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END + LINE_END);
                    out.write(field.getValue().getBytes("UTF-8"));
                    out.writeBytes(LINE_END);
                }
                out.writeBytes("--" + boundary + LINE_END);
                out.write(("Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                out.writeBytes(LINE_END + "--" + boundary + "--" + LINE_END);
                out.close();
                return Utility.convertStreamToString(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        Message message = handler.obtainMessage();
        message.obj = response;
        handler.sendMessage(message);
    }
}
