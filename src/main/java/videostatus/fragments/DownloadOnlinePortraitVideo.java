/*
 * A bottom sheet that saves one video into a folder named after the app on external storage and
 * then hands it to a share target. newInstance stores the link, title and index as arguments,
 * onCreate reads them back, and onViewCreated either shares a file already saved under that title
 * or calls startDownload. startDownload enqueues a Retrofit call, and a successful response goes
 * to DownloadTask, which streams the body to disk, posts progress to the UI thread and then calls
 * shareDownloadedVideo. onDismiss cancels pendingCall and any running downloadTask, so a closed
 * dialog does not go on downloading or sharing.
 */
package videostatus.fragments;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import app.image.request.ImageLoader;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.AppUtils;
import com.milavia.app.videostatusforsocialmedia.util.Constants;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadOnlinePortraitVideo extends BottomSheetDialogFragment {

    /**
     * Created only in onResponse of a successful call; onDismiss reads its status to decide
     * whether to cancel.
     */
    DownloadTask downloadTask;
    /**
     * Progress figures written by the background task on every chunk, in megabytes (bytes divided
     * by 1,048,576); for example 5,242,880 bytes gives 5.0, and totalMegabytesInt truncates 3.9 to
     * 3.
     */
    private double downloadedMegabytes;
    private int totalMegabytesInt;
    private double totalMegabytes;

    CardView cardDownload;
    RelativeLayout layoutProgress;

    ImageView scene;

    TextView txtSize;

    ProgressBar splash_screen_progress_bar;

    TextView txtTotalSize;

    /**
     * Selects the share target in shareDownloadedVideo: 1, 2 and 4 each name one fixed app
     * package, and any other value opens a chooser.
     */
    private int index;
    private String link, title;

    /**
     * Built when the fragment is constructed; getByUrl receives the full video link, so the base
     * URL does not shape the download address.
     */
    ApiService apiService = ServiceFactory.createService(ApiService.class,
            "http://status-service.example/webservice/");

    /**
     * The most recent request, kept so onDismiss can cancel it before its answer arrives.
     */
    private Call<ResponseBody> pendingCall;

    /**
     * Keys put here are read back in onCreate under the same names. The title becomes the saved
     * file name and must resolve inside the app folder, or nothing is downloaded or shared.
     */
    public static DownloadOnlinePortraitVideo newInstance(String link, String title, int index) {
        DownloadOnlinePortraitVideo downloadStatusFragment = new DownloadOnlinePortraitVideo();
        Bundle bundle = new Bundle();
        bundle.putString("LINK", link);
        bundle.putString("TITLE", title);
        bundle.putInt("INDEX", index);
        downloadStatusFragment.setArguments(bundle);
        return downloadStatusFragment;
    }

    /**
     * Posted to the view's queue so the card has been laid out and its edges are real when the
     * reveal is measured.
     */
    private void revealCard(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                CardView card = cardDownload;
                // A dialog closed before its first frame (a request that failed at once) has no
                // card on screen to reveal.
                if (!card.isAttachedToWindow())
                    return;
                // Reveal centre is a quarter of the card's right edge across and top plus bottom
                // down; for right 800, top 100, bottom 500 this is (200, 600), and with width 800
                // and height 400 the radius is hypot(max(200, 600), max(600, -200)), about 848.5.
                int cx = (card.getRight() / 4);
                int cy = (card.getTop() + card.getBottom());

                Animator revealAnimator =
                        ViewAnimationUtils.createCircularReveal(card, cx, cy, 0, (float) Math.hypot(
                                Math.max(cx, card.getWidth() - cx), Math.max(cy, card.getHeight() - cy)));

                revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                revealAnimator.setDuration(500);
                revealAnimator.start();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound field is used, because it fills cardDownload,
        // txtSize and the other views from this inflated layout.
        View view = inflater.inflate(R.layout.ms_dialogfragment_download_status, null);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reveal is queued before any file work, so the card animates whether the video is
        // shared at once or downloaded first.
        revealCard(view);

        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        // A title such as "../x" resolves outside the folder; it then fails the check and falls
        // through to startDownload, which returns without starting a request.
        File outputFile = new File(file, title);
        if (outputFile.exists() && isInsideFolder(file, outputFile)) {
            shareDownloadedVideo();
            return;
        }

        startDownload(link, title, getActivity());
    }

    /**
     * Canonical paths resolve ".." and links before comparing, and the trailing separator stops a
     * sibling folder sharing the prefix from passing: "/sdcard/App/" is not a prefix of
     * "/sdcard/AppX/v.mp4". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File child) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called from the UI thread and from DownloadTask's background thread. The scan callback runs
     * off the main thread, which is why its toasts go through runOnUiThread.
     */
    private void shareDownloadedVideo() {
        // scan the saved media for sharing
        File shareFolder = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name));
        File shareFile = new File(shareFolder, title);
        if (!isInsideFolder(shareFolder, shareFile)) {
            return;
        }

        MediaScannerConnection.scanFile(getActivity(), new String[]{shareFile.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Ready to share \ud83d\ude0e", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Lowercasing the package name with Locale.ENGLISH keeps it from changing
                        // under the casing rules of the device language.
                        String shareMessage = "\n\n" + getString(R.string.save_image_created) + " App\n\n" + "Download app get awesome video status !\n\n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName().toLowerCase(Locale.ENGLISH);

                        // The authority string has to match the one declared for the FileProvider,
                        // or getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(getActivity(),
                                "com.milavia.app.videostatusforsocialmedia.provider", shareFile);

                        if (index == 1) {
                            try {
                                // The dialog is dismissed before the share activity starts; if the
                                // package is missing, only the toast follows.
                                dismiss();
                                Intent shareMedia = new Intent(Intent.ACTION_SEND);
                                shareMedia.setPackage("com.whatsapp");
                                shareMedia.setType("video/*");
                                shareMedia.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareMedia.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                shareMedia.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(shareMedia);
                            } catch (ActivityNotFoundException ae) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (index == 2) {
                            try {
                                dismiss();
                                Intent shareMedia = new Intent(Intent.ACTION_SEND);
                                shareMedia.setPackage("com.instagram.android");
                                shareMedia.setType("video/*");
                                shareMedia.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareMedia.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                shareMedia.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(shareMedia);
                            } catch (ActivityNotFoundException ae) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Instagram not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (index == 4) {
                            try {
                                dismiss();
                                Intent shareMedia = new Intent(Intent.ACTION_SEND);
                                shareMedia.setPackage("com.facebook.katana");
                                shareMedia.setType("video/*");
                                shareMedia.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareMedia.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                shareMedia.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(shareMedia);
                            } catch (ActivityNotFoundException ae) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Facebook not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            try {
                                dismiss();

                                Intent shareMedia = new Intent(Intent.ACTION_SEND);
                                // No package is set here, so the chooser lists every app that
                                // accepts a video send.
                                shareMedia.setType("video/*");
                                shareMedia.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareMedia.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                shareMedia.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(Intent.createChooser(shareMedia,
                                        "Share Video Status"));
                            } catch (ActivityNotFoundException ae) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Something wrong !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
    }


    /**
     * Repeats the folder and containment checks because it is public and takes its own file name.
     * When AppUtils.isNetworkAvailable() is false, no request starts and the dialog stays open.
     */
    public void startDownload(String downloadUrl, final String outputFileName, final Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        File outputFile = new File(file, outputFileName);
        if (!isInsideFolder(file, outputFile)) {
            return;
        }
        if (outputFile.exists()) {
            shareDownloadedVideo();
        } else {
            if (AppUtils.isNetworkAvailable()) {
                // A failed call, unless onDismiss cancelled it, says so and closes the dialog. The
                // body goes to DownloadTask only when response.isSuccessful() is true.
                pendingCall = apiService.getByUrl(downloadUrl);
                pendingCall.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // A cancel comes from onDismiss, so the dialog is already gone and needs
                        // no toast or dismiss.
                        if (call.isCanceled())
                            return;
                        Toast.makeText(getActivity(), "Download failed !", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A response that is not successful starts no task and shows no message.
                        if (response.isSuccessful()) {
                            downloadTask = new DownloadTask();
                            downloadTask.execute(response);
                        }
                    }
                });

            }
        }
    }

    /**
     * Receives the Retrofit Response as its single Object parameter and writes the body to the
     * title's file on a background thread.
     */
    private class DownloadTask extends AsyncTask<Object, Integer, Void> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            publishProgress(values[0]);
        }

        @Override
        protected Void doInBackground(Object... paramsVa) {

            Response<ResponseBody> response = (Response<ResponseBody>) paramsVa[0];

            InputStream input = null;
            OutputStream output = null;

            // Reads 4 KB at a time from an 8 KB buffered stream over the response body.
            final int BUFFER_SIZE = 1024 * 4;

            byte[] buffer = new byte[BUFFER_SIZE];

            // contentLength is -1 when the server sends no length; the percent line then yields 0
            // instead of dividing by it.
            long fileLength = response.body().contentLength();
            input = new BufferedInputStream(response.body().byteStream(), 8192);

            File file = new File(Environment.getExternalStorageDirectory() + "/"
                    + getResources().getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdirs();
            }

            // The same containment check as startDownload, applied again before any bytes are
            // written; on failure the input stream is closed and nothing is saved.
            File outputFile = new File(file, title);
            if (!isInsideFolder(file, outputFile)) {
                try {
                    input.close();
                } catch (IOException x) {
                    x.printStackTrace();
                }
                return null;
            }

            try {
                // FileOutputStream creates the file, or truncates one already present, under the
                // title.
                output = new FileOutputStream(outputFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                try {
                    input.close();
                } catch (IOException x) {
                    x.printStackTrace();
                }
                return null;
            }
            double total = 0;

            try {
                double count;
                // read returns an int byte count, -1 at end of stream; it is stored as a double
                // here and cast back for write.
                while ((count = input.read(buffer)) != -1) {

                    // Cancellation is checked between chunks, so a cancel stops the loop at the
                    // next read and removes the partial file.
                    if (isCancelled()) {
                        if (outputFile.exists()) {
                            if (outputFile.delete()) {
                                Log.e("UCropFragment", "file Deleted :" + outputFile.getPath());
                            } else {
                                Log.e("UCropFragment", "file not Deleted :" + outputFile.getPath());
                            }
                        }
                        Log.e("UCropFragment", "doInBackground: Download Canclled And Break From Loop");
                        break;
                    }

                    total = total + count;

                    totalMegabytesInt = (int) (fileLength / (Math.pow(1024, 2)));
                    // For example, 2,621,440 bytes read of 5,242,880 gives 50.
                    final int percent = fileLength > 0 ? (int) ((total * 100) / fileLength) : 0;
                    downloadedMegabytes = total / (Math.pow(1024, 2));
                    totalMegabytes = (fileLength / (Math.pow(1024, 2)));

                    // Views may only be changed on the main thread, so each chunk posts its
                    // percent there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtSize.setText(String.valueOf(percent) + " %");
                            splash_screen_progress_bar.setVisibility(View.VISIBLE);
                            splash_screen_progress_bar.setProgress(percent);
                        }
                    });

                    output.write(buffer, 0, (int) count);
                }
            } catch (IOException x) {
                x.printStackTrace();
                // Deleting the partial file makes the exists() check below fail, so a broken
                // download is not shared.
                outputFile.delete();
            }

            // Runs after the loop however it ended: end of stream, cancel, or an IOException
            // caught above. Only a whole file, for a dialog still shown, is shared.
            try {
                output.flush();
                output.close();
                input.close();
                if (!isCancelled() && outputFile.exists())
                    shareDownloadedVideo();
            } catch (IOException x) {
                x.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the share image into scene, which ButterKnife bound in onCreateView.
        ImageLoader.with(getActivity()).load(Constants.shareImageUrl).into(scene);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle takes effect only before the dialog is created, which is why it is in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);

        // Keys match those written by newInstance; with no arguments set, getArguments() is null
        // and this throws.
        link = getArguments().getString("LINK");
        title = getArguments().getString("TITLE");
        index = getArguments().getInt("INDEX");
        SBApp sbApp = (SBApp) getActivity().getApplication();

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A request still waiting for its answer would start the download for a dialog gone.
        if (pendingCall != null)
            pendingCall.cancel();

        // cancel(true) interrupts the worker, and the loop also sees isCancelled() at its next
        // chunk and deletes the partial file.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Download Cancelled ! \ud83d\ude0f ", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
