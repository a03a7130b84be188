/*
 * Starts the app to Home and checks what Home does: its tiles, analytics hit, feedback prompt,
 * drawer items, rate link, privacy page and back handling. The start test also prints every
 * visible text and the drawer titles, and saves a PNG screenshot. Clicks only record intents,
 * which the tests take with `nextStarted`; drawer motion is stepped by hand with `settle`.
 */
package com.milavia.app.videostatusforsocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.time.Duration;

import alveren.activity.DPMainCategoryForAppLoader;
import feedback.FeedbackDialog;

/**
 * The start (also the README's start command: it prints what Home shows and saves a screenshot)
 * and what Home does: tiles, drawer, links, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TestSupport {
    /**
     * The nine tiles that must all be visible once the settings from the web service have arrived.
     */
    static final int[] TILES = {R.id.mnGif, R.id.mnPhotoShayari, R.id.mnTextStatus, R.id.mnFenreTec,
            R.id.mnSavedShayari, R.id.mnVideoStatus, R.id.mnPhotoFrame, R.id.mnPortraitPhotoFrame,
            R.id.mnDualPhotoFrames};

    /**
     * Fixes the screen at 360 x 640 dp and xhdpi, which is 720 x 1280 pixels, so the screenshot
     * always has the same size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void appStartsToHomeWithItsTilesAndDrawer() throws Exception {
        // AdConfig's defaults (TestSupport) hide four tiles; the settings from the web service show them
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        // Clears earlier hits, so the first hit read below is the one from this start.
        app.getDefaultTracker().getHits().clear();
        HomeActivity home = startHome();
        // The Video Status tile is among those the default settings hide, so its showing means the
        // web settings have been applied.
        waitFor(() -> home.findViewById(R.id.mnVideoStatus).isShown());
        for (int id : TILES) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(1, AdConfig.adCounterD);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The first hit's screen name carries the app name with its version name and code.
        assertEquals("Video Status 1.0(1)", app.getDefaultTracker().getHits().get(0).get("&cd"));

        StringBuilder texts = new StringBuilder("Home shows:");
        collectTexts(home.getWindow().getDecorView(), texts);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        texts.append("\nits drawer:");
        for (int i = 0; i < menu.size(); i++) {
            texts.append("\n  ").append(menu.getItem(i).getTitle());
        }
        System.out.println(texts);
        // Writes into the folder given by the build.dir property, or into "target" when that
        // property is unset.
        saveScreenshot(home, System.getProperty("build.dir", "target") + "/home.png");

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opens without animation, so the drawer is shown at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(home.findViewById(R.id.nav_view).isShown());
    }

    /**
     * Walks the views depth first and skips hidden views along with everything under them. A text
     * view with text adds one line; an empty one, not being a group, adds nothing.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Copies the window into a bitmap of the decor view's size. The copy reports back through the
     * main looper, so the looper must be idled before the result is read; the -1 start value makes
     * the assertion fail if no report arrives.
     */
    private static void saveScreenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        int[] result = {-1};
        PixelCopy.request(activity.getWindow(), bitmap, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PixelCopy.SUCCESS, result[0]);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebListing() throws Exception {
        HomeActivity home = startHome();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // With activity checking on, a start that no app can handle throws, so Rate Us must fall
        // back to the web listing when no app handles market links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(home.getPackageManager());
        acceptViews(packageManager, "browser", "http");

        menu.performIdentifierAction(R.id.mnRateUs, 0);
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), nextStarted().getDataString());

        // Once an app accepts market links, the same item opens the store listing instead of the
        // web page.
        acceptViews(packageManager, "store", "market");
        menu.performIdentifierAction(R.id.mnRateUs, 0);
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
    }

    /** An app that opens ACTION_VIEW links of the scheme. */
    static void acceptViews(ShadowPackageManager packageManager, String name, String scheme) {
        // Registers an app whose activity accepts view links of the given scheme; the default
        // category is needed for an implicit start to resolve to it.
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".View");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /**
     * Each drawer item starts its screen, and the drawer is closed once the selection has been
     * handled.
     */
    @Test
    public void drawerItemsOpenMoreAppsAndJokesAndDp() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.mnMoreApps, 0);
        assertEquals(MoreAppsActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.performIdentifierAction(R.id.mnJokesDp, 0);
        assertEquals(DPMainCategoryForAppLoader.class.getName(), nextStarted().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Lets the drawer's slide end: it moves on drawing frames, which the test draws itself. */
    static void settle(DrawerLayout drawer) {
        // Lets posted work run for a second, then advances the slide once by hand, since nothing
        // draws frames here, and finally runs whatever that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press only closes the open drawer and leaves Home running; the second one
        // finishes Home.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyPolicyLinkShowsThePolicy() throws Exception {
        startHome().findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent intent = nextStarted();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        Activity policy = start(PrivacyPolicy.class, intent);
        StringBuilder texts = new StringBuilder();
        collectTexts(policy.getWindow().getDecorView(), texts);
        // Checks that the whole policy text appears among the visible texts.
        assertTrue(texts.toString().contains(policy.getString(R.string.privacy_policy_text)));
    }

    /**
     * The dialog shown at start opens the store when it is rated 7. A dialog built with threshold
     * 7 and rated 6 starts nothing, and instead passes the typed feedback to its listener on
     * submit and then closes.
     */
    @Test
    public void feedbackAtTheThresholdOpensTheStoreAndBelowItAsksForAText() throws Exception {
        HomeActivity home = startHome();
        FeedbackDialog shown = (FeedbackDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) shown.findViewById(R.id.ratingBar)).setRating(7);
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
        assertFalse(shown.isShowing());

        String[] handed = {null};
        FeedbackDialog dialog = new FeedbackDialog.Builder(home).setThreshold(7)
                .setFeedbackListener(text -> handed[0] = text).build();
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(6);
        assertEquals(null, nextStarted());
        ((EditText) dialog.findViewById(R.id.edtFeedback)).setText("More frames, please");
        ((Button) dialog.findViewById(R.id.btnSubmit)).performClick();
        assertEquals("More frames, please", handed[0]);
        assertFalse(dialog.isShowing());
    }
}
