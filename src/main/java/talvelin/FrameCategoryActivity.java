/*
 * Shows a two-column grid of frame categories for the frame type given in the launching intent.
 * onCreate derives a per-type cache key and JSON file path, then either renders the cached list
 * directly or calls fetchCategories. A web service reply is written back to that file with a fresh
 * expiry before it is rendered, so both paths end in showCategories. Taps in the grid open frame
 * lists for request 111, and an OK result from one closes this screen as well.
 */
package talvelin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DpCategory;
import app.storage.cache.FileCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.BannerAdLoader;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import talvelin.adapter.FrameCategoryAdapter;
import talvelin.model.FrameCategoryResponse;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The frame categories of one frame type (extra "frameType": 0 photo frames, 1 portrait frames, 3
 * dual frames), from the web service or from its cached list while that is fresh (half an hour).
 */
public class FrameCategoryActivity extends AppCompatActivity {
    ProgressBar progress;
    RecyclerView recyclerView;
    /**
     * Read from the "frameType" extra with default 0; it is sent with the service request, passed
     * to the adapter and used as the cache key suffix, so each type keeps its own cache.
     */
    int frameType;
    String cacheKey, jsonPath;
    SBApp app;
    PrefsManager preferences;
    FileCache fileCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_frame_list);
        app = (SBApp) getApplication();
        preferences = new PrefsManager(this);
        fileCache = new FileCache(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Frame Categories");
        progress = findViewById(R.id.progress);
        new BannerAdLoader(this, (LinearLayout) findViewById(R.id.banner_container), 1);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        frameType = getIntent().getIntExtra("frameType", 0);
        // For example, frameType 3 gives the key "frame_category3" and the file
        // frame_category3.json in the cache directory.
        cacheKey = "frame_category" + frameType;
        jsonPath = fileCache.getCacheDirectory() + "/" + cacheKey + ".json";
        // The cached text is read only when the file exists and the preference store has not
        // marked the key expired; otherwise json stays null.
        String json = fileCache.exists(jsonPath) && !preferences.isExpired(cacheKey) ? fileCache.read(jsonPath) : null;
        // Only a non-empty JSON array is trusted; null, "[]" or any text not starting with "["
        // leads to a fresh fetch instead.
        if (json != null && json.startsWith("[") && !json.equals("[]")) {
            showCategories(json);
        } else {
            fetchCategories();
        }
    }

    void fetchCategories() {
        ApiService apiService = ServiceFactory.createService(ApiService.class, "http://api.example/frames/webservice/");
        // enqueue runs the request in the background, and Retrofit delivers these callbacks on the
        // Android main thread, so the views can be touched directly.
        apiService.getFrameCategoryByPackage(getPackageName(), frameType).enqueue(new Callback<FrameCategoryResponse>() {
            @Override
            public void onResponse(Call<FrameCategoryResponse> call, Response<FrameCategoryResponse> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getResults() != null) {
                    // The list is serialized again so that the string saved to the cache is
                    // exactly the string showCategories parses now and on later cached starts.
                    String json = new Gson().toJson(response.body().getResults());
                    fileCache.save(jsonPath, json);
                    // Records the freshness period (0.5) for this key, which the isExpired check
                    // in onCreate reads on the next start.
                    preferences.setExpiryTime(cacheKey, 0.5F);
                    showCategories(json);
                } else {
                    // An unsuccessful reply or a missing "results" key leaves the grid empty and
                    // the cache file untouched; it is only logged.
                    Log.e("unSuccess", "frame categories: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<FrameCategoryResponse> call, Throwable t) {
                // A network failure only hides the spinner; no list or message is shown.
                progress.setVisibility(View.GONE);
            }
        });
    }

    void showCategories(String json) {
        progress.setVisibility(View.GONE);
        // The TypeToken keeps the generic element type, so Gson builds DpCategory objects rather
        // than untyped maps.
        ArrayList<DpCategory> categories = new Gson().fromJson(json, new TypeToken<ArrayList<DpCategory>>() {
        }.getType());
        recyclerView.setAdapter(new FrameCategoryAdapter(this, categories, app, frameType));
    }

    /** An OK result from the frame list (after a save and "Home") closes this screen too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code FrameCategoryAdapter uses when it opens a frame list from this
        // screen.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy so its font handling applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
