/*
 * Drives the two video player activities with Robolectric. Each test starts a player through play,
 * which passes the extras a video list would and records the activity so releasePlayers can free
 * its player afterwards. Playback tests wait on the player's state, then check which URI the
 * player was given and that the media cache holds the streamed URL. Sharing tests install the
 * target packages, copy a served file under the saved name with save, click a share button, idle
 * the main looper and read the next started intent. Download tests read the dialog's private
 * fields by reflection to wait on its task or to get its pending request.
 */
package videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import videostatus.fragments.DownloadOnlinePortraitVideo;

/**
 * The two players on the stub web service: streaming through the media cache, the saved copy,
 * retry, and sharing (at once, or after the download dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends TestSupport {
    /**
     * Two different URLs, so the cache check for the portrait player cannot pass on the first
     * player's entry alone.
     */
    static final String CLIP1 = "http://content.example/webservice/videos/clip1.mp4";
    static final String CLIP2 = "http://content.example/webservice/videos/clip2.mp4";
    /**
     * A relative path, so it resolves against the working directory the tests run in; save and the
     * byte comparisons both read served files from here.
     */
    static final Path SERVED = Path.of("stubs/webservice/data/files");
    /**
     * Every activity that play starts, in order, so releasePlayers frees each player even when an
     * assertion fails partway through a test.
     */
    final List<Activity> players = new ArrayList<>();

    /**
     * Ready and ended both count, because a short clip may finish before the poll sees it ready; a
     * player that fails goes back to idle and never meets this condition.
     */
    static void waitUntilReady(SimpleExoPlayer player) throws InterruptedException {
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
    }

    /**
     * The parent folders are made first because Files.copy fails when they are missing; without a
     * replace option it also throws if the target exists, so a second save of the same name in one
     * test would fail.
     */
    static void save(String name, String served) throws Exception {
        saved(name).getParentFile().mkdirs();
        Files.copy(SERVED.resolve(served), saved(name).toPath());
    }

    /** Starts a player with the extras the category's video list gives it. */
    <T extends Activity> T play(Class<T> player, String url) {
        // TITLE and txtTotalView are the values the first test reads back from the title and
        // view-count text views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player)
                .putExtra("ID", "1").putExtra("TITLE", "Orange").putExtra("txtTotalView", "12")
                .putExtra("txtTotalLike", "3").putExtra("download_url", url);
        T activity = start(player, intent);
        players.add(activity);
        return activity;
    }

    @After
    public void releasePlayers() {
        for (Activity activity : players) {
            // play is only ever given these two classes, so the cast in the else branch holds; the
            // null check covers an activity that has no player.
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
        // The streaming player is given the remote URL itself, and the key check that follows
        // shows the stream went through media cache 0 under that same URL.
        assertEquals(Uri.parse(CLIP1), list.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(SBApp.getMediaCache(0).getKeys().contains(CLIP1));

        OnlinePortraitVideoPlay portrait = play(OnlinePortraitVideoPlay.class, CLIP2);
        waitUntilReady(portrait.player);
        assertTrue(SBApp.getMediaCache(0).getKeys().contains(CLIP2));

        // Saving the file before the third start makes the same URL play from the saved copy,
        // which the file URI assertion below checks.
        save("clip1.mp4", "videos/clip1.mp4");
        OnlineVideoPlay local = play(OnlineVideoPlay.class, CLIP1);
        waitUntilReady(local.player);
        assertEquals(Uri.fromFile(saved("clip1.mp4")), local.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void anErrorShowsRetryAndRetryStreamsTheVideo() throws Exception {
        // A PNG saved under the video's name makes the saved copy unplayable, which drives the
        // player into its error path.
        save("clip1.mp4", "thumbs/1.png");
        OnlineVideoPlay activity = play(OnlineVideoPlay.class, CLIP1);
        waitFor(() -> activity.retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.playerView.getVisibility());

        // The failed player is kept so it can be released by hand: the retry puts a new player in
        // the field, and releasePlayers only sees the current one.
        SimpleExoPlayer failed = activity.player;
        activity.retry.performClick();
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        failed.release();
        // The retried player streams the remote URL, not the broken saved file.
        waitUntilReady(activity.player);
        assertEquals(Uri.parse(CLIP1), activity.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void aSavedVideoIsSharedAtOnceToTheAppOfEachButton() throws Exception {
        // The three packages are installed so each app button starts its share, not the
        // not-installed message checked in the next test.
        install("com.whatsapp", "com.instagram.android", "com.facebook.katana");
        save("clip1.mp4", "videos/clip1.mp4");
        // buttons and apps are parallel arrays: clicking entry i must give a send aimed at
        // apps[i], and null marks the More button, whose chooser wraps an intent with no package.
        int[] buttons = {R.id.lnrWhatsapp, R.id.lnrInsta, R.id.lnrFacebook, R.id.lnrMore};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (Class<? extends Activity> player : List.of(OnlineVideoPlay.class, OnlinePortraitVideoPlay.class)) {
            Activity activity = play(player, CLIP1);
            for (int i = 0; i < buttons.length; i++) {
                activity.findViewById(buttons[i]).performClick();
                // Idling runs whatever work the click posted to the main looper before the started
                // intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent shared = shadowOf(activity).getNextStartedActivity();
                if (apps[i] == null) {
                    assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
                    // The chooser carries the actual send intent in EXTRA_INTENT, and the
                    // remaining checks inspect that.
                    shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
                }
                assertEquals(apps[i], shared.getPackage());
                assertEquals(Intent.ACTION_SEND, shared.getAction());
                assertEquals("video/*", shared.getType());
                Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
                // The stream is a content URI from the app's file provider, not a file URI, and
                // its path ends with the saved file's name.
                assertEquals("com.milavia.app.videostatusforsocialmedia.provider", stream.getAuthority());
                assertTrue(stream.getPath().endsWith("/clip1.mp4"));
            }
        }
    }

    @Test
    public void aMissingAppOrNetworkIsToldAndNothingIsShared() throws Exception {
        save("clip1.mp4", "videos/clip1.mp4");
        OnlineVideoPlay activity = play(OnlineVideoPlay.class, CLIP1);
        // WhatsApp is not installed at this point, so the click can only show a message.
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(showing(activity.getWindow().getDecorView(), "WhatsApp is not installed..."));

        install("com.whatsapp");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the More button reports no connection even though a file is
        // saved.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.lnrMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(showing(activity.getWindow().getDecorView(), "No Internet !!"));
        // Neither click may have started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The download dialog the Facebook button opens for a video not saved yet. */
    static DownloadOnlinePortraitVideo facebookDialog(OnlinePortraitVideoPlay activity) {
        activity.findViewById(R.id.lnrFacebook).performClick();
        // Running the transaction at once lets the dialog be found by its tag straight after the
        // click; if the click opened no dialog, findFragmentByTag gives null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DownloadOnlinePortraitVideo) activity.getSupportFragmentManager().findFragmentByTag("showSpeed");
    }

    @Test
    public void withoutASavedCopyTheDialogDownloadsTheVideoIntoTheAppFolderThenSharesIt() throws Exception {
        install("com.facebook.katana");
        OnlinePortraitVideoPlay activity = play(OnlinePortraitVideoPlay.class, CLIP2);
        DownloadOnlinePortraitVideo dialog = facebookDialog(activity);
        // Its picture comes from Constants.shareImageUrl's host, which the stand-in service answers.
        ImageView scene = dialog.getView().findViewById(R.id.scene);
        // Waiting for the drawable and then comparing its size with the decoded served file shows
        // the dialog loaded that picture and not some other image.
        waitFor(() -> scene.getDrawable() != null);
        Bitmap served = BitmapFactory.decodeFile(SERVED.resolve("photos/1958782/pexels-photo-1958782.jpeg").toString());
        assertEquals(served.getWidth(), scene.getDrawable().getIntrinsicWidth());
        assertEquals(served.getHeight(), scene.getDrawable().getIntrinsicHeight());
        // downloadTask is private, so it is read by reflection; the wait below holds until the
        // task exists and has finished.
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
        // Byte equality shows the whole served clip was written under the saved name.
        assertArrayEquals(Files.readAllBytes(SERVED.resolve("videos/clip2.mp4")), Files.readAllBytes(saved("clip2.mp4").toPath()));
        assertEquals("100 %", ((TextView) dialog.getView().findViewById(R.id.txtSize)).getText().toString());
        assertEquals(100, ((ProgressBar) dialog.getView().findViewById(R.id.splash_screen_progress_bar)).getProgress());
        // Nothing is shared yet, because sharing waits for the media scan to report back.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The platform's scanner calls back on a thread of its own once it has scanned the file.
        Thread scanner = new Thread(MediaScanner.scans.get(0));
        scanner.start();
        // Joining before idling makes sure whatever the callback posted is already queued when the
        // main looper is idled.
        scanner.join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", shared.getPackage());
        assertTrue(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/clip2.mp4"));
        // The dialog has dismissed itself once it has shared.
        assertFalse(dialog.isAdded());
        assertEquals("Ready to share \ud83d\ude0e", ShadowToast.getTextOfLatestToast());

        // a dialog for a video saved before shares it once
        MediaScanner.scans.clear();
        // clip2.mp4 is already saved, so showing this dialog must start exactly one scan.
        DownloadOnlinePortraitVideo.newInstance(CLIP2, "clip2.mp4", 4).show(activity.getSupportFragmentManager(), "again");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, MediaScanner.scans.size());
    }

    @Test
    public void aDialogClosedBeforeTheServiceAnswersCancelsItsRequest() throws Exception {
        install("com.facebook.katana");
        OnlinePortraitVideoPlay activity = play(OnlinePortraitVideoPlay.class, CLIP2);
        DownloadOnlinePortraitVideo dialog = facebookDialog(activity);
        Field pending = DownloadOnlinePortraitVideo.class.getDeclaredField("pendingCall");
        pending.setAccessible(true);
        // The request is read before dismissing, so its cancel state can still be checked once the
        // dialog is gone.
        Call<?> request = (Call<?>) pending.get(dialog);
        dialog.dismiss();
        // Idling runs the dismissal's main-looper work before the cancel state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isCanceled());
    }
}
