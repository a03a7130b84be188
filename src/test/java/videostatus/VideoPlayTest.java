package videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import videostatus.fragments.DownloadOnlinePortraitVideo;

/**
 * The two players on the stub web service: streaming through the media cache, the saved copy,
 * retry, and sharing (at once, or after the download dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayTest.MediaScanner.class)
public class VideoPlayTest {
    static final String CLIP1 = "http://content.example/webservice/videos/clip1.mp4";
    static final String CLIP2 = "http://content.example/webservice/videos/clip2.mp4";
    static final Path SERVED = Path.of("stubs/webservice/data/files");
    final List<Activity> players = new ArrayList<>();

    /** Keeps the scans asked for; the test runs them as the platform's scanner would, later. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        static final List<Runnable> scans = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) scans.add(() -> callback.onScanCompleted(path, null));
        }
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Steps the fake clock, which the player's thread runs on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(1)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static void waitUntilReady(SimpleExoPlayer player) throws InterruptedException {
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
    }

    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name), name);
    }

    static void save(String name, String served) throws Exception {
        saved(name).getParentFile().mkdirs();
        Files.copy(SERVED.resolve(served), saved(name).toPath());
    }

    static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Starts a player with the extras the category's video list gives it. */
    <T extends Activity> T play(Class<T> player, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player)
                .putExtra("ID", "1").putExtra("TITLE", "Orange").putExtra("txtTotalView", "12")
                .putExtra("txtTotalLike", "3").putExtra("download_url", url);
        T activity = Robolectric.buildActivity(player, intent).setup().get();
        players.add(activity);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        VideoListTest.retrofitCallsBackOnTheMainThread();
        // FileProvider keeps the paths of its first use for the process; each test has new folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        MediaScanner.scans.clear();
    }

    @After
    public void releasePlayers() {
        for (Activity activity : players) {
            SimpleExoPlayer player = activity instanceof OnlineVideoPlay ? ((OnlineVideoPlay) activity).player
                    : ((OnlinePortraitVideoPlay) activity).player;
            if (player != null) player.release();
        }
    }

    @Test
    public void bothPlayersStreamThroughTheMediaCacheAndASavedCopyPlaysFromItsFile() throws Exception {
        OnlineVideoPlay list = play(OnlineVideoPlay.class, CLIP1);
        assertEquals("Orange", ((TextView) list.findViewById(R.id.txtTitle1)).getText().toString());
        assertEquals("12", list.txtTotalView.getText().toString());
        waitUntilReady(list.player);
        assertEquals(Uri.parse(CLIP1), list.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(SBApp.getMediaCache(0).getKeys().contains(CLIP1));

        OnlinePortraitVideoPlay portrait = play(OnlinePortraitVideoPlay.class, CLIP2);
        waitUntilReady(portrait.player);
        assertTrue(SBApp.getMediaCache(0).getKeys().contains(CLIP2));

        save("clip1.mp4", "videos/clip1.mp4");
        OnlineVideoPlay local = play(OnlineVideoPlay.class, CLIP1);
        waitUntilReady(local.player);
        assertEquals(Uri.fromFile(saved("clip1.mp4")), local.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void anErrorShowsRetryAndRetryStreamsTheVideo() throws Exception {
        save("clip1.mp4", "thumbs/1.png");
        OnlineVideoPlay activity = play(OnlineVideoPlay.class, CLIP1);
        waitFor(() -> activity.retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.playerView.getVisibility());

        SimpleExoPlayer failed = activity.player;
        activity.retry.performClick();
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        failed.release();
        waitUntilReady(activity.player);
        assertEquals(Uri.parse(CLIP1), activity.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void aSavedVideoIsSharedAtOnceToTheAppOfEachButton() throws Exception {
        install("com.whatsapp", "com.instagram.android", "com.facebook.katana");
        save("clip1.mp4", "videos/clip1.mp4");
        int[] buttons = {R.id.lnrWhatsapp, R.id.lnrInsta, R.id.lnrFacebook, R.id.lnrMore};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (Class<? extends Activity> player : List.of(OnlineVideoPlay.class, OnlinePortraitVideoPlay.class)) {
            Activity activity = play(player, CLIP1);
            for (int i = 0; i < buttons.length; i++) {
                activity.findViewById(buttons[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent shared = shadowOf(activity).getNextStartedActivity();
                if (apps[i] == null) {
                    assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
                    shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
                }
                assertEquals(apps[i], shared.getPackage());
                assertEquals(Intent.ACTION_SEND, shared.getAction());
                assertEquals("video/*", shared.getType());
                Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("com.milavia.app.videostatusforsocialmedia.provider", stream.getAuthority());
                assertTrue(stream.getPath().endsWith("/clip1.mp4"));
            }
        }
    }

    @Test
    public void aMissingAppOrNetworkIsToldAndNothingIsShared() throws Exception {
        save("clip1.mp4", "videos/clip1.mp4");
        OnlineVideoPlay activity = play(OnlineVideoPlay.class, CLIP1);
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "WhatsApp is not installed..."));

        install("com.whatsapp");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.lnrMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "No Internet !!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutASavedCopyTheDialogDownloadsTheVideoIntoTheAppFolderThenSharesIt() throws Exception {
        install("com.facebook.katana");
        OnlinePortraitVideoPlay activity = play(OnlinePortraitVideoPlay.class, CLIP2);
        activity.findViewById(R.id.lnrFacebook).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DownloadOnlinePortraitVideo dialog = (DownloadOnlinePortraitVideo) activity.getSupportFragmentManager()
                .findFragmentByTag("showSpeed");
        Field task = DownloadOnlinePortraitVideo.class.getDeclaredField("downloadTask");
        task.setAccessible(true);
        waitFor(() -> {
            try {
                AsyncTask<?, ?, ?> download = (AsyncTask<?, ?, ?>) task.get(dialog);
                return download != null && download.getStatus() == AsyncTask.Status.FINISHED;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertArrayEquals(Files.readAllBytes(SERVED.resolve("videos/clip2.mp4")), Files.readAllBytes(saved("clip2.mp4").toPath()));
        assertEquals("100 %", ((TextView) dialog.getView().findViewById(R.id.txtSize)).getText().toString());
        assertEquals(100, ((ProgressBar) dialog.getView().findViewById(R.id.splash_screen_progress_bar)).getProgress());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The platform's scanner calls back on a thread of its own once it has scanned the file.
        Thread scanner = new Thread(MediaScanner.scans.get(0));
        scanner.start();
        scanner.join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", shared.getPackage());
        assertTrue(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/clip2.mp4"));
        assertFalse(dialog.isAdded());
        assertEquals("Ready to share \ud83d\ude0e", ShadowToast.getTextOfLatestToast());
    }
}
