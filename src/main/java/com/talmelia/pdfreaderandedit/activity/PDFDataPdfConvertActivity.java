/*
 * Drives one file conversion against a remote service in three requests, each answered on a
 * Handler that launches the next. A GET creates a task, a POST uploads the local file, and a JSON
 * POST starts the conversion and returns a download link that is handed on to the download screen.
 * Service URLs come from static fields in Constants, which are filled from Firebase Remote Config
 * first when they are not already loaded. Activity fields carry state between the steps, so
 * taskId, inputPath, conversionType and outputExtension must be set before the later handlers read
 * them. A failed step shows a dialog that reopens the main activity with the loadPdfToolFragment
 * flag set.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.app.Activity;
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
import com.talmelia.pdfreaderandedit.webapi.DataPdfSendPostJSONRequest;
import com.talmelia.pdfreaderandedit.webapi.SendPostRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFDataPdfConvertActivity extends AppCompatActivity {
    AVLoadingIndicatorView progressBar;
    TextView statusText;

    /**
     * Per-conversion state written by one step and read by a later one: taskId comes from the task
     * reply, fileName from the upload reply and resultLink from the start reply.
     */
    String uploadUrl, resultLink, inputPath;
    String startUrl;
    String fileName, taskId, conversionType, outputExtension, uploadResponse;

    /**
     * Each handler is created on the main thread just before the request whose reply it receives,
     * so its callback runs there and may touch views and start activities.
     */
    Handler taskHandler, uploadHandler, resultHandler;

    private void showErrorDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        // Not cancelable, so OK is the only way out, and OK always leaves this screen for the main
        // activity.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(PDFDataPdfConvertActivity.this, PdfDataPdfMainActivity.class);
                intent.putExtra("loadPdfToolFragment", true);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pdfdata_activity_convert);
        startConversion();
    }

    private void startConversion() {
        // The extra names the conversion. It is sent to the service as the task name and also
        // picks the extension passed with the upload; for example, pdf-to-word gives docx and
        // every x-to-pdf type gives pdf.
        conversionType = getIntent().getStringExtra("type-to-type");
        switch (conversionType){
            case "pdf-to-word":
                outputExtension = "docx";
                break;
            case "pdf-to-ppt":
                outputExtension = "pptx";
                break;
            case "pdf-to-image":
                outputExtension = "jpg";
                break;
            case "ppt-to-pdf":
                outputExtension = "pdf";
                break;
            case "excel-to-pdf":
                outputExtension = "pdf";
                break;
            case "word-to-pdf":
                outputExtension = "pdf";
                break;
            case "image-to-pdf":
                outputExtension = "pdf";
                break;
        }

        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        statusText = (TextView) findViewById(R.id.txtConverting);
        inputPath = getIntent().getStringExtra("fileInputPath");
        // A missing path is treated as empty, and an empty path starts no request at all.
        if (inputPath == null) {
            inputPath = "";
        }

        if (!inputPath.equalsIgnoreCase("")) {
            if (Utility.isNetworkConnected(getApplicationContext())) {
                // When the URLs in Constants are already loaded, the task is requested at once;
                // otherwise the remote config is fetched first and the request follows from its
                // callback.
                if (Constants.checkFirebaseSuccessful()) {
                    requestTask();
                } else {
                    fetchCallback(this);
                }
            } else {
                showErrorDialog(getResources().getString(R.string.no_internet));
            }
        }
    }
    public void fetchCallback(Activity activity) {
        MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // Remote Config takes this in seconds, so a fetch within an hour of the last successful
        // one is served from cache.
        long cacheExpiration = 3600;
        MyApplication.mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activating makes the fetched values the ones getString returns; reading
                    // before this would give the previously active values.
                    MyApplication.mFirebaseRemoteConfig.activateFetched();
                    Constants.uploadURLpdfToExcel = MyApplication.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                    Constants.getStatusURL = MyApplication.mFirebaseRemoteConfig.getString("getStatusURL");
                    Constants.uploadURL = MyApplication.mFirebaseRemoteConfig.getString("uploadURL");
                    Constants.startURL = MyApplication.mFirebaseRemoteConfig.getString("startURL");
                    Constants.initTaskURL = MyApplication.mFirebaseRemoteConfig.getString("initTaskURL");
                    Constants.baseUrlConvertXtoY = MyApplication.mFirebaseRemoteConfig.getString("baseUrlConvertXtoY");
                    Constants.baseUrlPDFtoExcel = MyApplication.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                    Log.i("Convert",Constants.baseUrlConvertXtoY);
                    requestTask();
                } else {
                    showErrorDialog(getResources().getString(R.string.no_internet));
                }
            }
        });
    }

    private void requestTask() {
        createTaskHandler();
        // The current time in milliseconds is appended so that each task request has a different
        // URL.
        String url= Constants.baseUrlConvertXtoY+Constants.initTaskURL+System.currentTimeMillis();
        new DataPdfSendGetRequest(this, taskHandler).execute(url);
    }

    private void createTaskHandler() {
        taskHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    JSONObject responseObject = new JSONObject(message.obj.toString());
                    // Each reply must carry status 1 and message ok; anything else, or JSON that
                    // fails to parse, ends the flow with the error dialog.
                    if (responseObject.getString("status").equalsIgnoreCase("1")) {
                        if (responseObject.getString("message").equalsIgnoreCase("ok")) {
                            taskId = responseObject.getString("task_id");
                            // uploadURL is a path followed by the task id; the base URL is
                            // prefixed only at the call below.
                            uploadUrl = Constants.uploadURL +taskId;
                            if (!inputPath.equalsIgnoreCase("")) {
                                createUploadHandler();
                                // The upload gets an empty parameter map, the string file and the
                                // output extension, with the full upload URL and the local path as
                                // its execute arguments.
                                new SendPostRequest(PDFDataPdfConvertActivity.this, uploadHandler, new HashMap<String, String>(), "file",outputExtension).execute(Constants.baseUrlConvertXtoY+uploadUrl, inputPath);
                            }
                        } else {
                            showErrorDialog(getResources().getString(R.string.error_occurred));
                        }
                    } else {
                        showErrorDialog(getResources().getString(R.string.error_occurred));
                    }
                }
                catch(JSONException e){
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.error_occurred));
                    return false;
                }
                return true;
            }
        });
    }

    private void createUploadHandler() {
        uploadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                uploadResponse=message.obj.toString();
                try {
                    JSONObject responseObject = new JSONObject(uploadResponse);
                    if (responseObject.getString("status").equalsIgnoreCase("1")) {
                        if (responseObject.getString("message").equalsIgnoreCase("ok")) {
                            // upload status done
                            fileName=responseObject.getString("file_name");
                            // Builds the start body, for example {task:{id:<task id>,
                            // name:pdf-to-word}, files:[{file_name:<name from upload reply>,
                            // password:""}], args:{}}. The file name is the one the upload reply
                            // returned, not the local name.
                            JSONObject body = new JSONObject();
                            JSONObject task = new JSONObject();
                            task.put("id", taskId);
                            task.put("name", conversionType);
                            body.put("task", task);
                            JSONArray files=new JSONArray();
                            JSONObject file = new JSONObject();
                            file.put("file_name", fileName);
                            file.put("password", "");
                            files.put(file);
                            body.put("files", files);
                            JSONObject args = new JSONObject();
                            body.put("args", args);
                            // The result handler must exist before the request is sent, because
                            // the request is given it to report back.
                            createResultHandler();
                            startUrl = Constants.baseUrlConvertXtoY+Constants.startURL;
                            new DataPdfSendPostJSONRequest(PDFDataPdfConvertActivity.this, resultHandler, body).execute(startUrl);
                        } else {
                            showErrorDialog(getResources().getString(R.string.error_occurred));
                        }
                    } else {
                        showErrorDialog(getResources().getString(R.string.error_occurred));
                    }
                }
                catch (JSONException e) {
                    showErrorDialog(getResources().getString(R.string.error_occurred));
                }
                return true;
            }
        });
    }

    private void createResultHandler() {
        // Downloading the file

        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String response = message.obj.toString();

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equalsIgnoreCase("1")){
                        if(jsonObject.getString("message").equalsIgnoreCase("ok")) {
                            // Download the file.
                            JSONObject resObject = new JSONObject(jsonObject.getString("result"));
                            resultLink = resObject.getString("link").trim();
                            String fileNameOfFile = resObject.getString("filename");
                            String appFolder = Environment.getExternalStorageDirectory().toString() + Constants.APP_FOLDER;
                            // The download target is the app folder on external storage plus a
                            // file name chosen by the server, so the next check keeps the
                            // resulting path inside that folder.
                            String filePath =  appFolder + fileNameOfFile;
                            if (!isInsideFolder(appFolder, filePath)) {
                                showErrorDialog(getResources().getString(R.string.error_occurred));
                                return true;
                            }

                            // The link and the checked path go to the download screen, and this
                            // screen finishes so that it is no longer in the back stack.
                            Intent intent = new Intent(PDFDataPdfConvertActivity.this, DataPdfDownloadActivity.class);
                            intent.putExtra("fromTitle", "PDF To PPT");
                            intent.putExtra("urlStr", resultLink);
                            intent.putExtra("filePath", filePath);
                            startActivity(intent);
                            finish();

                        } else {
                            showErrorDialog(getResources().getString(R.string.error_occurred));
                        }
                    } else {
                        showErrorDialog(getResources().getString(R.string.error_occurred));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.error_occurred));
                }
                return true;
            }
        });
    }

    /**
     * Resolves both paths canonically, collapsing .. and symlinks, then requires the target to lie
     * strictly under the folder. With folder /sdcard/App, the name a.pdf gives /sdcard/App/a.pdf
     * and passes, while ../a.pdf resolves to /sdcard/a.pdf and fails. The added separator also
     * rejects /sdcard/App2/a.pdf and the folder itself, and any I/O error counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while converting, so the user cannot leave mid-request; the error dialog
        // and the download screen close this screen as they take over.
        return;
    }
}
