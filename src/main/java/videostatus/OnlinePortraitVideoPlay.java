/*
 * Streams one online video from a URL passed in the launching intent, using ExoPlayer reading
 * through a caching data source, and shows the video's title and its view and like counts. The
 * share buttons check that the target package is installed and that the network is up, then call
 * downloadThenShare. That method shares a copy already saved under external storage, or opens a
 * download dialog for it. The player field is shared by playVideo, the pause and resume helpers
 * and downloadThenShare, and stays null until playVideo has run. A playback error hides the player
 * and shows a retry icon that calls playVideo again.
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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.BannerAdLoader;
import com.milavia.app.videostatusforsocialmedia.util.AppUtils;
import com.milavia.app.videostatusforsocialmedia.util.CacheDataSourceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import videostatus.fragments.DownloadOnlinePortraitVideo;

/**
 * Fields with package access and no initializer, such as dfd, pbVid, retry and controls, are
 * assigned by OnlinePortraitVideoPlay_ViewBinding when ButterKnife.bind runs, which is why they
 * are not private.
 */
public class OnlinePortraitVideoPlay extends AppCompatActivity {
    private static final String TAG = OnlinePortraitVideoPlay.class.getSimpleName();
    PlayerControlView controls;
    ProgressBar pbVid;
    RelativeLayout dfd;
    Uri videoUri;
    PlayerView playerView;
    MediaSource mediaSource;
    ExtractorsFactory extractorsFactory;
    BandwidthMeter bandwidthMeter;
    SimpleExoPlayer player;
    String downloadUrl;
    String videoId;
    TextView txtNoVideoError;
    LinearLayout socialMedia;
    ImageView retry;
    LinearLayout banner_container;
    SBApp app;
    private String intentTitle;
    private String title;
    /**
     * Set only when downloadThenShare finds no saved copy of the video; it keeps the last dialog
     * shown.
     */
    private DownloadOnlinePortraitVideo downloadDialog;
    String viewCount, likeCount;
    TextView txtTotalView;
    TextView txtTotalLike;
    // cache sizes handed to the data source factory
    private long maxBytes = (long) 1024 * 1024 * 50;

