/*
 * Fills each list row from a media-store cursor: newView inflates the row layout and bindView
 * writes the file name, size and modified date into it. The extension passed to the constructor is
 * fixed for the adapter's life, so every row gets the same icon, and rows for other extensions
 * keep whatever icon the layout sets.
 */
package com.talmelia.pdfreaderandedit.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.Utils;

public class DataPdfFileAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private String extension;

    public DataPdfFileAdapter(Context context, Cursor c, String extension) {
        super(context, c);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.extension = extension;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.list_pdf_file_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = (TextView) view.findViewById(R.id.txtFileName);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        ImageView img = (ImageView) view.findViewById(R.id.imgIconFile);
        // Only these three values change the icon; any other extension, such as "pdf", leaves the
        // layout's image alone, which stays consistent on recycled rows because all rows share one
        // extension.
        switch (extension){
            case "docx":
                img.setImageResource(R.drawable.ic_file_word);
                break;
            case "xlsx":
                img.setImageResource(R.drawable.ic_file_excel);
                break;
            case "pptx":
                img.setImageResource(R.drawable.ic_file_ppt);
                break;
        }
        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        // Keeps the text after the last slash, e.g. "/sdcard/Docs/a.docx" gives "a.docx"; a path
        // with no slash gives -1 + 1 = 0 and so the whole path.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        tv.setText(filename);
        // MediaStore DATE_MODIFIED is in seconds; a null column gives 0.
        long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
        // Read as a long, so sizes of 2 GB or more fit.
        String sizeAndDate = Utils.buildTextFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)))
                + "    " + Utils.longToDateString(dateModified);
        txtDate.setText(sizeAndDate);
    }
}
