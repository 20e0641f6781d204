package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talmelia.pdfreaderandedit.utility.Utility;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Makes one HTTP request off the main thread and posts the response body, a String in msg.obj,
 * to the handler; a failed request posts "".
 */
abstract class HandlerRequest extends AsyncTask<String, Void, String> {
    protected Context context;
    private Handler handler;

    HandlerRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Opens the connection and sends the request. */
    protected abstract HttpURLConnection send(String... params) throws IOException;

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = send(params);
            try {
                // A 4xx or 5xx status makes getInputStream throw, so error bodies also end up as
                // "".
                return Utility.convertStreamToString(connection.getInputStream());
            } finally {
                // Runs whether reading succeeds or throws, after the body is read.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures in send too, e.g. a bad URL or an unreadable file.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the main thread; the message's what stays 0, so only the handler itself tells
        // requests apart.
        Message message = handler.obtainMessage();
        message.obj = response;
        handler.sendMessage(message);
    }
}
