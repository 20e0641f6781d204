/*
 * Lets the user pick two or more PDF files from the device's media index and passes them, in the
 * order picked, to the merging screen along with an output path. onCreate queries MediaStore for
 * entries whose path ends in .pdf and binds them through the inner cursor adapter. Each row's tap,
 * check icon, uncheck icon and checkbox edit the shared selectedFiles list and selectedCount, then
 * rebuild the numbered list text and the merge button's label and enabled state. The merge button
 * ignores fewer than two files and stops at the first encrypted one with an alert. Otherwise it
 * opens a name dialog, whose OK builds the output path and starts DataPdfMergingActivity.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.Constants;
import com.talmelia.pdfreaderandedit.utility.PDFUtils;
import com.talmelia.pdfreaderandedit.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Selection state lives on the activity rather than per row, because list views are recycled and
 * rebound; every row listener writes to these same fields.
 */
public class DataPdfActivityMultiChoice extends AppCompatActivity {
    TextView chooseFilesText;
    ListView fileListView;
    TextView mergeButton;
    String outputPath;
    TextView filesToMergeText;

    /**
     * Holds paths in the order chosen, which becomes the on-screen numbering and the list sent to
     * the merge screen. A path never appears twice because each add checks contains first.
     */
    List<String> selectedFiles = new ArrayList<String>();
    /**
     * Kept in step with selectedFiles by hand: every add increments it and every remove decrements
     * it, so it tracks selectedFiles.size().
     */
    int selectedCount = 0;
    String[] selectedPaths;
    int unusedCounter = 0;
    public Map<String, PdfDocument> filesToMerge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdata_activity_list_pdf_multi_choice);

        filesToMergeText = (TextView) findViewById(R.id.txtFilesToMerge);
        fileListView = (ListView) findViewById(R.id.listView);
        chooseFilesText = (TextView) findViewById(R.id.txtChooseFiles);
        mergeButton = (TextView) findViewById(R.id.txtMerge);
        // Starts as "Merge 0 file(s)" before any row is bound.
        mergeButton.setText("Merge " + selectedCount + " file(s)");
        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than two files the click ends with no message; the row handlers also
                // disable the button below two.
                if (selectedFiles.size() >= 2) {
                    selectedPaths = new String[selectedFiles.size()];
                    selectedFiles.toArray(selectedPaths);
                    boolean ok = true;
                    for (String selectedPath : selectedFiles) {
                        // Files are checked in order. The first encrypted one shows a single alert
                        // and breaks out, so later files are not checked and no name dialog opens.
                        if (PDFUtils.isPDFEncrypted(selectedPath, getApplicationContext())) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(DataPdfActivityMultiChoice.this)
                                    .setMessage("Please unlock PDF(s) first")
                                    .setPositiveButton(getResources().getString(R.string.ok), null);
                            alertDialog.show();
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        showNameDialog(DataPdfActivityMultiChoice.this);
                    }
                }
            }
        });

        // Rows come newest first by modification time. From here the adapter owns the cursor, and
        // onDestroy closes it.
        Cursor cursor = queryPdfFiles();

        PDFFileAdapterMultiChoice adapter = new PDFFileAdapterMultiChoice(this, cursor);
        fileListView.setAdapter(adapter);

        ImageView backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the list's cursor.
        ((CursorAdapter) fileListView.getAdapter()).changeCursor(null);
    }

    /**
     * Sizes the dialog from the screen. On a 1080 by 1920 display, 6 * 1080 / 7 gives 925 pixels
     * wide with integer division, and 1920 / 3 gives 640 high. The layout size is set after
     * setContentView, and show runs before the views are looked up.
     */
    private void showNameDialog(final Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        int dialogWidth = 6 * w / 7;
        int dialogHeight = h / 3;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.datapdf_dialog_request_name);
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        dialog.show();

        final EditText inputName = (EditText) dialog.findViewById(R.id.inputName);

        final Button buttonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        // Only afterTextChanged acts: OK is disabled whenever the field becomes empty and enabled
        // again once it holds any text.
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputName.getText().toString().equals(""))
                    buttonOK.setEnabled(false);
                else
                    buttonOK.setEnabled(true);
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the merge screen starts, so going back from that
                // screen lands on the file list.
                dialog.cancel();
                String prefix = inputName.getText().toString();
                // Removes every ".pdf" in the name, not only a trailing one, so "report.pdf"
                // becomes "report"; exactly one ".pdf" is then appended below.
                prefix = prefix.replace(".pdf", "");

                // getExternalStorageDirectory returns a File, so concatenation uses its path, with
                // MERGE_FOLDER placed directly between that path and the name.
                outputPath = Environment.getExternalStorageDirectory() +
                        Constants.MERGE_FOLDER + prefix + ".pdf";
                Intent intent = new Intent(DataPdfActivityMultiChoice.this, DataPdfMergingActivity.class);
                // The cast holds because selectedFiles was created as an ArrayList; the merge
                // screen receives the paths in the order they were picked.
                intent.putStringArrayListExtra("sourcePathList", (ArrayList<String>) selectedFiles);
                intent.putExtra("fileOutput", outputPath);
                startActivity(intent);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the external MediaStore files table for the id, name, date, path and size of every
     * entry whose path ends in .pdf. SQLite LIKE ignores ASCII case, so .PDF paths match too.
     */
    private Cursor queryPdfFiles() {
        Uri queryUri = MediaStore.Files.getContentUri("external");

        String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        // Get all the PDF files from the external storage
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"; // Sort them
        // from the latest to the oldest

        Cursor cursor = getContentResolver().query(queryUri, projection,
                selection, null, sortOrder);
        return cursor;
    }

    /**
     * Binds each cursor row to a row view whose controls all feed the activity's shared selection;
     * as an inner class it reads and writes the activity's fields directly.
     */
    public class PDFFileAdapterMultiChoice extends CursorAdapter {

        private LayoutInflater inflater;

        PDFFileAdapterMultiChoice(Context context, Cursor c) {
            super(context, c);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView adds the returned view itself.
            return inflater.inflate(R.layout.list_pdf_file_row_multi_choice, parent, false);
        }

        @Override
        public void bindView(View view, final Context context, final Cursor cursor) {
            // Runs again each time a recycled view shows a new row, so every listener is replaced
            // and captures this row's filePath.
            LinearLayout layoutItem = (LinearLayout) view.findViewById(R.id.item_merge);
            final ImageView imgCheck = (ImageView) view.findViewById(R.id.check);
            final ImageView imgUncheck = (ImageView) view.findViewById(R.id.uncheck);

            TextView fileName = (TextView) view.findViewById(R.id.txtFileName);
            TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            final String filePath = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATA));
            // Shows the text after the last slash; a path without one gives lastIndexOf -1 and is
            // shown whole.
            fileName.setText(filePath.substring(filePath.
                    lastIndexOf("/") + 1));
            // DATE_MODIFIED and SIZE are read as longs: a null column gives 0, and sizes of 2 GiB
            // or more fit.
            long dateLong = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));

            long size =
                    cursor.getLong
                            (cursor
                                    .getColumnIndex(MediaStore.Files.FileColumns.SIZE));

            txtDate.setText(Utils.buildTextFileSize(size) + "    " + Utils.longToDateString
                    (dateLong));

            // The checkbox hands a change on to the row's handler, so a file is chosen once and
            // the numbered list, count and button follow as for a row tap.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Forwarding only when the new state disagrees with the selection keeps a
                    // change that already matches from toggling the file a second time.
                    if (isChecked != selectedFiles.contains(filePath))
                        layoutItem.performClick();
                }
            });
            // The check icon only adds. A file already chosen is left alone, so repeated taps
            // change nothing.
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File mFile = new File(filePath);
                    if (mFile.isFile()) {

                        if (!selectedFiles.contains(filePath)) {
                            selectedCount += 1;
                            selectedFiles.add(filePath);
                            mergeButton.setText("Merge " + selectedCount + " file(s)");

                            // Rebuilds the whole numbered list each time. With "/a/x.pdf" then
                            // "/b/y.pdf" chosen, the text is "1. x.pdf" and "2. y.pdf", each
                            // followed by a newline.
                            String selectedList = "";
                            int i = 0;
                            for (String path : selectedFiles) {
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                selectedList = selectedList.concat(++i + ". " + fileName + "\n");
                            }
                            filesToMergeText.setText(selectedList);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "It is not a file", Toast
                                .LENGTH_LONG).show();
                    }
                    // This threshold matches the merge click's own check for two or more files.
                    if (selectedCount < 2)
                        mergeButton.setEnabled(false);
                    else
                        mergeButton.setEnabled(true);
                }
            });

            // The uncheck icon only removes, and does nothing for a file that is not chosen.
            imgUncheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File mFile = new File(filePath);
                    // MediaStore may list a path that has since been deleted or that is not a
                    // regular file; such rows show a toast and leave the selection unchanged.
                    if (mFile.isFile()) {
                        if (selectedFiles.contains(filePath)) {
                            selectedCount -= 1;
                            selectedFiles.remove(filePath);
                            mergeButton.setText("Merge " + selectedCount + " file(s)");

                            String selectedList = "";
                            int i = 0;
                            for (String path : selectedFiles) {
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                selectedList = selectedList.concat(++i + ". " + fileName + "\n");
                            }
                            filesToMergeText.setText(selectedList);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "It is not a file", Toast
                                .LENGTH_LONG).show();
                    }
                    if (selectedCount < 2)
                        mergeButton.setEnabled(false);
                    else
                        mergeButton.setEnabled(true);
                }
            });

            // Tapping the row toggles the file: an unchosen file is appended to the end, and a
            // chosen one is removed so the files after it are renumbered.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File mFile = new File(filePath);
                    if (mFile.isFile()) {
                        if (!selectedFiles.contains(filePath)) {
                            selectedCount += 1;
                            selectedFiles.add(filePath);
                            mergeButton.setText("Merge " + selectedCount + " file(s)");

                            String selectedList = "";
                            int i = 0;
                            for (String path : selectedFiles) {
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                selectedList = selectedList.concat(++i + ". " + fileName + "\n");
                            }
                            filesToMergeText.setText(selectedList);
                        } else {
                            selectedCount -= 1;
                            selectedFiles.remove(filePath);
                            mergeButton.setText("Merge " + selectedCount + " file(s)");

                            String selectedList = "";
                            int i = 0;
                            for (String path : selectedFiles) {
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                selectedList = selectedList.concat(++i + ". " + fileName + "\n");
                            }
                            filesToMergeText.setText(selectedList);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "It is not a file", Toast
                                .LENGTH_LONG).show();
                    }
                    if (selectedCount < 2)
                        mergeButton.setEnabled(false);
                    else
                        mergeButton.setEnabled(true);
                }
            });
        }
    }
}
