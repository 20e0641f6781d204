/*
 * Stand-in for material-dialogs (0.9.6.0 needs appcompat-v7 and recyclerview-v7, which are not
 * served): its Builder over the platform's AlertDialog.Builder.
 */
package com.afollestad.materialdialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class MaterialDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder title(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            builder.setPositiveButton(textRes, null);
            return this;
        }

        public Builder negativeText(int textRes) {
            builder.setNegativeButton(textRes, null);
            return this;
        }
    }
}
