/*
 * Checks two behaviours of the SBApp application object: how the notification-opened handler it
 * gives OneSignal turns a push's customKey into a started screen, and how interstitial requests
 * follow the canShowAd cooldown.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.milavia.app.videostatusforsocialmedia.HomeActivity;
import com.milavia.app.videostatusforsocialmedia.TestSupport;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SBAppTest extends TestSupport {

    @Test
    public void aTappedPushOpensTheStoreListingAWebPageOrHome() throws Exception {
        // the handler the app gave OneSignal at start
        Field field = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        field.setAccessible(true);
        OneSignal.NotificationOpenedHandler handler =
                (OneSignal.NotificationOpenedHandler) field.get(OneSignal.getCurrentOrNewInitBuilder());

        // A key starting with url- is read as a package name and opens its store listing; web
        // followed by a page address, with the spaces around it trimmed, opens that page; any
        // other key, such as video-12, opens Home.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quotes",
                open(handler, "url-com.example.quotes").getDataString());
        assertEquals("https://example.org/news", open(handler, "web https://example.org/news ").getDataString());
        assertEquals(HomeActivity.class.getName(), open(handler, "video-12").getComponent().getClassName());
    }

    private static Intent open(OneSignal.NotificationOpenedHandler handler, String customKey) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // Only additionalData's customKey and the Opened action are filled in; the rest of the
        // result keeps its defaults.
        result.notification.payload.additionalData = new JSONObject().put("customKey", customKey);
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        handler.notificationOpened(result);
        Intent intent = nextStarted();
        // A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK on the platform, so every
        // intent the handler starts must carry it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void interstitialsWaitOutTheCooldownAndAskForAnotherWhenNoneFills() {
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        InterstitialAd requested = app.interstitialAd;
        // Right after start the cooldown is still running, so the action makes no new request and
        // the same ad object stays.
        app.showAdOnAction();
        assertSame(requested, app.interstitialAd);

        // Sixteen seconds of the main looper's clock pass, enough for the cooldown to end; no ad
        // fills in the test, so the next action replaces the ad with a new request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(SBApp.canShowAd);
        app.showAdOnAction();
        assertNotSame(requested, app.interstitialAd);
        app.showInterstitialAd(1);
        // Showing when no ad is loaded leaves canShowAd true once the posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SBApp.canShowAd);
    }
}
