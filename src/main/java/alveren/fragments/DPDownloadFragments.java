/*
 * Downloads the picture at the link in the arguments into a file in the app-named folder on
 * external storage. onCreate reads the link, file name and action from the arguments.
 * onViewCreated creates the folder and starts DownloadTask. The task's worker thread writes the
 * response body to disk in chunks, and its main-thread callbacks update the percent views and then
 * pass the action and link to the host activity. Dismissing the dialog while the task is running
 * cancels it, so the loop stops and the partial file is removed.
 */
package alveren.fragments;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;

import app.callback.ShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one picture into the folder named after the app on external storage, showing its
 * progress, then hands the action back to the screen that opened it (a ShareCallback), which finds
 * the file saved and does the action with it. Dismissing the dialog cancels the download.
 */
public class DPDownloadFragments extends DialogFragment {

    DownloadTask downloadTask;
    TextView txtProgress;
    ProgressBar downloadProgress;
    private int action;
    private String link, fileName;

    /**
     * Created when the fragment object is constructed, before any arguments are read, so it does
     * not depend on the link.
     */
    ApiService apiService = ServiceFactory.createService(ApiService.class, "http://dpservice.example/webservice/");

    /**
     * The values travel in a Bundle so they survive the fragment being recreated. "TITLE" carries
     * the file name and "INDEX" the action, and these keys must match the reads in onCreate.
     */
    public static DPDownloadFragments newInstance(String link, String fileName, int action) {
        DPDownloadFragments fragment = new DPDownloadFragments();
        Bundle bundle = new Bundle();
        bundle.putString("LINK", link);
        bundle.putString("TITLE", fileName);
        bundle.putInt("INDEX", action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // getArguments() is only non-null when the fragment came from newInstance, so creating it
        // any other way fails here.
        link = getArguments().getString("LINK");
        fileName = getArguments().getString("TITLE");
        action = getArguments().getInt("INDEX");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dp_dialog_download, container, false);
        txtProgress = view.findViewById(R.id.txtProgress);
        downloadProgress = view.findViewById(R.id.downloadProgress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mkdirs() returns false when the folder already exists, and that result is ignored, so
        // repeated downloads reuse the same folder.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        folder.mkdirs();
        // The task is created for the view's lifetime and kept in a field so that onDismiss can
        // reach it.
        downloadTask = new DownloadTask(new File(folder, fileName));
        downloadTask.execute();
    }

    /**
     * Streams the picture into the file on a worker thread; a failed or cancelled download leaves
     * no file behind.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, File> {
        private final File outputFile;

        DownloadTask(File outputFile) {
            this.outputFile = outputFile;
        }

        @Override
        protected File doInBackground(Void... params) {
            try {
                // execute() runs the call synchronously, which is acceptable here only because
                // doInBackground is on a worker thread.
                Response<ResponseBody> response = apiService.getByUrl(link).execute();
                if (response.isSuccessful()) {
                    // contentLength() is -1 when the size is unknown, which is why progress is
                    // only published when the length is positive.
                    long fileLength = response.body().contentLength();
                    try (InputStream input = response.body().byteStream();
                         OutputStream output = new FileOutputStream(outputFile)) {
                        byte[] buffer = new byte[4096];
                        long total = 0;
                        int count;
                        // isCancelled() is checked before every read, so a cancel stops the copy
                        // at the next 4096-byte chunk instead of at the end of the stream.
                        while (!isCancelled() && (count = input.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                            total += count;
                            // The arithmetic is done in long before the int cast, so large files
                            // do not overflow. For example, 2048 of 8192 bytes gives 2048*100/8192
                            // = 25.
                            if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                        }
                    }
                    // A cancel that arrives after the loop ends still falls through and deletes
                    // the file.
                    if (!isCancelled()) return outputFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on an unsuccessful response, an IOException or a cancel, so a partial file
            // never remains.
            outputFile.delete();
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the views can be touched directly.
            txtProgress.setText(values[0] + " %");
            downloadProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            // AsyncTask calls onCancelled instead of this method after cancel(), so a dismissed
            // dialog never reaches the host. The host activity must implement ShareCallback, or
            // this cast throws.
            ShareCallback host = (ShareCallback) getActivity();
            dismiss();
            if (file == null) {
                host.showMessage("Download failed !");
                return;
            }
            // Asks the media scanner to index the new file so it shows up in other apps.
            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, null);
            host.shareTo(action, link);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a RUNNING task is cancelled; a PENDING or FINISHED task is left alone. cancel(true)
        // also interrupts the worker thread.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }
}
