/*
 * Formats paths, times and byte counts as display text and starts an OK/Cancel MaterialDialog
 * builder from a title resource. Each method is static and depends only on its arguments.
 */
package com.talmelia.pdfreaderandedit.utility;

import android.app.Activity;
import android.text.format.DateFormat;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.NumberFormat;
import java.util.Date;

public class Utils {

    public static String getNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Returns the builder unbuilt, so the caller can add content and callbacks before showing it.
     */
    public static MaterialDialog.Builder createCustomDialogWithoutContent(Activity activity,
                                                                          int titleRes) {
        return new MaterialDialog.Builder(activity)
                .title(titleRes)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
    }

    /**
     * The value is multiplied by 1000, so it is taken as seconds since the epoch; the pattern uses
     * a 12-hour clock with an AM/PM marker.
     */
    public static String longToDateString(long value) {
        return (String) DateFormat.format(
                "dd/MM/yyyy hh:mm a", new Date(value * 1000));
    }

    /**
     * Converts the given value in bytes to text.
     *
     * @param fileSize Size of the file in bytes
     * @return Text of the given size
     */
    public static String buildTextFileSize(final long fileSize) {
        String text;

        // Each threshold is a strict greater-than, so exactly 1024 bytes prints as "1024 B".
        if (fileSize > (1024 * 1024 * 1024)) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(1);
            // 1610612736 bytes gives "1.5 GB".
            text = numberFormat.format((double)fileSize / (double)(1024 * 1024 * 1024)) + " " + "GB";

        } else if (fileSize > (1024 * 1024)) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(1);
            // 1572864 bytes gives "1.5 MB".
            text = numberFormat.format((double)fileSize / (double)(1024 * 1024)) + " " + "MB";

        } else if (fileSize > 1024) {
            // Integer division drops the remainder, so 1536 bytes gives "1 KB".
            text = (fileSize / 1024) + " " + "KB";

        } else {
            text = fileSize + " " + "B";
        }

        return text;
    }
}
