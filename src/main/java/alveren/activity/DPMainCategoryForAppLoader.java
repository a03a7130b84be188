/*
 * Shows the top-level DP categories for this app in a shuffled one-column list with native ads
 * mixed in. The request sends the app's package name. onCreate binds the views and calls
 * loadMainCategories, which shows the JSON cached under cacheKey while its expiry is live and
 * otherwise calls fetchMainCategories. A successful fetch saves the results, sets the expiry and
 * passes the same JSON to showMainCategories, which parses and shuffles it and builds the
 * adapters.
 */
package alveren.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.ads.DpAdapter;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.CategoryAdapter;
import app.model.CategoryItem;
import app.model.CategoryResponse;

import app.storage.cache.FileCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

import statuslib.adapter.StatusAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DPMainCategoryForAppLoader extends AppCompatActivity {


    ProgressBar progress;
    TextView txtMsg;
    ImageView imageView;
    ArrayList<CategoryItem> categories = new ArrayList<>();
    ConstraintLayout noFrameAvailable;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    StatusAdapter defaultAdapter;
    SBApp sbApp;
    ApiService apiService;
    PrefsManager expiryStore;
    FileCache fileCache;
    String cachePath;
    /**
     * One fixed key names both the cache file, "<cache dir>/dp_main_category.json", and its expiry
     * entry, as this list depends on no intent extra.
     */
    public String cacheKey = "dp_main_category";


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * Text that is not a JSON array lands in the catch, which only prints the stack trace. A
     * non-empty list is shuffled and wrapped in a DpAdapter whose builder gets an ad interval of
     * 4.
     */
    public void showMainCategories(String result) {
        this.progress.setVisibility(View.GONE);
        try {
            // Text "null" or "" is skipped without any message, and the screen keeps whatever it
            // showed before; an empty array shows "No DP Available".
            if (!result.equals(null) && !result.equals("null") && !result.equals("") && result.length() >= 1) {
                Gson gson = new Gson();
                final JSONArray jsonArray = new JSONArray(result);
                TypeToken<List<CategoryItem>> variousCategories = new TypeToken<List<CategoryItem>>(){};

                // Gson builds an ArrayList for a List type, so the assignment holds.
                categories = gson.fromJson(jsonArray.toString(), variousCategories.getType());
                if (categories == null || categories.size() <= 0) {
                    txtMsg.setText("No DP Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    noFrameAvailable.setVisibility(View.GONE);
                    // shuffle reorders the list in place, so the order changes each time the list
                    // is shown, whether it came from the cache or the network. The adapter
                    // receives this same reordered list.
                    Collections.shuffle(categories);
                    Collections.shuffle(categories);
                    adapter = new CategoryAdapter(this, categories, sbApp);
                    DpAdapter.DpAdapterBuilder dpAdapterBuilder = DpAdapter.DpAdapterBuilder.create(this, AdConfig.facebookNativeId, adapter, sbApp.createNativeAdsManager(), sbApp);
                    dpAdapterBuilder.setAdInterval(4);
                    dpAdapterBuilder.setEnabled(true);
                    DpAdapter dpAdapter = dpAdapterBuilder.build();
                    recyclerView.setAdapter(dpAdapter);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }

    /**
     * An expired key or a missing file fetches at once and returns. A file holding null, "null",
     * nothing or "[]" also fetches, so a saved empty list leads to a new request, not the empty
     * message.
     */
    void loadMainCategories() {
        // Use the cached JSON unless it has expired, is missing or holds no data
        cachePath = fileCache.getCacheDirectory() + "/" + cacheKey + ".json";
        if (expiryStore.isExpired(cacheKey) || !fileCache.exists(cachePath)) {
            fetchMainCategories();
            return;
        }
        String cachedContent = fileCache.read(cachePath);
        if (cachedContent == null || cachedContent.equals("null") || cachedContent.length() <= 0 || cachedContent.equals("[]")) {
            fetchMainCategories();
        } else
            showMainCategories(cachedContent);

    }

    public void fetchMainCategories() {
        apiService = ServiceFactory.createService(ApiService.class, "http://dpservice.example/webservice/");
        // The app's package name is sent as the lookup value. The callbacks come back on the main
        // thread and update views directly.
        apiService.getDpCategoryByPackage(getPackageName())
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        if (response.isSuccessful()) {
                            progress.setVisibility(View.GONE);
                            categories = response.body().getResults();
                            Log.e("Success", new Gson().toJson(response.body()));

                            cachePath = fileCache.getCacheDirectory() + "/" + cacheKey + ".json";
                            // The expiry entry and the file share cacheKey, which
                            // loadMainCategories checks on the next load.
                            expiryStore.setExpiryTime(cacheKey, 0.5f);
                            fileCache.save(cachePath, new Gson().toJson(response.body().getResults()));
                            // Passed as JSON text so fresh and cached data take one parse path; an
                            // empty list is saved as "[]" and refetched next time.
                            showMainCategories(new Gson().toJson(response.body().getResults()));
                        } else {
                            // The error paths hide the spinner and show a message in the empty
                            // panel, and they leave the cache as it was.
                            progress.setVisibility(View.GONE);
                            txtMsg.setText("Error Occured !");
                            noFrameAvailable.setVisibility(View.VISIBLE);
                            Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        txtMsg.setText("Error In Calling");
                        noFrameAvailable.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first, then the app object is asked to show an interstitial.
        sbApp.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dpmain_category_for_app_loader);
        // Must follow setContentView and come before loadMainCategories, because
        // showMainCategories and the callbacks use the bound views.
        ButterKnife.bind(this);

        expiryStore = new PrefsManager(this);
        fileCache = new FileCache(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        // The title is fixed text; the toolbar's own title is turned off next, so only
        // toolbar_title shows.
        tvTitle.setText("All Jokes & DP Category");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        categories = new ArrayList<>();
        sbApp = (SBApp) getApplication();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A one-column grid. Being a LinearLayoutManager, its vertical orientation makes the
        // divider draw between rows.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(defaultAdapter);
        loadMainCategories();
    }
}
