/*
 * Small Android helpers that dismiss a dialog, strip a file name's extension, show a long toast
 * raised above the screen bottom, read a stream fully into text and report whether a network is
 * connected.
 */
package com.talmelia.pdfreaderandedit.utility;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

public class Utility {

    public static void loadingDialogDismiss(Dialog dialog) {

        // A null or hidden dialog is left alone, so the method can be called more than once.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    public static String getFileName(File file) {
        String name = file.getName();
        if (name.contains(".")) {
            // Only the last extension is removed: "a.b.pdf" gives "a.b", and ".hidden" gives "".
            return name.substring(0, name.lastIndexOf("."));
        }
        return name;
    }


    public static void ToastMassage(Context context, String massage) {
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Lifts the toast by a fifth of the screen height, 384 pixels on a 1920-pixel display;
            // any failure means no toast is shown.
            @SuppressWarnings("deprecation") int height = metrics.heightPixels / 5;
            Toast toast = Toast.makeText(context, massage, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, height);
            toast.show();
        } catch (Exception ex) {

        }
    }

    public static String convertStreamToString(InputStream is) {
        // Uses the platform default charset and appends "\n" after every line, so line endings
        // come out as "\n" and the text always ends with a newline unless it is empty.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // A read error fails the call rather than returning part of the content.
            throw new UncheckedIOException(e);
        } finally {
            try {
                // The stream is closed in every case, so the caller must not reuse it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        // True only when an active network exists and reports itself connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
