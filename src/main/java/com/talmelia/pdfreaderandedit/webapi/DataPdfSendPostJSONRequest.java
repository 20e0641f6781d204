/*
 * Gives HandlerRequest a send step that writes one JSON payload, fixed at construction, as the
 * POST body. HandlerRequest.doInBackground then reads the reply and posts it to the handler.
 */
package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the JSON object as application/json to the URL and posts the response body to the
 * handler.
 */
public class DataPdfSendPostJSONRequest extends HandlerRequest {
    /**
     * The object is kept by reference and turned into text only in send, so changes made to it
     * before the task runs are sent.
     */
    private JSONObject body;

    public DataPdfSendPostJSONRequest(Context context, Handler handler, JSONObject body) {
        super(context, handler);
        this.body = body;
    }

    @Override
    protected HttpURLConnection send(String... params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Closing the stream finishes the body before HandlerRequest opens the input stream. A
        // null body throws here, and doInBackground turns that into an empty reply.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return connection;
    }
}
