/*
 * Converts a PDF to an Excel file on a remote service by uploading it, polling for the job's
 * status and handing the result's URL to a download screen. The work runs as a callback chain:
 * checkAndStart, then fetchRemoteConfig if needed, then uploadFile, then the upload handler, then
 * the status handler, which repeats until the job ends. Service URLs live in static fields on
 * Constants, so they must be filled before uploadFile builds its request. Any failure ends in a
 * modal dialog that returns to PdfDataPdfMainActivity.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talmelia.pdfreaderandedit.MyApplication;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.Constants;
import com.talmelia.pdfreaderandedit.utility.Utility;
import com.talmelia.pdfreaderandedit.webapi.DataPdfSendGetRequest;
import com.talmelia.pdfreaderandedit.webapi.SendPostRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPdfExcelActivity extends AppCompatActivity {
    /**
     * Local path of the source PDF, read from the "fileInputPath" extra; also used later to derive
     * the output file name.
     */
    String filePath;
    AVLoadingIndicatorView loadingIndicator;
    TextView convertingText;
    String uploadResponse, jobId,  downloadUrl;

    /**
     * Each handler receives one network reply; each must exist before the request that posts to it
     * is started.
     */
    Handler uploadHandler, statusHandler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfdata_activity_pdfto_excel);
        checkAndStart();

    }

    /**
     * Not calling super makes the back key do nothing, so a running conversion can only end
     * through the download screen or the error dialog.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * Reads the input path and chooses how to start; a null or empty path starts no work.
     */
    private void checkAndStart()
    {
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        convertingText = (TextView) findViewById(R.id.txtConverting);
        filePath = getIntent().getStringExtra("fileInputPath");
        if (filePath != null && !filePath.equals(""))
        {
            //send for processing
            if (!Utility.isNetworkConnected(getApplicationContext())) {

                showErrorDialog(getResources().getString(R.string.no_internet));
            }
            else if (Constants.checkFirebaseSuccessful()){
                uploadFile();
            }
            else {
                fetchRemoteConfig();
            }


        }


    }
    /**
     * Loads the service URLs from remote config, then starts the upload.
     */
    private void fetchRemoteConfig() {
        // Cache lifetime in seconds: values fetched within the last hour are reused, while
        // developer mode uses 0 to force a fresh fetch.
        long cacheExpiration = 3600;
        if (MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        MyApplication.mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(DataPdfExcelActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            MyApplication.mFirebaseRemoteConfig.activateFetched();
                            // These static fields are what uploadFile and both handlers read to
                            // build their URLs.
                            Constants.uploadURLpdfToExcel = MyApplication.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                            Constants.getStatusURL = MyApplication.mFirebaseRemoteConfig.getString("getStatusURL");
                            Constants.uploadURL = MyApplication.mFirebaseRemoteConfig.getString("uploadURL");
                            Constants.startURL = MyApplication.mFirebaseRemoteConfig.getString("startURL");
                            Constants.initTaskURL = MyApplication.mFirebaseRemoteConfig.getString("initTaskURL");
                            Constants.baseUrlConvertXtoY = MyApplication.mFirebaseRemoteConfig.getString("baseUrlConvertXtoY");
                            Constants.baseUrlPDFtoExcel = MyApplication.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                            Log.i("Convert",Constants.baseUrlPDFtoExcel);

                            uploadFile();
                        } else {
                            // A failed fetch shows the no-internet message, the same as having no
                            // connection.
                            showErrorDialog(getResources().getString(R.string.no_internet));
                        }

                    }
                });

    }
    /**
     * Posts the file to baseUrlPDFtoExcel + uploadURLpdfToExcel; the reply arrives as a message on
     * uploadHandler, which is why the handler is built first.
     */
    private void uploadFile()
    {
        createUploadHandler();
        HashMap<String, String> params = new HashMap<String, String>();
        SendPostRequest sender = new SendPostRequest(this, uploadHandler,
                params,"Filedata","pdf");
        sender.execute((Constants.baseUrlPDFtoExcel + Constants.uploadURLpdfToExcel), filePath);


    }

    private void createUploadHandler()
    {
        // Created without a Looper, the handler runs on the creating thread's looper, here the UI
        // thread, so it can show dialogs and start activities.
        uploadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The reply's string form is parsed as JSON; a missing "status" or "jobId" key
                // throws JSONException and leads to the error dialog.
                uploadResponse = msg.obj.toString();
                JSONObject responseObject;

                try {
                    responseObject = new JSONObject(uploadResponse);
                    String status = responseObject.getString("status");
                    // Only the string "1" counts as success; any other value is an error.
                    if ( status.equalsIgnoreCase("1"))
                    {
                        //get status of conversion
                        jobId = responseObject.getString("jobId");
                        // Status handler must exist before the GET is started, since the getter
                        // posts its reply to it.
                        createStatusHandler();
                        Random rand = new Random();
                        // nextInt(9) gives 0 to 8, e.g. jobId "42" and 3 produce
                        // "<base><getStatusURL>42&rand=3", so repeated polls of one job do not
                        // share one URL.
                        int randomNo = rand.nextInt(9);
                        String getUrl = Constants.baseUrlPDFtoExcel + Constants.getStatusURL+ jobId + "&rand=" + randomNo;
                        DataPdfSendGetRequest getter = new DataPdfSendGetRequest(DataPdfExcelActivity.this, statusHandler);
                        getter.execute(getUrl);
                    }
                    else
                    {
                        showErrorDialog(getResources().getString(R.string.error_occurred));
                    }


                } catch (JSONException e) {

                    showErrorDialog(getResources().getString(R.string.error_occurred));
                }

                return true;
            }
        });
    }
    private void createStatusHandler()
    {
        statusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each status reply either finishes the job, schedules another poll, or ends in
                // the error dialog.
                String statusResponse = msg.obj.toString();
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(statusResponse);
                    String status = responseObject.getString("status").trim();
                    if (status.equalsIgnoreCase("converted"))
                    {
                        //download
                        downloadUrl = responseObject.getString("download_url").trim();
                        // Every slash is removed, not just a leading one: "/out/file.xlsx" becomes
                        // "outfile.xlsx" before being appended to the base URL.
                        downloadUrl = downloadUrl.replace("/","");
                        File input = new File(filePath);
                        String fileName = Utility.getFileName(input);
                        String outputUrl = Constants.baseUrlPDFtoExcel + downloadUrl;

                        // Output is saved under external storage in APP_FOLDER, with the source's
                        // file name plus ".xlsx".
                        String saveFilePath = Environment.getExternalStorageDirectory()
                                .toString() + Constants.APP_FOLDER + fileName + ".xlsx";
                        Intent i = new Intent(DataPdfExcelActivity.this, DataPdfDownloadActivity.class);
                        i.putExtra("fromTitle","PDF To Excel");
                        i.putExtra("urlStr",outputUrl);
                        i.putExtra("filePath",saveFilePath);
                        startActivity(i);
                        // Finishing removes this screen so returning from the download screen does
                        // not come back here.
                        finish();

                    }
                    else if (status.equalsIgnoreCase("converting"))
                    {
                        // A fresh handler and GET are made for each poll, and the next poll starts
                        // at once with no delay between requests.
                        createStatusHandler();
                        Random rand = new Random();
                        int randomNo = rand.nextInt(9);
                        String getUrl = Constants.baseUrlPDFtoExcel + Constants.getStatusURL + jobId + "&rand=" + randomNo;
                        DataPdfSendGetRequest getter = new DataPdfSendGetRequest(DataPdfExcelActivity.this, statusHandler);
                        getter.execute(getUrl);
                    }
                    else
                    {
                        // Any status other than "converted" or "converting" is treated as a failed
                        // job.
                        showErrorDialog(getResources().getString(R.string.error_occurred));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.error_occurred));
                }

                return true;
            }
        });
    }
    /**
     * The dialog cannot be dismissed without pressing OK, which is the only way out of this screen
     * on failure.
     */
    private void showErrorDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(DataPdfExcelActivity.this, PdfDataPdfMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        builder.show();

    }

}
