/*
 * Stand-in for appcompat-v7's AlertDialog: its Builder is the platform's AlertDialog.Builder
 * under the support library's name.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    /**
     * create() gives a platform AlertDialog here, unlike appcompat's.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
