package com.talmelia.pdfreaderandedit.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AccessStorageApi {

    /**
     * The file path of a file: URI, or the media store's DATA column of a content: URI; null for
     * anything else.
     */
    public static String getPath(Context context, Uri uri) {
        // Scheme checks ignore case; a null scheme matches neither branch and gives null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // The cursor closes with the try; a failed query or a missing DATA column is only
            // printed, and null follows.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
