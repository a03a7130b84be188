/*
 * Shows online pictures of one kind, chosen by the integer "pictureDataFlag" extra: it first
 * fetches that kind's categories, adds one tab per category, and each tab selection fetches that
 * category's pictures into a two-column grid. The categories list is filled only by the category
 * response and is then read by tab position, so tabs and list share the same order. PictureAdapter
 * builds each picture address from PICTURE_HOST, the flag, the category and the item's url. A tap
 * opens SingleShayariImage, or for flag 3 goes through shareTo, which returns a saved file path or
 * starts a download whose fragment calls back into shareTo.
 */
package fenretec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import alveren.activity.SingleShayariImage;
import alveren.fragments.DPDownloadFragments;

import app.callback.ShareCallback;
import app.model.DpCategory;
import app.model.ShayariItem;

import fenretec.model.picture.PictureCategoryResponse;
import fenretec.model.picture.PictureDataResponse;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Online pictures of one kind, given by the "pictureDataFlag" extra (1 photo shayari, 5 GIF, 3
 * stickers for the editors): a tab for each of its categories and a grid of the pictures of the
 * tab picked. A tap opens the picture in SingleShayariImage; with flag 3 it downloads it instead
 * and returns its path as "sticker_path".
 */
public class OnlinePictureDataActivity extends AppCompatActivity implements ShareCallback {

    /**
     * Base address for picture files; a cell's address is this plus "<flag>/<category>/<item
     * url>".
     */
    static final String PICTURE_HOST = "http://content.example/webservice/";

