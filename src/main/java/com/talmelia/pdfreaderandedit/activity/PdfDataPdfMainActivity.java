/*
 * Serves as the home screen of a PDF toolkit: it shows tool tiles, a pop-up menu, a native banner
 * ad and a full-screen ad, and sends each tap to the activity that does the work. In onCreate it
 * binds views, starts the banner load and wires clicks. It then asks for write access to external
 * storage. Only once that access is held does it check whether it was launched to view a file, and
 * if so it hands a resolved path to the MuPDF viewer. It also fetches remote configuration and
 * copies server addresses into static fields of Constants, which the rest of the app reads. Most
 * tools go through one activity, told which job to do by an "action" string extra.
 */
package com.talmelia.pdfreaderandedit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdflib.MuPDFActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talmelia.pdfreaderandedit.MyApplication;
import com.talmelia.pdfreaderandedit.R;
import com.talmelia.pdfreaderandedit.utility.AccessStorageApi;
import com.talmelia.pdfreaderandedit.utility.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Home screen: here the user chooses which work to do with a PDF,
 * and is redirected to the matching activity.
 */
public class PdfDataPdfMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tool tiles and menu rows are bound in bindViews and routed by view id in onClick. bindViews
     * must run before setClickListeners, or each setOnClickListener call would be made on null.
     */
    private LinearLayout openPdfLayout,editPdfLayout,compressPdfLayout,splitPdfLayout,mergePdfLayout,
            rotatePdfLayout,unlockPdfLayout,protectPdfLayout,pdfToExcelLayout,pdfToPptLayout,pdfToWordLayout,
            pdfToJpgLayout,wordToPdfLayout,excelToPdfLayout,pptToPdfLayout,jpgToPdfLayout,menuLayout,mainLayout,
            aboutLayout,rateLayout,exitLayout;
    private ImageView settingsImage;
    public InterstitialAd mInterstitialAd;
    private TextView appNameText;
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * any other.
     */
    private final int permissionRequestCode=1;
    /**
     * Container and inflated row for the native banner; both are set only when an ad loads, inside
     * the listener built in ShowNativeBanner.
     */
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout nativeBannerAdView;
    /**
     * Kept in a field so the load callback can check that the ad it receives is the current one.
     */
    private NativeBannerAd nativeBannerAd;

    /************************* facebook************************/
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;    // Facebook Interstitial

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since every findViewById there searches it.
        setContentView(R.layout.activity_main);
        // Order matters: views are bound first, then the banner load is started, then listeners
        // are attached to the bound views.
        bindViews();
        ShowNativeBanner();
        setClickListeners();
        // Viewing an incoming file needs storage access, so the view intent is handled at once
        // only when the permission is already granted. Otherwise handling waits for
        // onRequestPermissionsResult. Below Android 6 the permission is granted at install, so
        // this goes straight to handleViewIntent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            handleViewIntent();
        }
        // Runs whatever the permission outcome. The completion listener is scoped to this
        // activity, so it is dropped if the activity stops before the fetch finishes.
        fetchCallback(this);
        // Facebook interstitial ad.
        facebookInterstitialAd  = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter));
        // An exception from attaching the listener or starting the load is caught here, so ad
        // setup cannot abort onCreate.
        try {
            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Toast toast= Toast.makeText(getApplicationContext(),
                            "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    // Showing is delayed by 1000 ms through a Handler on the callback's thread, so
                    // the toast appears about a second before the ad covers the screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            facebookInterstitialAd.show();

                        }
                    }, 1000);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Loading is asynchronous; the ad shows itself from onAdLoaded, so nothing else here
            // calls show.
            facebookInterstitialAd.loadAd();
        }catch(Exception e)
        {

        }



    }
    /**
     * Fetches remote configuration with a cache window of 3600 seconds (one hour), so a fetch
     * within an hour of the last successful one is answered from cache. On success it activates
     * the fetched values and copies seven server addresses into static fields of Constants. On
     * failure those fields keep whatever values they already held.
     */
    public void fetchCallback(final Activity activity) {
        MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled();

        long cacheExpiration =  3600;
        MyApplication.mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation must come before the getString calls; otherwise they
                            // would return the previously active values rather than the ones just
                            // fetched.
                            MyApplication.mFirebaseRemoteConfig.activateFetched();
                            Constants.uploadURLpdfToExcel=  MyApplication.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                            Constants.getStatusURL=  MyApplication.mFirebaseRemoteConfig.getString("getStatusURL");
                            Constants.uploadURL=  MyApplication.mFirebaseRemoteConfig.getString("uploadURL");
                            Constants.startURL=  MyApplication.mFirebaseRemoteConfig.getString("startURL");
                            Constants.initTaskURL=  MyApplication.mFirebaseRemoteConfig.getString("initTaskURL");
                            Constants.baseUrlConvertXtoY=  MyApplication.mFirebaseRemoteConfig.getString("baseUrlConvertXtoY");
                            Constants.baseUrlPDFtoExcel=  MyApplication.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                            Log.i("Convert",Constants.baseUrlConvertXtoY);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Handles a launch from another app's ACTION_VIEW intent by turning its data URI into a file
     * path for the viewer. A launch with any other action, or none, does nothing.
     */
    private void handleViewIntent(){
        Intent intent = getIntent();
        if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)){
            // From Android 7 on, only file URIs go through AccessStorageApi. Any other scheme is
            // mapped to a file by matching its URI path against external storage. Older versions
            // always use AccessStorageApi.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                Uri uri = intent.getData();
                if(uri.getScheme().equals("file")){// for getting directory path from other managers like File Manager
                    openMuPdfViewer(AccessStorageApi.getPath(PdfDataPdfMainActivity.this, intent.getData()),true); // yes open for MuPdf
                }else {

                    // The URI path is split on slashes, and its trailing segments are tried under
                    // the external storage root, shortest suffix first.
                    String fullPath = intent.getData().getPath();// for getting directory path
                    String[] parts = fullPath.split("/");
                    int index = parts.length;
                    boolean fileFind = false;
                    int i = -1;
                    String urlPath = "";
                    String filePath = "";
                    String finalFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Prepend path segments from the end until the path exists under external storage
                    // or none is left
                    while (!fileFind && i < index - 1) {
                        i = i + 1;
                        // Example: path /external/Download/a.pdf gives parts "", external,
                        // Download, a.pdf. The first pass tries root/a.pdf/, the second
                        // root/Download/a.pdf/, and the loop stops at the first candidate that
                        // exists. Each candidate keeps a trailing slash, which File ignores when
                        // checking existence.
                        filePath = parts[index - 1 - i] + "/" + filePath;
                        urlPath = finalFilePath + "/" + filePath;
                        System.out.println(urlPath);
                        File urlFile = new File(urlPath);
                        if (urlFile.exists()) {
                            fileFind = true;
                        }
                    }
                    // Drops the trailing slash the loop appended. If no suffix matched, the loop
                    // still ends after using every segment, and that longest candidate is opened
                    // anyway.
                    urlPath = urlPath.substring(0, urlPath.length() - 1);
                    if (urlPath.length() > 0) {
                        openMuPdfViewer(urlPath,true);
                    }
                }
            }else{
            openMuPdfViewer(AccessStorageApi.getPath(PdfDataPdfMainActivity.this, intent.getData()),true); // yes open for MuPdf
            }
        }
    }
    /**
     * Looks up each tile and menu view in activity_main. An id absent from that layout would leave
     * its field null and make setClickListeners fail.
     */
    private void bindViews() {

        openPdfLayout =findViewById(R.id.openPdf);
        editPdfLayout=findViewById(R.id.editPdf);
        compressPdfLayout=findViewById(R.id.compressPdf);
        splitPdfLayout=findViewById(R.id.splitPdf);
        mergePdfLayout= findViewById(R.id.mergePdf);
        rotatePdfLayout= findViewById(R.id.rotatePdf);
        unlockPdfLayout= findViewById(R.id.unlockPdf);
        protectPdfLayout= findViewById(R.id.protectPdf);
        pdfToExcelLayout= findViewById(R.id.pdfToExcel);
        pdfToPptLayout= findViewById(R.id.pdfToPPT);
        pdfToWordLayout= findViewById(R.id.pdfToWord);
        pdfToJpgLayout= findViewById(R.id.pdfToJPG);
        wordToPdfLayout= findViewById(R.id.wordToPDF);
        excelToPdfLayout= findViewById(R.id.excelToPDF);
        pptToPdfLayout= findViewById(R.id.pptToPDF);
        jpgToPdfLayout= findViewById(R.id.jpgToPDF);
        appNameText= findViewById(R.id.txtAppName);
        settingsImage= findViewById(R.id.imgSettings);
        menuLayout= findViewById(R.id.layout_menu);
        mainLayout= findViewById(R.id.layout_main);
        aboutLayout= findViewById(R.id.layoutAbout);
        rateLayout= findViewById(R.id.layoutRate);
        exitLayout= findViewById(R.id.layoutExit);

    }

    /**
     * Registers this activity as the single click handler for every tile and menu view, so all
     * taps funnel into onClick. It also sets the header text from the app_name string.
     */
    private void setClickListeners(){
        openPdfLayout.setOnClickListener(this);
        editPdfLayout.setOnClickListener(this);
        compressPdfLayout.setOnClickListener(this);
        splitPdfLayout.setOnClickListener(this);
        mergePdfLayout.setOnClickListener(this);
        rotatePdfLayout.setOnClickListener(this);
        unlockPdfLayout.setOnClickListener(this);
        protectPdfLayout.setOnClickListener(this);
        pdfToExcelLayout.setOnClickListener(this);
        pdfToPptLayout.setOnClickListener(this);
        pdfToWordLayout.setOnClickListener(this);
        pdfToJpgLayout.setOnClickListener(this);
        wordToPdfLayout.setOnClickListener(this);
        excelToPdfLayout.setOnClickListener(this);
        jpgToPdfLayout.setOnClickListener(this);
        pptToPdfLayout.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        appNameText.setText(getResources().getString(R.string.app_name));
        menuLayout.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);

     }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, so Back leaves the app instead of returning to an earlier screen.
        finishAffinity();

    }

    @Override
    public void onClick(View v) {
        // One intent to DataPdfPdfActivity is built up front, and most tiles just add an "action"
        // string naming the job before starting it. Merge and JPG to PDF start their own
        // activities instead and leave this intent unused.
        Intent intent = new Intent(this, DataPdfPdfActivity.class);
        switch (v.getId()){

            case R.id.wordToPDF:{
                intent.putExtra("action","wordToPDF");
                startActivity(intent);
                break;

            }
            case R.id.excelToPDF:{
                intent.putExtra("action","excelToPDF");
                startActivity(intent);
                break;

            }
            case R.id.pptToPDF:{
                intent.putExtra("action","pptToPDF");
                startActivity(intent);
                break;

            }

            case R.id.openPdf:{
                intent.putExtra("action","open");
                startActivity(intent);
                break;

            }
            case R.id.editPdf:{
                intent.putExtra("action","edit");
                startActivity(intent);
                break;

            }
            case R.id.compressPdf:{
                intent.putExtra("action","compress");
                startActivity(intent);
                break;

            }
            case R.id.splitPdf:{
                intent.putExtra("action","split");
                startActivity(intent);
                break;

            }
            // Merging takes several files, so it goes to a multi-choice picker rather than the
            // single-file activity.
            case R.id.mergePdf:{
                Intent mergeIntent = new Intent(this, DataPdfActivityMultiChoice.class);
                startActivity(mergeIntent);
                break;

            }

            case R.id.unlockPdf:{
                intent.putExtra("action","removePassword");
                startActivity(intent);
                break;

            }
            case R.id.protectPdf:{
                intent.putExtra("action","addPassword");
                startActivity(intent);
                break;

            }
            case R.id.pdfToExcel:{
                intent.putExtra("action","pdfToExcel");
                startActivity(intent);
                break;

            }
            case R.id.pdfToPPT:{
                intent.putExtra("action","pdfToPPT");
                startActivity(intent);
                break;

            }
            case R.id.pdfToWord:{
                intent.putExtra("action","pdfToWord");
                startActivity(intent);
                break;

            }
            case R.id.pdfToJPG:{
                intent.putExtra("action","pdfToJPG");
                startActivity(intent);
                break;

            }
            case R.id.rotatePdf:{
                intent.putExtra("action","rotate");
                startActivity(intent);
                break;

            }
            // Images are picked in a separate activity, so no action extra is set here.
            case R.id.jpgToPDF:{
                Intent pickImageIntent = new Intent(this, PDfDATAPdfPickImageActivity.class);
                startActivity(pickImageIntent);
                break;

            }
            // A tap on the main area hides the pop-up menu; the settings icon toggles it between
            // shown and hidden.
            case R.id.layout_main:
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.imgSettings:
                if (menuLayout.getVisibility() == View.GONE)  menuLayout.setVisibility(View.VISIBLE);
                else  menuLayout.setVisibility(View.GONE);
                break;
            case R.id.layoutAbout:
                startActivity(new Intent(this, DataPdfAboutActivity.class));
                break;
            case R.id.layoutRate:
                // The market: link opens this app's store listing. If no installed app can handle
                // it, startActivity throws and the catch turns the tap into a no-op.
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rateIntent);
                }catch (Exception ex){}
                break;
            case R.id.layoutExit:
                // The menu is hidden first so it does not stay open behind the dialog. Only the
                // positive button closes the app; the negative button has a null listener, so it
                // just dismisses the dialog.
                menuLayout.setVisibility(View.GONE);
                AlertDialog.Builder alert= new AlertDialog.Builder(this);
                alert.setTitle(getResources().getString(R.string.confirm_exit_message));
                alert.setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.cancel), null);
                alert.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers the request made in onCreate. A grant goes on to handle the view intent. A
        // denial, or an empty result array from an interrupted request, finishes this activity.
        if (requestCode == permissionRequestCode){
            if(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                handleViewIntent();
            }else{
                finish();
            }
        }
    }

    /**
     * Opens a document in MuPDFActivity. The "edit" extra is set to false only when edit is
     * false; otherwise the viewer's default applies.
     */
    private void openMuPdfViewer(String filePath , boolean edit){
        // The path string is parsed as is, so a plain path with no scheme becomes a URI whose
        // scheme is null and whose path is the given path.
        Uri uri =Uri.parse(filePath);
        final String PREF_LANGUAGE = "prefKeyLanguage";

        //select language
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The language preference is written as "en" in the default shared preferences on every
        // open, replacing any earlier value under this key.
        sharedPref.edit().putString(PREF_LANGUAGE, "en").apply();

        Intent muPDFIntent =
                new Intent(this , MuPDFActivity.class);
        muPDFIntent.setAction(Intent.ACTION_VIEW);
        // Every call in this class passes true, so this extra is never added from here.
        if (!edit){
            muPDFIntent.putExtra("edit", false);
        }
        muPDFIntent.setData(uri);
        muPDFIntent.putExtra("password", "encrypted PDF password");
        muPDFIntent.putExtra("linkhighlight", true);
        muPDFIntent.putExtra("idleenabled", false);
        muPDFIntent.putExtra("horizontalscrolling", true);
        muPDFIntent.putExtra("docname", "PDF document name");
        startActivity(muPDFIntent);
    }
    /********************************************faceboook Ads*********************************************/

    public void ShowNativeBanner() {
        // Creates the banner with the placement id from resources. Its views are built only in
        // onAdLoaded, once the load started below succeeds.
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
                    // Ignores callbacks for any ad other than the one currently held in the field.
                    return;
                }
                // Unregister last ad
                nativeBannerAd.unregisterView();

                // The container is looked up here rather than in bindViews. The unit is inflated
                // with attachToRoot false so it takes the container's layout params, and is then
                // added explicitly.
                nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
                // Inflate Native Banner Ad into Container
                LayoutInflater inflater = LayoutInflater.from(PdfDataPdfMainActivity.this);
                nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(nativeBannerAdView);
                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = (RelativeLayout) nativeBannerAdView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(PdfDataPdfMainActivity.this, nativeBannerAd, true);
                // Index 0 places the AdChoices view first in its container.
                adChoicesContainer.addView(adChoicesView, 0);
                TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = nativeBannerAdView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = nativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = nativeBannerAdView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = nativeBannerAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // When the ad has no call to action, the button is made invisible rather than
                // removed, so the row keeps its size.
                nativeAdCallToAction.setVisibility(
                        (nativeBannerAd.hasCallToAction()) ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // You can use the following to specify the clickable areas.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to taps. The icon view is
                // passed separately so the SDK can fill it with the ad's icon.
                nativeBannerAd.registerViewForInteraction(nativeBannerAdView, nativeAdIconView, clickableViews);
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
        // Loading is asynchronous. A failure is only logged through onError, and the container
        // then stays empty.
        nativeBannerAd.loadAd();

    }

}