    TextView titleView;
    /**
     * The cast applies to the first factor, so the whole product is computed as a long: 1024 *
     * 1024 * 2 = 2,097,152 bytes here, and 52,428,800 for maxBytes. Both are passed to the
     * CacheDataSourceFactory constructor in playVideo.
     */
    private long minBytes = (long) 1024 * 1024 * 2;
    TrackSelector trackSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_portrait_video_play);
        // Must run before banner_container, txtTotalView, txtTotalLike and retry are used below,
        // because this call is what assigns them through the binding class; without it those lines
        // would throw NullPointerException.
        ButterKnife.bind(this);

        // All values come from the launching intent's extras, and any of them may be null; a
        // missing download_url only skips the automatic playVideo call at the end.
        videoId = getIntent().getStringExtra("ID");
        intentTitle = getIntent().getStringExtra("TITLE");
        title = intentTitle;
        getIntent().getStringExtra("IMG");
        likeCount = getIntent().getStringExtra("txtTotalLike");
        downloadUrl = getIntent().getStringExtra("download_url");
        viewCount = getIntent().getStringExtra("txtTotalView");
        getIntent().getStringExtra("query");

        app = (SBApp) getApplication();


        // playerView and titleView are looked up directly, not through the binding class.
        playerView = findViewById(R.id.exo_player_view);

        titleView = findViewById(R.id.txtTitle1);
        titleView.setText(title);

        // banner ad
        new BannerAdLoader(OnlinePortraitVideoPlay.this, banner_container, 1);


        app.getYourl();



        txtTotalView.setText(viewCount);
        txtTotalLike.setText(likeCount);
       

        // Each tap rebuilds the player from the same downloadUrl that onCreate read.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(downloadUrl);
            }
        });

        Log.e(TAG, "onCreate: " + downloadUrl);
        if (downloadUrl != null)
            playVideo(downloadUrl);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("WrongConstant")
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * The target code is passed unchanged either to shareVideo or to the download dialog, so 1, 2,
     * 4 and 8 keep their meaning across the download.
     */
    private void downloadThenShare(int target) {
        boolean isOperatedInternal = false;
        // player stays null until playVideo has run, so getPlayWhenReady() and
        // setPlayWhenReady(false) are called only on a built player.
        if (player != null) {
            isOperatedInternal = player.getPlayWhenReady();
        }
        // Playback is paused only if it was running; nothing here restarts it.
        if (isOperatedInternal)
            player.setPlayWhenReady(false);

        // The file name is the text after the last slash: ".../videos/clip42.mp4" gives
        // "clip42.mp4", and any query string stays attached. With no slash, lastIndexOf returns -1
        // and the whole URL is used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);

        // The folder sits at the external storage root and is named after the app_name string
        // resource.
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/" +
                getResources().getString(R.string.app_name));
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }

        File file = new File(imagesFolder, fileName);
        // A file saved by an earlier share of the same URL is reused, so sharing that video again
        // needs no download.
        if (file.exists()) {
            shareVideo(target, file);
        } else {
            // The dialog is tagged "showSpeed" in the fragment manager; what it does after
            // downloading is handled in that class.
            downloadDialog = DownloadOnlinePortraitVideo.newInstance(downloadUrl, fileName,
                    target);
            downloadDialog.setCancelable(true);
            downloadDialog.show(
                    getSupportFragmentManager(), "showSpeed");
        }
    }

    /**
     * Targets 1, 2 and 4 each pin the send intent to one app's package. Any other value, including
     * the 8 passed by onMoreClick, goes through the system chooser. Each branch reports a missing
     * receiver with a toast.
     */
    private void shareVideo(int target, File file) {

        // FileProvider turns the file into a content URI under this authority. The authority must
        // match a declared provider and the file must lie in one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(OnlinePortraitVideoPlay.this,
                "com.milavia.app.videostatusforsocialmedia.provider", file);

        // Lowercasing with Locale.ENGLISH keeps the package name unchanged under locales whose
        // case rules differ, such as Turkish dotted and dotless i.
        String shareText = "\n\n" + getString(R.string.save_image_created) + " App\n\nDownload app get awesome video status !" +
                "\n\n https://play.google.com/store/apps/details?id=" + (getPackageName().toLowerCase(Locale.ENGLISH));

        if (target == 1) {
            try {
                Intent whatsappIntent = new Intent("android.intent.action.SEND");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.setType("video/*");
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                // runOnUiThread runs the toast at once on the main thread, and posts it there when
                // called from any other thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlinePortraitVideoPlay.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (target == 2) {

            try {
                Intent whatsappIntent = new Intent("android.intent.action.SEND");
                whatsappIntent.setPackage("com.instagram.android");
                whatsappIntent.setType("video/*");
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlinePortraitVideoPlay.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (target == 4) {
            try {
                Intent whatsappIntent = new Intent("android.intent.action.SEND");
                whatsappIntent.setPackage("com.facebook.katana");
                whatsappIntent.setType("video/*");
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                startActivity(whatsappIntent);

            } catch (ActivityNotFoundException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlinePortraitVideoPlay.this, "Facebook not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                // Wrapping the intent in createChooser lets the user pick any app that accepts a
                // video stream, since no package is set on it.
                startActivity(Intent.createChooser(shareIntent, "Share Video Status"));
            } catch (android.content.ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlinePortraitVideoPlay.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * pausePlayer and resumePlayer differ only in the flag passed to setPlayWhenReady. Both do
     * nothing before playVideo has built a player.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * The install check runs before the network check, so a missing app is reported even when
     * offline.
     */
    public void onWhatsapp(View view) {
        if (!isPackageInstalled("com.whatsapp")) {
            Snackbar.make(dfd, "WhatsApp is not installed...",
                    Snackbar.LENGTH_LONG).show();
        } else if (AppUtils.isNetworkAvailable()) {
            downloadThenShare(1);
        } else {
            Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same order as onWhatsapp: install check, then network check, then target 2.
     */
    public void onInsta(View view) {
        if (!isPackageInstalled("com.instagram.android")) {
            Snackbar.make(dfd, "Instagram is not installed...",
                    Snackbar.LENGTH_LONG).show();
        } else if (AppUtils.isNetworkAvailable()) {
            downloadThenShare(2);
        } else {
            Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same order as onWhatsapp, with target 4.
     */
    public void onFacebook(View view) {
        if (!isPackageInstalled("com.facebook.katana")) {
            Snackbar.make(dfd, "Facebook is not installed...",
                    Snackbar.LENGTH_LONG).show();
        } else if (AppUtils.isNetworkAvailable()) {
            downloadThenShare(4);
        } else {
            Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * There is no install check here because no package is pinned for target 8.
     */
    public void onMoreClick(View view) {
        if (AppUtils.isNetworkAvailable()) {
            downloadThenShare(8);
        } else {
            Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // Resumes playback paused by onPause, for example on return from a share target's
        // activity.
        super.onResume();
        AppUtils.printLog(TAG, "onResume");
        if (player != null)
            resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.printLog(TAG, "onPause");
        // pausePlayer already ignores a null player, so no guard is needed here.
        pausePlayer();
    }

    /**
     * Every call builds a new player, with a bandwidth meter, an adaptive track selector and a
     * progressive source reading through CacheDataSourceFactory. It attaches the player to both
     * the control view and the player view, then prepares it and starts it. The player field is
     * reassigned on each call. Any exception is only logged, so the views stay as this method left
     * them up to the failing step.
     */
    public void playVideo(String currentUrl) {

        try {

            // Undoes what the error callback set, so a retry shows the player again.
            playerView.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            // controls and playerView are given the same player instance, so both show one
            // playback state.
            controls.setPlayer(player);
            videoUri = Uri.parse(currentUrl);

            new DefaultHttpDataSource.Factory().setUserAgent("exoplayer_video");
            extractorsFactory = new DefaultExtractorsFactory();
            CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(this, maxBytes, minBytes);
            // ProgressiveMediaSource reads a single media file from start to end, and the default
            // extractors detect its container format from the data.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));
            playerView.setPlayer(player);
            player.setMediaSource(mediaSource);
            player.prepare();

            // Only onPlayerError, onPlayerStateChanged and onIsLoadingChanged change the screen;
            // the other callbacks are empty.
            player.addListener(new Player.Listener() {

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // The retry icon shown below calls playVideo, which sets both views back.
                    playerView.setVisibility(View.GONE);

                    Log.e(TAG, "onPlayerError: " + error.getMessage());
                    retry.setVisibility(View.VISIBLE);

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    Log.e("PlayFragment", "Listener-onPlayerStateChanged..." + playbackState);
                    // Buffering brings the spinner above the video and shows it, and ready hides
                    // it. Idle and ended (the default case) leave it as it was.
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_READY:
                            pbVid.setVisibility(View.GONE);
                            break;
                        case Player.STATE_BUFFERING:
                            pbVid.bringToFront();
                            pbVid.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    // This also toggles pbVid, so the spinner follows whichever of this callback
                    // or onPlayerStateChanged fired last.
                    if (isLoading) {
                        pbVid.setVisibility(View.VISIBLE);
                    } else {
                        pbVid.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }
            });

            // Playback starts on its own as soon as the prepared player reaches the ready state.
            player.setPlayWhenReady(true);

        } catch (Exception e) {
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has begun finishing the activity.
        app.showInterstitialAd(1);
    }

    @Override
    public void onSaveInstanceState(Bundle tmpInstanceState) {
        super.onSaveInstanceState(tmpInstanceState);
        // onCreate never reads savedInstanceState, so this value is stored but not restored by
        // this class.
        tmpInstanceState.putString("currentVideoID", videoId);
    }



}
