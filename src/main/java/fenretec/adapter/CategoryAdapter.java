/*
 * Lists font categories as plain text rows; tapping one downloads that category's font zip and
 * unpacks each file into the app's files directory under app_name and the category name. The
 * listener is told only after every zip entry has been written, so whatever it refreshes sees the
 * complete set. HTTP errors, transport failures and write errors all end in the same short toast.
 */
package fenretec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import fenretec.listener.RefreshListener;
import fenretec.model.font.QuoteCategory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The font categories. A tap downloads the category's font zip and unpacks its files into
 * <files>/<app_name>/<category>/, where the font list looks, then tells the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private final Context context;
    private final ArrayList<QuoteCategory> categories;
    private final SBApp app;
    private final RefreshListener listener;

    public CategoryAdapter(Context context, ArrayList<QuoteCategory> categories, SBApp app, RefreshListener listener) {
        this.context = context;
        this.categories = categories;
        this.app = app;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated; the padding values are in pixels.
        TextView view = new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setTextSize(16);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final String name = categories.get(position).getCategoryName();
        ((TextView) holder.itemView).setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a separate download; the ad request does not wait for it.
                downloadFonts(name);
                app.showAdOnAction();
            }
        });
    }

    void downloadFonts(final String category) {
        // A new service is created for every download rather than kept on the adapter.
        ApiService apiService = ServiceFactory.createService(ApiService.class, "http://service.example/api/");
        apiService.getFontZipFile(category).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Folder layout is <files>/<app_name>/<category>, e.g. category "Love" unpacks
                // into <files>/<app_name>/Love.
                File folder = new File(context.getFilesDir() + "/" + context.getString(R.string.app_name), category);
                try {
                    // Turning a non-2xx status into an IOException sends it down the same catch
                    // path as a failed write.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    unzip(response.body(), folder);
                    // Reached only when unzip finished without an exception.
                    listener.onRefresh();
                } catch (IOException e) {
                    Toast.makeText(context, "Fonts could not be downloaded", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Fonts could not be downloaded", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Writes each file of the zip into the folder, by its name alone. */
    static void unzip(ResponseBody body, File folder) throws IOException {
        // Closing the zip stream also closes the response body's stream, on success and on error.
        try (ZipInputStream zip = new ZipInputStream(body.byteStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped; their files still come as separate entries.
                if (!entry.isDirectory()) {
                    // Only the last path segment is kept, so "set/Roboto.ttf" is written as
                    // <folder>/Roboto.ttf, and a later entry with the same name overwrites an
                    // earlier one; openOutputStream creates the folder if it is missing.
                    try (OutputStream out = FileUtils.openOutputStream(new File(folder, FilenameUtils.getName(entry.getName())))) {
                        // Copying from the zip stream stops at the end of the current entry, not
                        // at the end of the whole archive.
                        IOUtils.copy(zip, out);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        CategoryHolder(View itemView) {
            super(itemView);
        }
    }
}
