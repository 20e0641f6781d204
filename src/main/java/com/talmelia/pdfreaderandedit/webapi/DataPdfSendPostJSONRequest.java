package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talmelia.pdfreaderandedit.utility.Utility;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the JSON object as application/json off the main thread and posts the response body to
 * the handler; a failed request posts "".
 */
public class DataPdfSendPostJSONRequest extends AsyncTask<String, Void, String> {
    private Context context;
    private Handler handler;
    private JSONObject body;

    public DataPdfSendPostJSONRequest(Context context, Handler handler, JSONObject body) {
        this.context = context;
        this.handler = handler;
        this.body = body;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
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