    /**
     * Created when the activity object is built, so it is ready before onCreate starts the first
     * request.
     */
    ApiService apiService = ServiceFactory.createService(ApiService.class, "http://dpservice.example/webservice/");
    SBApp app;
    int pictureDataFlag;
    TabLayout tabs;
    RecyclerView rvPicture;
    ProgressBar progress;
    TextView txtMsg;
    ArrayList<DpCategory> categories;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the back navigation has already begun.
        app.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_picture_data);
        app = (SBApp) getApplication();
        // A missing extra falls back to 1, so the activity shows photo shayari by default.
        pictureDataFlag = getIntent().getIntExtra("pictureDataFlag", 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Flag 5 gives "GIF", 3 gives "Stickers", and any other value, 1 included, gives "Photo
        // Shayari".
        toolbar.setTitle(pictureDataFlag == 5 ? "GIF" : pictureDataFlag == 3 ? "Stickers" : "Photo Shayari");
        setSupportActionBar(toolbar);
        tabs = findViewById(R.id.tabs);
        progress = findViewById(R.id.progress);
        txtMsg = findViewById(R.id.txtMsg);
        rvPicture = findViewById(R.id.rvPicture);
        rvPicture.setLayoutManager(new GridLayoutManager(this, 2));
        // The listener is attached before any tab exists, so the first addTab's automatic
        // selection already reaches it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match categories indexes because tabs are added in list order from
                // that same list.
                loadPictures(categories.get(tab.getPosition()).getCategoryName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadCategories();
    }

    /**
     * Hides the spinner and shows the message in its place; shared by every failure and empty case
     * below.
     */
    void showError(String message) {
        progress.setVisibility(View.GONE);
        txtMsg.setText(message);
        txtMsg.setVisibility(View.VISIBLE);
    }

    void loadCategories() {
        // The flag is sent as text and selects which kind of categories the server returns.
        apiService.getPictureDataByCategoryAndSubCategory(String.valueOf(pictureDataFlag)).enqueue(new Callback<PictureCategoryResponse>() {
            @Override
            public void onResponse(Call<PictureCategoryResponse> call, Response<PictureCategoryResponse> response) {
                // Any non-2xx status ends here, before the body is read.
                if (!response.isSuccessful()) {
                    showError("Error Occured !");
                } else if (response.body().getResults() == null || response.body().getResults().isEmpty()) {
                    // A null or empty list is treated alike: no tabs are added, so no picture load
                    // ever starts.
                    showError("No Picture Available");
                } else {
                    categories = response.body().getResults();
                    // Adding the first tab selects it, which loads its pictures.
                    for (DpCategory category : categories) {
                        tabs.addTab(tabs.newTab().setText(category.getTitle()));
                    }
                }
            }

            @Override
            public void onFailure(Call<PictureCategoryResponse> call, Throwable t) {
                showError("Error In Calling");
            }
        });
    }

    /**
     * Called on every tab selection; each call issues a fresh request and replaces the grid's
     * adapter when it answers.
     */
    void loadPictures(final String categoryName) {
        progress.setVisibility(View.VISIBLE);
        txtMsg.setVisibility(View.GONE);
        // Clearing the adapter keeps the previous tab's pictures from showing while this request
        // is pending.
        rvPicture.setAdapter(null);
        // The request path joins flag and category with a slash, e.g. flag 5 and category "Love"
        // give "5/Love".
        apiService.getPictureData(pictureDataFlag + "/" + categoryName).enqueue(new Callback<PictureDataResponse>() {
            @Override
            public void onResponse(Call<PictureDataResponse> call, Response<PictureDataResponse> response) {
                if (!response.isSuccessful()) {
                    showError("Error Occured !");
                } else if (response.body().getResults() == null || response.body().getResults().isEmpty()) {
                    showError("No Picture Available");
                } else {
                    progress.setVisibility(View.GONE);
                    // The adapter keeps categoryName so each cell's address uses the category this
                    // response belongs to, even after the tab changes.
                    rvPicture.setAdapter(new PictureAdapter(response.body().getResults(), categoryName));
                }
            }

            @Override
            public void onFailure(Call<PictureDataResponse> call, Throwable t) {
                showError("Error In Calling");
            }
        });
    }

    /**
     * Returns the sticker once it is saved, else downloads it first; DPDownloadFragments calls
     * back here when it is done.
     */
    @Override
    public void shareTo(int choice, String url) {
        // The file name is guessed from the url alone, so the existence check and the download
        // below use the same name.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), URLUtil.guessFileName(url, null, null));
        if (file.exists()) {
            // An existing file is returned at once without downloading; the caller reads it from
            // "sticker_path".
            setResult(RESULT_OK, new Intent().putExtra("sticker_path", file.getAbsolutePath()));
            finish();
        } else {
            // Otherwise the download fragment gets the url, the same guessed name and the choice,
            // and shows as a dialog.
            DPDownloadFragments downloadFragment = DPDownloadFragments.newInstance(url, URLUtil.guessFileName(url, null, null), choice);
            downloadFragment.setCancelable(true);
            downloadFragment.show(getSupportFragmentManager(), "showSpeed");
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds one response's picture list; a new adapter is set for each tab load rather than this
     * one being updated.
     */
    class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<ShayariItem> pictures;
        final String categoryName;

        PictureAdapter(ArrayList<ShayariItem> pictures, String categoryName) {
            this.pictures = pictures;
            this.categoryName = categoryName;
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout's root is used directly as the item view; onBindViewHolder casts it
            // to ImageView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_data_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The same address SingleShayariImage builds from "RootCategory" and "category".
            final String url = PICTURE_HOST + pictureDataFlag + "/" + categoryName + "/" + pictures.get(position).getUrl();
            // The placeholder stays visible until Glide has loaded the picture from the built
            // address.
            Glide.with(OnlinePictureDataActivity.this).load(url).placeholder(R.drawable.flag_load_jokes).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For stickers a tap goes to shareTo with choice 3 instead of opening the
                    // viewer.
                    if (pictureDataFlag == 3) {
                        shareTo(3, url);
                        return;
                    }
                    // The whole list is stored on the application object, and "id" passes the
                    // tapped index into it.
                    app.setItems(pictures);
                    Intent intent = new Intent(OnlinePictureDataActivity.this, SingleShayariImage.class);
                    intent.putExtra("id", position);
                    intent.putExtra("category", categoryName);
                    intent.putExtra("RootCategory", String.valueOf(pictureDataFlag));
                    startActivity(intent);
                    app.showAdOnAction();
                }
            });
        }
    }
}
