/*
 * Application class that at start sets up push notifications, a default font, analytics and two
 * interstitial ad networks. It also serves a shared ExoPlayer disk cache, saves views as PNG files
 * and fetches remote ad settings into AdConfig. Showing an interstitial is gated by the static
 * canShowAd flag: a shown or queued ad clears it, and cooldownTimer sets it back after 15 s.
 * onCreate must run first, since it sets instance for getInstance and getMediaCache and builds
 * cooldownTimer and both interstitial objects. Remote settings arrive asynchronously and change
 * AdConfig after those first loads.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.milavia.app.videostatusforsocialmedia.HomeActivity;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.AdLoadingActivity;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import app.model.ShayariItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SBApp extends Application {

    /**
     * Built lazily by getDefaultTracker from analyticsTracker, which onCreate sets.
     */
    private static  Tracker defaultTracker;
    public static String TAG = SBApp.class.getSimpleName();
    private static GoogleAnalytics analyticsTracker;
    /**
     * Set by onCreate; before that getInstance returns null and getMediaCache cannot reach the
     * cache folder.
     */
    private static SBApp instance;
    /**
     * Static and shared by every ad path: true lets the next action show an interstitial. It is
     * cleared when an ad shows or is queued, and restored only by cooldownTimer's onFinish.
     */
    public static boolean canShowAd = true;
    static {
        new Handler();
        // Loads the native library behind getYourl and getAPIToken when the class is first
        // initialised, before either can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * Created on the first getMediaCache call and reused for the rest of the process.
     */
    private static SimpleCache mediaCache;
        /**
         * Audience Network interstitial; loadInterstitialAd replaces it, and showAdOnAction checks
         * it before AdMob.
         */
        InterstitialAd interstitialAd;
    NativeAdsManager nativeAdsManager;
    /**
     * Path of the most recent PNG written by saveViewAsImage.
     */
    File lastSavedFile;
    CountDownTimer cooldownTimer;
    /**
     * AdMob interstitial, built by loadAdMobInterstitial and loaded again by requestAdMobAd.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Null until setItems is called; getItems returns this same list, not a copy.
     */
    public ArrayList<ShayariItem> items;
    /**
     * Run on the main thread each time the app settings have been copied into AdConfig.
     */
    public Runnable settingsListener;
    public SBApp() {

    }

    /**
     * The size argument counts only on the first call, which builds an LRU-evicting cache under
     * cacheDir/media. Example: a first call with 100 MB and a later one with 50 MB both get the
     * 100 MB cache.
     */
    public static SimpleCache getMediaCache(long maxBytes) {
        if (mediaCache == null) {
            mediaCache =
                    new SimpleCache(
                            new File(instance.getCacheDir(), "media"), new LeastRecentlyUsedCacheEvictor(maxBytes));
        }

        return mediaCache;
    }
    public static synchronized SBApp getInstance() {
        return instance;
    }


    /**
     * Draws the view through its drawing cache, writes it as a lossless PNG into a folder named
     * after the app_name string under external storage, and returns the absolute path, or null
     * after any exception. The file name comes from the current time to the second, so a capture
     * at 14:05:09 ends in _140509.png, and two saves in the same second write to the same file.
     */
    public String saveViewAsImage(View view) {

        try {

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String currentDateandTime = simpleDateFormat.format(new Date());
            String root = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/"+getResources().getString(R.string.app_name) +"";
            try {
                File dir = new File(root);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                }

                final String timeStamp = "IMG_" + currentDateandTime;

                lastSavedFile = new File(root, timeStamp + ".png");
                lastSavedFile.createNewFile();
                try (OutputStream os = new FileOutputStream(lastSavedFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                }
                view.setDrawingCacheEnabled(false);

                // Asks the media scanner to index the new file so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(SBApp.this, new String[]{lastSavedFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });


                return lastSavedFile.getAbsolutePath();

            } catch (Exception e) {
                Log.e("saveToExternalStorage()", e.getMessage());
                return null;
            }


        }catch (Exception e){
            Log.e("saveToExternalStorage()", e.getMessage());
            return null;
        }




    }

    /**
     * Each call destroys the previous interstitial, then builds a new one in its place.
     */
    public void loadInterstitialAd(){
        if (interstitialAd != null)
            interstitialAd.destroy();
        // The placement id is read at this point, so a new id from loadAppSettings takes effect
        // only on the next call.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, AdConfig.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading the same object after dismissal lets the next showAdOnAction find a
                // ready ad without rebuilding it.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: "+adError.getErrorMessage() );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded: "+ad.getPlacementId() );

                // Interstitial ad is loaded and ready to be displayed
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
        // Loading is asynchronous; isAdLoaded turns true only once onAdLoaded has fired.
        interstitialAd.loadAd();

    }

    /**
     * Shows only AdMob. When canShowAd is set, it first asks for another AdMob load; if an ad is
     * already loaded, it shows the ad, clears the flag and starts the cooldown. Needs onCreate to
     * have built adMobInterstitial and cooldownTimer.
     */
    public void showInterstitialAd(int action){

        if(canShowAd){

            requestAdMobAd();
            if(adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
                canShowAd = false;
                cooldownTimer.start();

            }
        }
    }

    public void setItems(ArrayList<ShayariItem> items) {
        this.items = items;
    }

    /**
     * Replaces the field with a manager that asks for up to five native ads with all media cached.
     * Loading is asynchronous, so the count logged next covers only ads ready at that instant.
     * reloadNativeAds depends on this having run.
     */
    public NativeAdsManager createNativeAdsManager(){
        nativeAdsManager =  new NativeAdsManager(this, AdConfig.facebookNativeId, 5);
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        Log.e(TAG, "getAdManger: "+nativeAdsManager.getUniqueNativeAdCount() );
        return nativeAdsManager;
    }

    /**
     * Creates the tracker once from the global_tracker XML config; needs analyticsTracker, which
     * onCreate sets.
     */
    public synchronized  Tracker getDefaultTracker(){
        if (defaultTracker == null)
            defaultTracker = analyticsTracker.newTracker(R.xml.global_tracker);
        return defaultTracker;
    }

    public ArrayList<ShayariItem> getItems() {
        return items;
    }


    public void loadAdMobInterstitial(){
        // Builds a fresh AdMob interstitial with the unit id AdConfig holds at this moment. It
        // must run before requestAdMobAd, showInterstitialAd or showAdOnAction use
        // adMobInterstitial. The listener only forwards to the default callbacks.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        adMobInterstitial.loadAd( new AdRequest.Builder().build());

    }


    public void reloadNativeAds(){

        // Reuses the manager from createNativeAdsManager, so that method must have run first.
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public void requestAdMobAd(){
        // Starts another load on the object from loadAdMobInterstitial, so that method must have
        // run first.
        adMobInterstitial.loadAd( new AdRequest.Builder().build());
    }


    /**
     * Asks the web service for this app's settings and copies each value into the AdConfig switch
     * of the same name. A failed call or a bad answer leaves AdConfig as it is.
     */
    public void loadAppSettings() {
        // A new Retrofit service is built on every call.
        ApiService apiService = ServiceFactory.createService(ApiService.class, "http://backend.example/webservice/");
        // The request is keyed by the package name and runs in the background; Retrofit delivers
        // both callbacks on the Android main thread.
        apiService.getAppSettings(getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an error status, so such a reply throws here and is
                    // handled by the catch below.
                    JSONObject settings = new JSONObject(response.body().string());
                    // Example: a reply {"adGateB":0,"adDelayMs":3000} sets adGateB to 0 and
                    // adDelayMs to 3000 and leaves every other field as it was. int fields take
                    // getInt and all others take getString. A value that cannot convert throws,
                    // stops the loop with the fields already set kept, and skips settingsListener.
                    for (Field field : AdConfig.class.getFields()) {
                        if (settings.has(field.getName())) {
                            field.set(null, field.getType() == int.class
                                    ? settings.getInt(field.getName()) : settings.getString(field.getName()));
                        }
                    }
                    if (settingsListener != null)
                        settingsListener.run();
                } catch (Exception e) {
                    Log.e(TAG, "loadAppSettings: " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "loadAppSettings: " + t);
            }
        });
    }

    /**
     * Implemented in the native library loaded by the static initializer.
     */
    public native String getYourl();
    public native String getAPIToken();


    /**
     * Tries Audience Network first, then AdMob, and rebuilds the Audience Network ad when neither
     * is ready. For each network, a gate (adGateE, then adGateF) must equal 1 or the method
     * returns with nothing shown. A second switch (adGateB, then adGateA) set to 1 picks the
     * delayed path behind AdLoadingActivity. With the defaults, a loaded Audience Network ad shows
     * 2000 ms after AdLoadingActivity opens, while a loaded AdMob ad on its own is never shown
     * because adGateF is 0.
     */
    public void showAdOnAction() {
        if (canShowAd) {
            // Each call also starts another AdMob load, whichever network ends up shown.
            requestAdMobAd();
            if ( interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated() && interstitialAd!=null) {
                // A closed gate returns before AdMob is tried and leaves canShowAd set, so the
                // next action checks again.
                if (AdConfig.adGateE != 1)
                    return;
                if(AdConfig.adGateB == 1) {

                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the Application
                    // context.
                    startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // The delayed path clears canShowAd at once, so no second action queues the
                    // same ad, and starts the cooldown itself once the ad shows, then returns, so
                    // the shared lines at the end are skipped.
                    canShowAd = false;
                    // The Handler binds to the calling thread's Looper, so the delayed show runs
                    // on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            canShowAd = false;
                            cooldownTimer.start();
                        }
                    }, AdConfig.adDelayMs);
                    return;

                }else
                    interstitialAd.show();
            }
             else  if(adMobInterstitial.isLoaded()){
                // Reached only when the Audience Network ad is not ready; a closed AdMob gate
                // returns with nothing shown.
                if (AdConfig.adGateF != 1)
                    return;
                if(AdConfig.adGateA==1) {
                    startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    canShowAd = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adMobInterstitial.show();
                            canShowAd = false;
                            cooldownTimer.start();
                        }
                    }, AdConfig.adDelayMs);
                    return;

                }else
                    adMobInterstitial.show();
            }else {
                // Neither ad is ready: the Audience Network ad is rebuilt and no cooldown starts,
                // so the next action can try again.
                loadInterstitialAd();
                return;
            }
            
            // Only the two immediate-show paths reach here, so the cooldown starts right after the
            // ad is shown.
            canShowAd = false;
            cooldownTimer.start();
        }
    }



    @Override
    public void onCreate() {



        super.onCreate();
        // Set before anything else so getInstance, AppUtils and getMediaCache work for all code
        // that runs after this point.
        instance=this;



        // OneSignal sends opened notifications to NotificationOpenedHandler and unsubscribes the
        // device when the user disables notifications.
        OneSignal.Builder oneSignalNotificationOpenBuilder =
                OneSignal.startInit(this);

        oneSignalNotificationOpenBuilder.setNotificationOpenedHandler(new NotificationOpenedHandler());
        oneSignalNotificationOpenBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalNotificationOpenBuilder.init();


        // Calligraphy uses this font for text views whose fontPath attribute names no other font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("HammersmithOne-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Audience Network is initialised before loadInterstitialAd creates its first ad below.
        AudienceNetworkAds.initialize(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // If you're running on Jelly Bean or beyond then enable this
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        OfflineVideoDbHelper offlineVideoDbHelper = new OfflineVideoDbHelper(this);
        new ArrayList<ShayariItem>();
        // getDefaultTracker depends on this assignment.
        analyticsTracker = GoogleAnalytics.getInstance(this);
        FirebaseAnalytics.getInstance(this);

        // AdMob is initialised before loadAdMobInterstitial below.
        MobileAds.initialize(this);



        AdRequest.Builder builder = new AdRequest.Builder();
        builder.build();



            // 15 s countdown; only onFinish acts. Starting it here, with canShowAd cleared, means no
            // interstitial can show in the first 15 s after launch. It is created on the main
            // thread, so its callbacks run there.
            cooldownTimer = new CountDownTimer(15000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    canShowAd=true;
                }
            };
            canShowAd = false;
            cooldownTimer.start();

            // for facebook Ads
            loadInterstitialAd();

            // Both interstitials start loading with the ids AdConfig holds at launch; ids from
            // loadAppSettings apply only when an ad is rebuilt later.
            loadAdMobInterstitial();

            // Runs last and returns at once; the reply updates AdConfig later on the main thread.
            loadAppSettings();



    }

    /**
     * Routes an opened notification by the customKey string in its extra data. A key starting with
     * url or Url opens a Play Store app page, one starting with web or Web opens an address, and
     * anything else opens HomeActivity.
     */
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param result The message and any additional data associated with the notification.
         *               This value arrives as an argument to the app's "notificationOpen" callback
         */

            public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            String customKey = null;
            String isVideo = null;

            // additionalData can be null; then customKey stays null and nothing is opened.
            JSONObject data =  result.notification.payload.additionalData;
            Log.e("OneSignalExample", "OneSignal App Notification in JSON Format: "+ data);
            if (data != null) {
                // Keys are read in order, and getString throws on the first missing one. A payload
                // without isVideo keeps customKey but leaves isVideo null; one without customKey
                // leaves both null.
                try {
                    customKey =  data.getString("customKey");
                    Log.e(TAG, "notificationOpened:customKey " + data.getString("customKey"));
                    isVideo = data.getString("isVideo");
                    String videoId = data.getString("videoId");
                    String videoTitle = data.getString("videoTitle");
                    String offlineVideoData = data.getString("offlineVideoData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // Only whether isVideo is present picks the branch, and both branches route customKey
            // the same way.
            if (isVideo != null) {
                if (customKey != null) {
                    try {
                        Log.e(TAG, "notificationOpened: Inside");
                        if (customKey.startsWith("url") || customKey.startsWith("Url")) {
                            // The package id is the text after the last '-': "url-abc" gives
                            // "abc". A key with no '-' is used whole, since lastIndexOf returns
                            // -1.
                            String playStoreUrl = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length());
                            //googleplay link
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+playStoreUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            try {
                                // If no app can handle the link, a toast is shown instead.
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                            try {
                                // Drops the first four characters, the prefix and one separator:
                                // "web abc" gives "abc" after trim. A key of just "web" throws
                                // here, and the inner catch leaves nothing opened.
                                String webUrl = customKey.substring(4, customKey.length()).trim();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //just open app
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other failure while routing falls back to opening HomeActivity.
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }



            }

            }else{

            // Same routing as the isVideo branch above.
            if (customKey != null) {
                try {
                    Log.e(TAG, "notificationOpened: Inside");
                    if (customKey.startsWith("url") || customKey.startsWith("Url")) {
                        String playStoreUrl = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length());
                        //googleplay link
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+playStoreUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                        try {
                            String webUrl = customKey.substring(4, customKey.length()).trim();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //just open app

                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }



                } }

            }
        }
    }
