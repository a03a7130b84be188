/*
 * Lists a category's frames as thumbnails that Glide loads from each frame's URL. A tap maps the
 * URL to a file name under the app's "frames" directory in its files area. If that file exists,
 * the listener gets its path at once. Otherwise download fetches it on a new thread, writes it to
 * a ".part" file and renames it into place. It then posts back to the main thread to hide the
 * row's spinner and either notify the listener or show a toast.
 */
package talvelin.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;
import talvelin.listener.FrameSelectListener;
import talvelin.model.FrameItem;

/**
 * The frames of a category. A tap downloads the frame's picture to a local file (once; later taps
 * reuse it) and hands its path to the listener with the frame type.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final ArrayList<FrameItem> frames;
    private final SBApp app;
    private final FrameSelectListener listener;
    /**
     * The frame type passed back unchanged with each selection; FrameCategoryAdapter forwards its
     * whole frameType under this name.
     */
    private final int isPortrait;

    public FrameAdapter(Context context, ArrayList<FrameItem> frames, SBApp app, FrameSelectListener listener, int isPortrait) {
        this.context = context;
        this.frames = frames;
        this.app = app;
        this.listener = listener;
        this.isPortrait = isPortrait;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(context).inflate(R.layout.row_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final FrameHolder holder, int position) {
        final String url = frames.get(position).getUrl();
        Glide.with(context).load(url).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything up to the last "//" is dropped, and each character other than
                // letters, digits and dots becomes "_". For example, host/a/b-1.png after the
                // scheme becomes host_a_b_1.png. The same URL always gives the same name, which is
                // what lets later taps reuse the file.
                File file = new File(context.getFilesDir() + "/frames", url.replaceAll("^.*//", "").replaceAll("[^A-Za-z0-9.]", "_"));
                if (file.exists()) {
                    listener.onFrameSelected(file.getAbsolutePath(), isPortrait);
                } else {
                    holder.progress.setVisibility(View.VISIBLE);
                    download(url, file, holder.progress);
                }
                // The ad request runs on every tap, whether the frame was cached or has to be
                // downloaded.
                app.showAdOnAction();
            }
        });
    }

    /** Reads the picture on a worker thread, then tells the listener on the main thread. */
    private void download(final String url, final File file, final ProgressBar progress) {
        // Bound to the main looper so the spinner, listener and toast work after the download run
        // on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // execute is synchronous, which is why this runs on its own thread rather than
                    // the main one.
                    Response<ResponseBody> response = ServiceFactory.createService(ApiService.class, "http://api.example/frames/webservice/")
                            .getByUrl(url).execute();
                    // A non-success status is turned into an IOException so it takes the same
                    // failure path as a network error.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // Writing to a separate ".part" file and renaming it only after the copy
                    // completes means the final path appears only for a whole download, so the
                    // exists check on tap never picks up a half-written file.
                    File part = new File(file.getPath() + ".part");
                    FileUtils.copyInputStreamToFile(response.body().byteStream(), part);
                    // A failed rename counts as a failed download.
                    saved = part.renameTo(file);
                } catch (IOException e) {
                    saved = false;
                }
                // An effectively final copy of the outcome, because the main-thread Runnable can
                // only capture final values.
                final boolean done = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        if (done) {
                            listener.onFrameSelected(file.getAbsolutePath(), isPortrait);
                        } else {
                            Toast.makeText(context, "The frame could not be downloaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ProgressBar progress;

        FrameHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumb);
            progress = itemView.findViewById(R.id.progress_item);
        }
    }
}
