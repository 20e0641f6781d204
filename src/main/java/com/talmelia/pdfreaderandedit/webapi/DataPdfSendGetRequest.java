package com.talmelia.pdfreaderandedit.webapi;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL and posts the response body to the handler.
 */
public class DataPdfSendGetRequest extends HandlerRequest {

    public DataPdfSendGetRequest(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected HttpURLConnection send(String... params) throws IOException {
        // Returned unconnected: getInputStream in HandlerRequest sends the GET, the default
        // method, and reads the body.
        return (HttpURLConnection) new URL(params[0]).openConnection();
    }
}
