/*
 * Lists files of one kind from the device's media store, newest first, and sends the one the user
 * taps to the tool named by the "action" intent extra. onCreate picks the heading and the file
 * kind from that action, queries the media store through getExtensionWhereClause and
 * buildWhereClause, and binds the cursor to the list; the click listener reads the same cursor on
 * each click. PDF actions first check encryption, and most of them send an encrypted file to the
 * unlock prompt, which leads to the password dialog and the unlock task. Compress, split and the
 * password actions run from this activity's own dialogs, and the others start another activity
 * with the file path. A native banner ad loads alongside the list.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdflib.AsyncTask;
import com.artifex.mupdflib.MuPDFActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.adapter.DataPdfFileAdapter;
import com.talmelia.pdfreaderandedit.task.DataPdfCompressTask;
import com.talmelia.pdfreaderandedit.task.DataPdfEncryptionTask;
import com.talmelia.pdfreaderandedit.task.DataPdfUnlockTask;
import com.talmelia.pdfreaderandedit.utility.FileUtils;
import com.talmelia.pdfreaderandedit.utility.MimeUtils;
import com.talmelia.pdfreaderandedit.utility.PDFUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataPdfPdfActivity extends AppCompatActivity {

    /**
     * List of matching files; onDestroy gets back to the cursor through this view's adapter.
     */
    ListView listView;
    /**
     * Compression rate as a percent, changed by the seek bar in the compress dialog, which sets it
     * to 40 each time it opens.
     */
    int compressRate = 40;
    /**
     * Extension key passed to getExtensionWhereClause. It stays "pdf" unless the action is one of the
     * three office-to-PDF conversions.
     */
    String fileType = "pdf";
    /**
     * Held as a field so that onAdLoaded can compare the ad it receives with this one and ignore
     * any other.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * Both are set only inside onAdLoaded, so they stay null until an ad arrives.
     */
    private RelativeLayout adContainer;
    private LinearLayout adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdata_activity_list_pdf);
        TextView txtChoose = (TextView) findViewById(R.id.txtChoose);
        listView = (ListView) findViewById(R.id.listView);

        ShowNativeBanner();


        // The action extra chooses both the heading below and the branch taken on each click; an
        // action not listed here leaves the heading as the layout sets it and fileType at "pdf".
        final String action = getIntent().getStringExtra("action");
        switch (action) {
            case "open":
                txtChoose.setText("Choose PDF to Open");
                break;
            case "edit":
                txtChoose.setText("Choose PDF to Edit");
                break;
            case "compress":
                txtChoose.setText("Choose PDF to Compress");
                break;
            case "split":
                txtChoose.setText("Choose PDF to Split");
                break;
            case "removePassword":
                txtChoose.setText("Choose PDF to Unlock");
                break;
            case "addPassword":
                txtChoose.setText("Choose PDF to Set password");
                break;
            case "rotate":
                txtChoose.setText("Choose PDF to Rotate");
                break;
            case "pdfToExcel":
                txtChoose.setText("Choose PDF to convert to Excel");
                break;
            case "pdfToPPT":
                txtChoose.setText("Choose PDF to convert to PPT");
                break;
            case "pdfToWord":
                txtChoose.setText("Choose PDF to convert to Word");
                break;
            case "pdfToJPG":
                txtChoose.setText("Choose PDF to convert to JPG");
                break;
            // Only the three office-to-PDF actions change fileType, which then picks the extension
            // set used by the query and is also handed to the adapter.
            case "pptToPDF":
                txtChoose.setText("Choose PPT to convert to PDF");
                fileType = "pptx";
                break;
            case "excelToPDF":
                txtChoose.setText("Choose Excel to convert to PDF");
                fileType = "xlsx";
                break;
            case "wordToPDF":
                txtChoose.setText("Choose Word to convert to PDF");
                fileType = "docx";
                break;
        }


        // The cursor is final so the click listener below can read it, and it stays with the
        // adapter until onDestroy swaps it out.
        final Cursor cursor = queryPdfFiles(fileType);
        DataPdfFileAdapter adapter = new DataPdfFileAdapter(this, cursor, fileType);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read the row of the clicked item, not the last row bound by the adapter
                cursor.moveToPosition(i);
                // The DATA column holds the file's path, which every branch below passes on as a
                // plain string.
                String nameFile = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File file = new File(nameFile);
                // A row whose path is not an existing regular file, such as a directory whose name
                // ends in a matching extension, gets only a toast.
                if (file.isFile()) {
                    // Tested once per click, before the switch and for every action; each PDF
                    // branch uses it to decide whether to go on or to ask for unlocking first.
                    boolean isPDFEncrypted = PDFUtils.isPDFEncrypted(nameFile, getApplicationContext());

                    switch (action) {
                        case "open": {
                            if (!isPDFEncrypted) {
                                openPdfInViewer(nameFile, false);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "edit": {
                            if (!isPDFEncrypted) {
                                openPdfInViewer(nameFile, true);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "compress": {
                            if (!isPDFEncrypted) {
                                showCompressDialog(nameFile);

                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "split": {
                            if (!isPDFEncrypted) {
                                // Splitting runs only after the user confirms; splitPDF does the
                                // work inside the click handler and shows its own result dialog.
                                new AlertDialog.Builder(DataPdfPdfActivity.this).setMessage("Do you want to split this PDF?")
                                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                splitPDF(nameFile);
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                                        .show();
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        // The test is turned around here: an unencrypted file has nothing to
                        // remove, while an encrypted one goes straight to the password dialog
                        // without the unlock prompt.
                        case "removePassword": {
                            if (!isPDFEncrypted) {
                                new AlertDialog.Builder(DataPdfPdfActivity.this).setMessage("This PDF has no password")
                                        .setPositiveButton(getResources().getString(R.string.ok), null).show();
                            } else {
                                showGetPasswordDialog(nameFile, "removePassword");
                            }
                            break;
                        }
                        // Adding a password needs an unencrypted file; an encrypted one gets only
                        // a message, with no offer to unlock it.
                        case "addPassword": {
                            if (!isPDFEncrypted) {
                                showGetPasswordDialog(nameFile, "addPassword");
                            } else {
                                showEncryptedMessage();
                            }
                            break;
                        }
                        case "rotate": {
                            if (!isPDFEncrypted) {
                                // Rotation and the conversions hand the file over through the
                                // "fileInputPath" extra, and the PDFDataPdfConvertActivity
                                // branches also name the conversion in "type-to-type".
                                Intent intent = new Intent(DataPdfPdfActivity.this, DataPdfRotateActivity.class);
                                intent.putExtra("fileInputPath", nameFile);
                                startActivity(intent);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }

                        case "pdfToExcel": {
                            if (!isPDFEncrypted) {
                                Intent intent = new Intent(DataPdfPdfActivity.this, DataPdfExcelActivity.class);
                                intent.putExtra("fileInputPath", nameFile);
                                startActivity(intent);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "pdfToPPT": {
                            if (!isPDFEncrypted) {
                                Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                                intent.putExtra("fileInputPath", nameFile);
                                intent.putExtra("type-to-type", "pdf-to-ppt");
                                startActivity(intent);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "pdfToWord": {
                            if (!isPDFEncrypted) {
                                Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                                intent.putExtra("fileInputPath", nameFile);
                                intent.putExtra("type-to-type", "pdf-to-word");
                                startActivity(intent);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        case "pdfToJPG": {
                            if (!isPDFEncrypted) {
                                Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                                intent.putExtra("fileInputPath", nameFile);
                                intent.putExtra("type-to-type", "pdf-to-image");
                                startActivity(intent);
                            } else {
                                showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                            }
                            break;
                        }
                        // The office-to-PDF branches start the conversion without looking at
                        // isPDFEncrypted.
                        case "pptToPDF": {
                            Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                            intent.putExtra("fileInputPath", nameFile);
                            intent.putExtra("type-to-type", "ppt-to-pdf");
                            startActivity(intent);
                            break;
                        }
                        case "wordToPDF": {
                            Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                            intent.putExtra("fileInputPath", nameFile);
                            intent.putExtra("type-to-type", "word-to-pdf");
                            startActivity(intent);
                            break;
                        }
                        case "excelToPDF": {
                            Intent intent = new Intent(DataPdfPdfActivity.this, PDFDataPdfConvertActivity.class);
                            intent.putExtra("fileInputPath", nameFile);
                            intent.putExtra("type-to-type", "excel-to-pdf");
                            startActivity(intent);
                            break;
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "It is not a file", Toast.LENGTH_LONG).show();
                }
            }
        });

        final ImageView backIcon = (ImageView) findViewById(R.id.ic_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the list's cursor.
        ((DataPdfFileAdapter) listView.getAdapter()).changeCursor(null);
    }

    /**
     * Shown only for addPassword on a file that is already encrypted.
     */
    private void showEncryptedMessage() {
        new AlertDialog.Builder(this).setMessage("This PDF was encrypted")
                .setPositiveButton(getResources().getString(R.string.ok), null).show();
    }

    /**
     * The dialog holds a seek bar for the rate and a Compress label; the rate is kept in the
     * compressRate field, which the seek bar listener writes and the click handler reads.
     */
    private void showCompressDialog(final String nameFile) {
        final Dialog dialog = new Dialog(DataPdfPdfActivity.this);
        dialog.setContentView(R.layout.pdfdata_dialog_compress);
        dialog.setCancelable(true);
        dialog.show();
        final TextView txtCompressRate = (TextView) dialog.findViewById(R.id.txtCompressRate);



        TextView txtCompress = (TextView) dialog.findViewById(R.id.txtCompress);
        txtCompress.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Encryption is tested again when Compress is tapped; if the file is still
                // unencrypted, the compress task runs on the thread pool with the rate then held
                // in compressRate and the path as its only argument.
                if (!PDFUtils.isPDFEncrypted(nameFile, getApplicationContext())) {
                    new DataPdfCompressTask(compressRate, DataPdfPdfActivity.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nameFile);
                } else {
                    showUnlockFirstDialog(DataPdfPdfActivity.this, nameFile);
                }
            }
        });

        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txtCompressRate.setText(i + "%");
                compressRate = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The dialog opens at 40: the seek bar starts at 0, so this change reaches the listener,
        // which shows "40%" and sets compressRate to 40, whatever an earlier dialog left there.
        seekBar.setProgress(40);
    }

    /**
     * Leads into the unlock flow: the positive button opens the password dialog in
     * "removePassword" mode, so the entered password goes to the unlock task.
     */
    private void showUnlockFirstDialog(Context context, final String nameFile) {
        new AlertDialog.Builder(context).setMessage("Please unlock PDF first")
                .setPositiveButton(getResources().getString(R.string.unlockPdf), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                showGetPasswordDialog(nameFile, "removePassword");
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * type picks the task: "addPassword" starts the encryption task and "removePassword" the
     * unlock task, each given the path, the typed text and this activity, while any other value
     * only closes the dialog. The dialog is not cancelable, so only its two buttons close it.
     */
    public void showGetPasswordDialog(final String nameFile, final String type) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.enter_password_txt);
        dialog.setContentView(R.layout.pdfdata_dialog_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final EditText passwordInput = (EditText) dialog.findViewById(R.id.password_text);

        CheckBox passwordShow = (CheckBox) dialog.findViewById(R.id.show_password);
        // The checkbox only changes how the field is shown; OK reads the same text either way.
        passwordShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //show password
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    //hide password
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });


        Button b = (Button) dialog.findViewById(R.id.dialogButtonOK);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("addPassword")) {
                    new DataPdfEncryptionTask(nameFile, passwordInput.getText().toString(), DataPdfPdfActivity.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (type.equals("removePassword")) {
                    new DataPdfUnlockTask(nameFile, passwordInput.getText().toString(), DataPdfPdfActivity.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The dialog closes as soon as the task has been started, without waiting for its
                // result.
                dialog.dismiss();
            }
        });
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Writes each page to its own file next to the source and returns the paths written. If an
     * error happens partway, the list holds only the pages finished before it, those files are
     * deleted, and an error message is shown instead of the "Done" dialog.
     */
    public ArrayList<String> splitPDF(String nameFile) {
        ArrayList<String> arr = new ArrayList<String>();
        PdfReader reader = null;
        try {
            reader = new PdfReader(nameFile);
            // iText numbers pages from 1, so the loop runs from 1 to n inclusive; a 3-page file
            // gives pages 1, 2 and 3.
            int n = reader.getNumberOfPages();
            // Put each page of the pdf in a new pdf file

            for (int i = 1; i <= n; i++) {
                // Each page gets a fresh Document and PdfCopy, and closing the document finishes
                // that output file before the next page starts.
                Document document = new Document();
                // The page number goes before the extension, whatever its case. For example,
                // "/x/a.pdf" or "/x/a.PDF" becomes "/x/a3.pdf" for page 3. Existing files with those
                // names are overwritten.
                String file = nameFile.replaceFirst("(?i)\\.pdf$", "") + i + ".pdf";
                Log.v("splitting", file);
                PdfCopy copy = new PdfCopy(document, new FileOutputStream(file));
                document.open();
                PdfImportedPage page = copy.getImportedPage(reader, i);
                copy.addPage(page);
                document.close();

                arr.add(file);
            }
            // Reached only once every page has been written.
            AlertDialog.Builder AlertBox = new AlertDialog.Builder(this);
            AlertBox.setTitle("Done");
            AlertBox.setPositiveButton("OK", null);
            AlertBox.show();
            // Passes the source's parent directory, where all the new files were written, to
            // FileUtils.notifyFileSystemChanged.
            FileUtils.notifyFileSystemChanged(new File(nameFile).getParent(), this);

        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            for (String written : arr) {
                new File(written).delete();
            }
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.error_occurred))
                    .setPositiveButton("OK", null).show();
        } finally {
            // If the PdfReader constructor threw, reader is still null and there is nothing to
            // close.
            if (reader != null) {
                reader.close();
            }
        }
        return arr;
    }

    /**
     * Starts the MuPDF viewer on the path. The "edit" extra is set to false only for viewing and
     * is left out entirely for editing, and the stored "prefKeyLanguage" preference is set to "en"
     * before each launch.
     */
    private void openPdfInViewer(String nameFile, boolean edit) {
        Uri uri = Uri.parse(nameFile);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        prefs.edit().putString("prefKeyLanguage", "en").apply();
        Intent intent = new Intent(this, MuPDFActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        if (!edit) {
            intent.putExtra("edit", false);
        }
        intent.setData(uri);
        intent.putExtra("password", "encrypted PDF password");
        //Enable the highlighting of links, so the user can see where he can click.
        intent.putExtra("linkhighlight", true);
        intent.putExtra("idleenabled", false);
        //Use horizontal scrolling instead of vertical when zooming.
        intent.putExtra("horizontalscrolling", true);
        intent.putExtra("docname", "PDF document name");

        startActivity(intent);
    }

    private Cursor queryPdfFiles(String fileType) {
        // Newest modified first, so recent files head the list.
        String sortType = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
        // The "external" volume holds files of every kind, so only the selection built below
        // limits the rows to the wanted extensions.
        Uri uriFile = MediaStore.Files.getContentUri("external");
        String[] proj = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        // getExtensionWhereClause returns null for a kind it does not map, and a null selection
        // puts no filter on the query.
        String selection = getExtensionWhereClause(fileType);
        return getContentResolver().query(uriFile, proj, selection, null, sortType);
    }

    /**
     * Maps the file kind to one of the MimeUtils extension sets and builds the SQL selection from
     * it; a kind not listed gives null.
     */
    private String getExtensionWhereClause(String fileType) {
        Iterator<String> extensionsIterator = null;
        switch (fileType) {
            case "pdf":
                extensionsIterator = MimeUtils.pdfExtensionsSet.iterator();
                break;
            case "docx":
                extensionsIterator = MimeUtils.wordExtensionsSet.iterator();
                break;
            case "pptx":
                extensionsIterator = MimeUtils.powerPointExtensionsSet.iterator();
                break;
            case "xlsx":
                extensionsIterator = MimeUtils.excelExtensionsSet.iterator();
                break;
            case "jpg":
                extensionsIterator = MimeUtils.imageExtensionsSet.iterator();
                break;
        }
        return extensionsIterator != null ? buildWhereClause(extensionsIterator) : null;
    }

    /**
     * Joins one LIKE term per extension with OR, then drops the trailing " OR " by keeping
     * everything up to the last ")". For example, extensions "a" and "b" give "(_data LIKE '%.a')
     * OR (_data LIKE '%.b')". With no extensions the builder stays empty, lastIndexOf returns -1,
     * and substring(0, 0) gives an empty clause. Extensions are spliced into the SQL as text, so
     * each must be a plain extension with no quote. SQLite's LIKE ignores ASCII case by default.
     */
    private String buildWhereClause(Iterator<String> extensionsIterator) {
        final StringBuilder where = new StringBuilder();
        while (extensionsIterator.hasNext()) {
            String extension = extensionsIterator.next();
            where.append(
                    "(" +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%." + extension + "')" +
                            " OR ");
        }
        return where.substring(0, where.lastIndexOf(")") + 1);

    }


    /**
     * Requests a native banner ad with the placement id from resources; nothing is shown until
     * onAdLoaded fills the container. The listener is set before loadAd, so every callback reaches
     * it.
     */
    public void ShowNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                nativeBannerAd.unregisterView();

                adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);


                LayoutInflater inflater = LayoutInflater.from(DataPdfPdfActivity.this);
                // Add the Ad view into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
                adContainer.addView(adView);

                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(DataPdfPdfActivity.this, nativeBannerAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole ad view, uses the icon view for the image, and makes only
                // the title and the button clickable.
                nativeBannerAd.registerViewForInteraction(
                        adView,
                        nativeAdIcon,
                        clickableViews);
                Log.d("c", "Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("d", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }


}
