/*
 * Stand-in for the host's media store (Robolectric has none): a ContentProvider for the authority
 * "media" that lists the files under external storage. Each query fills an in-memory SQLite table
 * with the columns the app asks for (_id, _display_name, date_modified in seconds, _data, _size) and
 * answers the caller's own selection and sort order from it. The start command and the tests
 * register it.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT,"
                + " date_modified INTEGER, _data TEXT, _size INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        database.delete("files", null, null);
        addFiles(Environment.getExternalStorageDirectory());
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            selection = "_id = ?";
            selectionArgs = new String[]{id};
        }
        return database.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                ContentValues row = new ContentValues();
                row.put("_display_name", file.getName());
                row.put("date_modified", file.lastModified() / 1000);
                row.put("_data", file.getAbsolutePath());
                row.put("_size", file.length());
                database.insert("files", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This stub adds no row and gives null, unlike the platform media store, which stores the
        // row and returns its uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
