/*
 * Plays one chosen video and lets the user share it to another app. onCreate reads the title,
 * counts and download URL from the Intent. It then plays a copy already saved in the app's
 * external-storage folder, or streams the URL through a cache when there is none. Share buttons
 * check for the target app and a network, then call downloadOrShare with a numeric share code.
 * That method pauses playback and either shares the saved file at once through a FileProvider URI
 * or opens a download dialog carrying the same code. Lifecycle callbacks pause and resume whatever
 * player the player field holds and carry its position across recreation.
 */
package videostatus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import com.facebook.ads.NativeAdLayout;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.NativeAdLoader;
import com.milavia.app.videostatusforsocialmedia.util.AppUtils;
import com.milavia.app.videostatusforsocialmedia.util.CacheDataSourceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import videostatus.fragments.DownloadOnlinePortraitVideo;

public class OnlineVideoPlay extends AppCompatActivity {

    /**
     * The anchor view for every Snackbar message, bound from the view with id dfd.
     */
    RelativeLayout rootLayout;
    ProgressBar pbVid;
    LinearLayout socialMedia;
    /**
     * Hidden whenever initPlayer starts, and shown by either onPlayerError handler.
     */
    ImageView retry;
    NativeAdLayout nativeAdContainer;

    PlayerView playerView;
    /**
     * Null until playVideo or initPlayer runs, and it stays null when the Intent had no
     * download_url. That is why pause, resume and restore check it.
     */
    SimpleExoPlayer player;
    TrackSelector trackSelector;
    ExtractorsFactory extractorsFactory;
    BandwidthMeter bandwidthMeter;

    Uri videoUri;
    TextView txtNoVideoError;
    TextView txtTotalView;
    TextView txtTotalLike;

    TextView titleView;

    private boolean playerFullscreen = false;
    private int resumeWindow;
    private long resumePosition;
    String videoId;

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes. It is passed with cacheFragmentSize (2 × 1024 × 1024 =
     * 2,097,152 bytes) to CacheDataSourceFactory when streaming.
     */
    private long maxCacheSize = 50 * 1024 * 1024;
    private long cacheFragmentSize = 2 * 1024 * 1024;

    private String title, videoTitle;
    /**
     * Both the stream source and the basis of the saved file's name; onCreate, the retry click and
     * downloadOrShare all read it.
     */
    String downloadUrl;
    private DownloadOnlinePortraitVideo dialogFragment;
    SBApp app;

