package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talmelia.pdfreaderandedit.utility.Utility;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL off the main thread and posts the response body to the handler; a failed request
 * posts "".
 */
public class DataPdfSendGetRequest extends AsyncTask<String, Void, String> {
    private Context context;
    private Handler handler;

    public DataPdfSendGetRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            try {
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
