/*
 * Gives every Robolectric test a common base, so each test begins like a fresh start of the app,
 * and a set of helpers to drive it. Before each test, freshStart captures AdConfig's public static
 * values once and then puts them back. It also empties static caches and hand-over fields and
 * clears what the two shadow classes recorded; after each test Glide is torn down. The shadows
 * replace the wallpaper and media-scanner calls and keep what they are given in static fields that
 * tests read. The helpers start screens from intents, run the main looper until a condition holds
 * (waitFor, which the result and row lookups build on), and make picture files, installs and taps.
 */
package com.milavia.app.videostatusforsocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import talvelin.OnlineFrameListActivity;
import talvelin.PortraitPhotoFrameActivity;

/**
 * What the tests share. Every test class extends it, so each test starts as on a fresh start of the
 * app, whatever ran before it in the same JVM (robolectric.properties puts all in one sandbox).
 */
public abstract class TestSupport {
    /**
     * Each public field of AdConfig, mapped to the value it had when first read. The map is empty
     * until the first freshStart fills it and is never cleared, so the snapshot is taken once per
     * sandbox. Every public field must be static, since values are read and written with a null
     * target.
     */
    private static final Map<Field, Object> AD_CONFIG = new HashMap<>();

    @Before
    public void freshStart() throws Exception {
        if (AD_CONFIG.isEmpty()) {
            // Robolectric's native graphics set themselves up on first use; doing that on an image
            // loader's thread (Glide's) at the same time as the main thread sometimes aborts the
            // JVM. So a first picture is decoded here, on the main thread, before any screen can.
            Application app = RuntimeEnvironment.getApplication();
            BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_shayari_no);
            // AdConfig as the class starts: no app settings have been answered yet
            for (Field field : AdConfig.class.getFields()) AD_CONFIG.put(field, field.get(null));
        }
        // Static state an earlier test's app left: its settings, its preferences, its media cache,
        // FileProvider's roots (all in that test's folders) and the pictures one screen hands on.
        for (Map.Entry<Field, Object> entry : AD_CONFIG.entrySet()) entry.getKey().set(null, entry.getValue());
        staticField(PrefsManager.class, "prefs").set(null, null);
        Field mediaCache = staticField(SBApp.class, "mediaCache");
        // SimpleCache holds on to its folder until released, so the cache an earlier test opened
        // is released before its reference is dropped; a null field, as on the first test, is
        // skipped.
        if (mediaCache.get(null) != null) ((SimpleCache) mediaCache.get(null)).release();
        mediaCache.set(null, null);
        ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        PortraitPhotoFrameActivity.savedImagePath = null;
        OnlineFrameListActivity.selectedBitmap = null;
        // The shadows' records are static too, so they are emptied here and each test sees only
        // its own scans and wallpaper.
        MediaScanner.scans.clear();
        Wallpaper.bitmap = null;
    }

    /**
     * Glide is a process-wide singleton tied to whichever application first used it; tearing it
     * down after every test makes the next use build a new one.
     */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /**
     * Looks the field up on exactly the given class, private ones included, and opens it to
     * reflection; a name the class does not declare itself throws, which fails the test's setup.
     */
    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class SDK 35 lacks, so the class
     * can't load; this one keeps the bitmap set.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        public static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // Replaces the platform method, so no bitmap reaches a real wallpaper service; only
            // this one-argument overload is intercepted.
            Wallpaper.bitmap = bitmap;
        }
    }

    /** Keeps the scans asked for; a test runs them as the platform's scanner would, later. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        public static final List<Runnable> scans = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Each path gets its own deferred callback, which reports that path with a null Uri;
            // the mime types are ignored and nothing runs until a test runs the entry.
            for (String path : paths) scans.add(() -> callback.onScanCompleted(path, null));
        }
    }

    /** Starts the app as the manifest does: its launcher activity, in the application it names. */
    public static HomeActivity startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns the launcher intent the manifest declares, and its
        // component's class is loaded by name and built; the cast then requires that launcher to
        // be HomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (HomeActivity) start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, stepping its clock (players run on it), until the condition holds: the
     * web service and image loaders answer on their own threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one already true returns at once. Otherwise each pass
        // moves the main looper's clock on by 10 ms and sleeps 5 ms of real time for the other
        // threads. A delay of one second posted to the main looper thus runs after about a hundred
        // passes, and 20 seconds of real time without the condition fail the test.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    public static Intent nextStarted() {
        // Takes the oldest intent started and not yet taken, or null when none is queued;
        // Robolectric only records starts, so tests build the next screen from this intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity started for a result (plain starts, such as ad screens, are passed). */
    public static Intent startedFor(Activity activity, int requestCode) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> {
            // Activity.startActivity goes through startActivityForResult with request code -1, so
            // plain starts sit in the same queue; they are dropped until a real request reaches
            // the front.
            while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode == -1) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    public static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** A file in the app's folder on external storage, where it saves what it downloads or makes. */
    public static File saved(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + name);
    }

    /** A picture file, as a gallery pick hands it over. */
    public static Uri picture(int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour is part of the name, so pictures of different colours don't overwrite each
        // other: Color.RED, which is -65536, gives picked-65536.png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A tap at (x, y) of the view. */
    public static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and one point, 10 ms apart, so the view takes them as a
        // single tap; the coordinates are in the view's own space, and idling then runs what the
        // tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows the text, once the list shows it. */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals; only rows currently attached to the list are searched, and the
        // first match wins.
        View[] found = {null};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (showing(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view under root (or root) that shows the text, or null. */
    public static TextView showing(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = showing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