    String totalView;
    String totalLike;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_online_video_play);
        // Must follow setContentView and come before the bound views below, such as
        // nativeAdContainer and txtTotalView, are used.
        ButterKnife.bind(this);

        // A missing extra reads as null; a null download_url means no player is built below.
        videoId = getIntent().getStringExtra("ID");
        videoTitle = getIntent().getStringExtra("TITLE");
        title = videoTitle;
        getIntent().getStringExtra("IMG");
        totalLike = getIntent().getStringExtra("txtTotalLike");
        downloadUrl = getIntent().getStringExtra("download_url");
        totalView = getIntent().getStringExtra("txtTotalView");
        getIntent().getStringExtra("query");

        app = (SBApp) getApplication();
        playerView = findViewById(R.id.exo_player_view);

        titleView = (TextView) findViewById(R.id.txtTitle1);
        titleView.setText(title);

        titleView.setSelected(true);
        // Constructed with the bound ad container for its own effect; the instance is not kept.
        new NativeAdLoader(this, nativeAdContainer);

        txtTotalView.setText(totalView);
        txtTotalLike.setText(totalLike);

        if (downloadUrl != null) {
            // Keeps the text after the last '/': a/b/clip.mp4 gives clip.mp4, and a string with no
            // '/' gives lastIndexOf -1, so index 0 and the whole string.
            String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);

            // downloadOrShare builds the same folder and name, so a copy saved there is found by
            // both.
            File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
            if (!mFolder.exists()) {
                // The mkdirs result is not checked. If the folder cannot be made, file.exists()
                // below is false and the video simply streams.
                mFolder.mkdirs();
            }
            File file = new File(mFolder, filename);
            // play the downloaded copy if there is one, else stream
            if (file.exists()) {
                // Uri.fromFile gives a file URI, which playVideo reads through a FileDataSource.
                playVideo(Uri.fromFile(file));
            } else {
                initPlayer(downloadUrl);
            }
        }

        // Retry streams the video again after an error hid the player.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This always streams from downloadUrl, even when the playback that failed was a
                // saved local copy, and each click builds a new player.
                initPlayer(downloadUrl);
            }
        });
    }

    /**
     * The share code passed to downloadOrShare becomes shareVideo's i for a saved copy, or travels
     * through the download dialog to its share otherwise.
     */
    public void onWhatsapp(View view) {
        if (!isPackageInstalled("com.whatsapp"))
            Snackbar.make(rootLayout, "WhatsApp is not installed...", Snackbar.LENGTH_LONG).show();
        else {
            // The network check comes before downloadOrShare, so sharing needs a connection even
            // when a saved copy would make downloading unnecessary.
            if (AppUtils.isNetworkAvailable()) {
                downloadOrShare(1);
            } else {
                Snackbar.make(rootLayout, "No Internet !!", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void onInsta(View view) {
        if (!isPackageInstalled("com.instagram.android")) {
            Snackbar.make(rootLayout, "Instagram is not installed...", Snackbar.LENGTH_LONG).show();
        } else {
            if (AppUtils.isNetworkAvailable()) {
                // Code 2 selects shareVideo's branch pinned to the package checked above.
                downloadOrShare(2);
            } else {
                Snackbar.make(rootLayout, "No Internet !!", Snackbar.LENGTH_LONG).show();
            }

        }
    }

    public void onFacebook(View view) {
        if (!isPackageInstalled("com.facebook.katana"))
            Snackbar.make(rootLayout, "Facebook is not installed...", Snackbar.LENGTH_LONG).show();
        else {
            if (AppUtils.isNetworkAvailable()) {
                // Code 4 likewise selects the branch pinned to the package checked above.
                downloadOrShare(4);
            } else {
                Snackbar.make(rootLayout, "No Internet !!", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * There is no install check here. Code 8 matches none of shareVideo's 1, 2 or 4 branches, so
     * it reaches the chooser, where the user picks any app.
     */
    public void onMoreClick(View view) {
        if (AppUtils.isNetworkAvailable()) {
            downloadOrShare(8);
        } else {
            Snackbar.make(rootLayout, "No Internet !!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the saved file to a content URI through the FileProvider authority, which must match a
     * provider the app declares. It attaches the URI as the stream with a video MIME type; every
     * branch sends the same subject and promotional text. Codes 1, 2 and 4 pin the Intent to one
     * package, and any other code goes through a system chooser. When startActivity finds no
     * activity, a Toast replaces the share.
     */
    private void shareVideo(int i, File file) {

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured for.
        Uri uri = FileProvider.getUriForFile(this, "com.milavia.app.videostatusforsocialmedia.provider", file);

        String body = "\n\n" + getString(R.string.save_image_created) + " App\n\nDownload app get awesome video status !\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        if (i == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.setType("video/*");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                // This string key is the value of Intent.EXTRA_STREAM.
                intent.putExtra("android.intent.extra.STREAM", uri);
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineVideoPlay.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (i == 2) {
            try {
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setPackage("com.instagram.android");
                intent2.setType("video/*");
                intent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                intent2.putExtra(android.content.Intent.EXTRA_TEXT, body);
                intent2.putExtra("android.intent.extra.STREAM", uri);
                startActivity(intent2);
            } catch (ActivityNotFoundException unused2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineVideoPlay.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (i == 4) {
            try {
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.setPackage("com.facebook.katana");
                intent4.setType("video/*");
                intent4.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                intent4.putExtra(android.content.Intent.EXTRA_TEXT, body);
                intent4.putExtra("android.intent.extra.STREAM", uri);
                startActivity(intent4);
            } catch (ActivityNotFoundException unused4) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineVideoPlay.this, "Facebook not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            try {
                Intent intent5 = new Intent(Intent.ACTION_SEND);
                intent5.setType("video/*");
                intent5.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                intent5.putExtra(android.content.Intent.EXTRA_TEXT, body);
                intent5.putExtra("android.intent.extra.STREAM", uri);
                startActivity(Intent.createChooser(intent5, "Share Video Status"));
            } catch (ActivityNotFoundException unused5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineVideoPlay.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Plays a local file. It builds a player with default track selection and load control, and
     * attaches a listener that drives the spinner and the error state. It then opens a
     * FileDataSource on the URI itself so that getUri() can name the media item. The factory given
     * to ProgressiveMediaSource hands back that same opened instance instead of making a new one.
     */
    private void playVideo(Uri uri) {
        playerView.setVisibility(View.VISIBLE);
        playerView.showController();

        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters params) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            // Both this and onPlayerStateChanged set pbVid, so whichever callback fires last
            // decides whether the spinner shows.
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    pbVid.setVisibility(View.VISIBLE);
                } else {
                    pbVid.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // Hides the video and offers retry. Retry calls initPlayer, so recovery streams
                // from downloadUrl instead of reopening the local file.
                playerView.setVisibility(View.GONE);
                Log.e("===", "onPlayerError: " + exoPlaybackException.getMessage());
                retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e("PlayFragment", "Listener-onPlayerStateChanged..." + playbackState);
                switch (playbackState) {
                    // STATE_IDLE, and STATE_ENDED which has no case, leave the spinner as it is.
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        // Raises the spinner above its siblings so the player view does not cover
                        // it.
                        pbVid.bringToFront();
                        pbVid.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        pbVid.setVisibility(View.GONE);
                        break;
                }
            }
        });
        DataSpec dataSpec = new DataSpec(uri);
        FileDataSource fileDataSource = new FileDataSource();
        // A failed open is only printed, and setup carries on with the same data source.
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(fileDataSource.getUri()));
        playerView.setPlayer(player);
        player.setMediaSource(mediaSource);
        player.prepare();
        // prepare starts loading; with playWhenReady true, playback begins once enough data is
        // buffered.
        player.setPlayWhenReady(true);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package manager cannot find the
     * package, and that becomes false. The returned info, including the activities the flag asks
     * for, is discarded.
     */
    @SuppressLint("WrongConstant")
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Precondition: downloadUrl is non-null, since substring is called on it. The path is rebuilt
     * exactly as in onCreate. An existing file is shared at once. Otherwise a
     * DownloadOnlinePortraitVideo dialog gets the URL, the file name and share code i.
     */
    private void downloadOrShare(int i) {
        // Pauses only a player that is set to play, so a paused or absent player is left alone.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
        String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        File file = new File(mFolder, filename);
        if (file.exists()) {
            shareVideo(i, file);
        } else {
            dialogFragment = DownloadOnlinePortraitVideo.newInstance(downloadUrl, filename, i);
            // Cancelable, so back or a tap outside dismisses the dialog.
            dialogFragment.setCancelable(true);
            dialogFragment.show(getSupportFragmentManager(), "showSpeed");
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Sets playWhenReady to true whatever it was, so a video the user paused before leaving starts
     * again when onResume calls this.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.printLog("===", "onPause");
        // Stops playback while the activity is not in the foreground; onResume restarts it.
        pausePlayer();

    }

    /**
     * The platform calls this two-argument overload only for activities persisted across reboots.
     * The one-argument overload below stores "position" for onRestoreInstanceState on every other
     * save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("resumeWindow", resumeWindow);
        outState.putLong("resumePosition", resumePosition);
        outState.putBoolean("playerFullscreen", playerFullscreen);
        outState.putLong("position", player.getCurrentPosition());

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs on the normal save path and stores the video id and the playback position.
        outState.putString("currentVideoID", videoId);
        // Skipped when no player exists, and the restore below then reads the default 0.
        if (player != null)
            outState.putLong("position", player.getCurrentPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The platform calls this after onStart and before onResume, and only when there is saved
        // state. The player built in onCreate already exists, so the seek moves the new playback
        // to the saved position. getLong gives 0 when the key is absent.
        super.onRestoreInstanceState(savedInstanceState);
        if (player != null) {
            player.seekTo(savedInstanceState.getLong("position"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.printLog("===", "onResume");
        if (player != null) {
            resumePlayer();
        }
    }

    /**
     * Streams mediaUrl. It clears any error state and builds a player with a bandwidth meter and
     * adaptive track selection. The URL is read through a CacheDataSourceFactory sized by the two
     * cache fields. After prepare, it attaches the same spinner and error listener as playVideo
     * and starts playback. Each call puts a new instance in the player field. Any exception during
     * setup is only logged, which leaves the player view shown and retry hidden.
     */
    public void initPlayer(String mediaUrl) {
        try {
            Log.e("===", "onCreate: -------------------------------------------------------------------------step 5");
            // Undoes what onPlayerError did, so a retry shows the player again.
            playerView.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            playerView.showController();

            bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            videoUri = Uri.parse(mediaUrl);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer_video");
            extractorsFactory = new DefaultExtractorsFactory();
            // ProgressiveMediaSource reads the URL through this cache factory.
            CacheDataSourceFactory sourceFactory = new CacheDataSourceFactory(this, maxCacheSize, cacheFragmentSize);
            ProgressiveMediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(sourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));

            playerView.setPlayer(player);
            player.setMediaSource(mediaSource);
            player.prepare();

            player.addListener(new Player.Listener() {
                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters params) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    if (isLoading) {
                        pbVid.setVisibility(View.VISIBLE);
                    } else {
                        pbVid.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                    playerView.setVisibility(View.GONE);
                    Log.e("===", "onPlayerError: " + exoPlaybackException.getMessage());
                    retry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.e("PlayFragment", "Listener-onPlayerStateChanged..." + playbackState);
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_BUFFERING:
                            pbVid.bringToFront();
                            pbVid.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            pbVid.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            player.setPlayWhenReady(true);


        } catch (Exception e) {
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }

    }

}
