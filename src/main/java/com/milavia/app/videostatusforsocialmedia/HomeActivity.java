/*
 * Runs the home screen. A navigation drawer offers rating, more apps and another section. Image
 * tiles start content activities, and four of the tiles are shown or hidden by AdConfig flags,
 * both at creation and again whenever the app's settings listener fires. onCreate must set the
 * content view and bind views before showTiles runs, because the tile fields are filled by the
 * ButterKnife binding. It also sends the app version to an analytics tracker, shows a feedback
 * dialog and attaches a native ad container.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.facebook.ads.NativeAdLayout;
import com.milavia.app.videostatusforsocialmedia.adlib.NativeAdLoader;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.navigation.NavigationView;

import feedback.FeedbackDialog;

import talvelin.FrameCategoryActivity;

import fenretec.OnlinePictureDataActivity;
import fenretec.FenreTecActivity;

import statuslib.AllCategories;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import videostatus.OnlineVideoCategoryActivity;

import alveren.activity.DPMainCategoryForAppLoader;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the intent built most recently by onclick or showPrivacyPolicy.
     */
    Intent pendingIntent;
    /**
     * These four tiles are assigned by HomeActivity_ViewBinding during ButterKnife.bind and stay
     * null before it.
     */
    ImageView mnVideoStatus;
    ImageView mnPhotoFrame;
    ImageView mnDualPhotoFrames;
    ImageView mnPortraitPhotoFrame;
    /**
     * Set in onCreate; reportAppVersion, onclick and the settings hookup all rely on it.
     */
    SBApp app;

    Tracker tracker;
    private NativeAdLayout adContainer;

    private void loadIntentExtras() {
        String id = getIntent().getStringExtra("VIDEO_ID");
        String title = getIntent().getStringExtra("VIDEO_TITLE");
        String img = getIntent().getStringExtra("IMG");
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Tries the store app's market URI first; if no activity handles it, the
        // ActivityNotFoundException falls back to the web store page.
        if (id == R.id.mnRateUs) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        } else if (id == R.id.mnMoreApps) {
            startActivity(new Intent(HomeActivity.this, MoreAppsActivity.class));
        } else if (id == R.id.mnJokesDp) {
            startActivity(new Intent(HomeActivity.this, DPMainCategoryForAppLoader.class));
        }

        // The drawer closes after any item, even one that matches none of the branches. Returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on: request code 112 closes this screen, and 111 or any
        // other code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    break;
                case 112:
                    finish();
                    break;
            }
        }

    }

    /**
     * Builds a screen name like "Name 2.1(21)" from the app name, versionName and versionCode,
     * then sends it as a screen view. If the package lookup fails, the stack trace is printed and
     * no hit is sent.
     */
    public void reportAppVersion() {
        tracker = app.getDefaultTracker();
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            String appName = getResources().getString(R.string.app_name);
            String appVersion = appName + " " + pInfo.versionName + "(" + pInfo.versionCode + ")";
            // Set screen name.
            tracker.setScreenName(appVersion);


            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void showFeedbackDialog() {
        FeedbackDialog.Builder builder = new FeedbackDialog.Builder(this);
        // The threshold value is passed to the feedback library as is, and the listener ignores
        // any feedback text.
        builder.setThreshold(7);
        builder.setFeedbackListener(new FeedbackDialog.Builder.FeedbackListener() {
            @Override
            public void onFeedback(String feedbackText) {

            }
        });
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is already closed does the activity
        // handle back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PrefsManager prefs = new PrefsManager(this);
        app = (SBApp) getApplication();
        setContentView(R.layout.activity_home);
        // Fills the tile fields, so it must come after setContentView and before showTiles.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name_title));
        setSupportActionBar(toolbar);
        // The app settings may arrive after this screen is made: the tiles follow them then.
        app.settingsListener = this::showTiles;
        // Applies the flags as they are now; the listener set above covers later updates.
        showTiles();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        loadIntentExtras();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        reportAppVersion();
        showFeedbackDialog();

        adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        new NativeAdLoader(this, adContainer);

    }

    /**
     * Any flag value other than 1, such as 0 or 2, sets the tile to GONE, so it takes no layout
     * space.
     */
    public void showTiles() {
        // Each of the four tiles shows only when its AdConfig flag is exactly 1.
        if (AdConfig.adCounterG == 1) {
            mnVideoStatus.setVisibility(View.VISIBLE);
        } else {
            mnVideoStatus.setVisibility(View.GONE);
        }

        if (AdConfig.adCounterP == 1) {
            mnPhotoFrame.setVisibility(View.VISIBLE);
        } else {
            mnPhotoFrame.setVisibility(View.GONE);
        }

        if (AdConfig.adCounterO == 1) {
            mnDualPhotoFrames.setVisibility(View.VISIBLE);
        } else {
            mnDualPhotoFrames.setVisibility(View.GONE);
        }

        if (AdConfig.adCounterQ == 1) {
            mnPortraitPhotoFrame.setVisibility(View.VISIBLE);
        } else {
            mnPortraitPhotoFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped view's id to a target activity and any extras, such as frameType 0, 3 or 1
     * for the three frame tiles and pictureDataFlag 5 or 1 for the two picture tiles. An unknown
     * id returns early, so no activity starts and no ad is requested.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.mnVideoStatus:
                pendingIntent = new Intent(HomeActivity.this, OnlineVideoCategoryActivity.class);
                break;
            case R.id.mnGif:
                pendingIntent = new Intent(HomeActivity.this, OnlinePictureDataActivity.class);
                pendingIntent.putExtra("pictureDataFlag", 5);
                break;
            case R.id.mnTextStatus:
                pendingIntent = new Intent(HomeActivity.this, AllCategories.class);
                pendingIntent.putExtra("isFromFenreTec", 0);
                break;
            case R.id.mnPhotoShayari:
                pendingIntent = new Intent(HomeActivity.this, OnlinePictureDataActivity.class);
                pendingIntent.putExtra("pictureDataFlag", 1);
                break;
            case R.id.mnSavedShayari:
                pendingIntent = new Intent(HomeActivity.this, SavedAndLikedVideoActivity.class);
                break;
            case R.id.mnPhotoFrame:
                pendingIntent = new Intent(HomeActivity.this, FrameCategoryActivity.class);
                pendingIntent.putExtra("frameType", 0);
                break;
            case R.id.mnDualPhotoFrames:
                pendingIntent = new Intent(HomeActivity.this, FrameCategoryActivity.class);
                pendingIntent.putExtra("frameType", 3);
                break;
            case R.id.mnPortraitPhotoFrame:
                pendingIntent = new Intent(HomeActivity.this, FrameCategoryActivity.class);
                //"frameType", 1 is to get Portrait Frame
                pendingIntent.putExtra("frameType", 1);
                break;
            case R.id.mnFenreTec:
                pendingIntent = new Intent(HomeActivity.this, FenreTecActivity.class);
                break;
            default:
                return;
        }
        // The ad hook runs after every tile tap that starts an activity.
        startActivity(pendingIntent);
        app.showAdOnAction();
    }

    /**
     * Unlike the tiles, this path does not call the ad hook.
     */
    public void showPrivacyPolicy() {
        pendingIntent = new Intent(HomeActivity.this, PrivacyPolicy.class);
        startActivity(pendingIntent);
    }
}
