/*
 * Shows the DP categories under one parent category, named by the "category_name" and
 * "category_id" intent extras, in a one-column list with native ads mixed in. onCreate binds the
 * views and calls loadCategories. That method shows the cached JSON file while its expiry entry is
 * live, and otherwise calls fetchCategories. A successful fetch saves the results to that file,
 * sets the expiry and passes the same JSON to showCategories, so cached and fresh data are parsed
 * the same way. The views, the cache helpers and the current list sit in fields that the network
 * callback and these methods share.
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

import app.adapter.DpCategoryAdapter;
import app.model.DpCategory;
import app.model.DpCategoryResponse;

import app.storage.cache.FileCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

import statuslib.adapter.StatusAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllDPCategories extends AppCompatActivity {


    String cachePath;
    String categoryName;
    int categoryId;
    ProgressBar progress;
    TextView txtMsg;
    ImageView imageView;
    ArrayList<DpCategory> categories = new ArrayList<>();
    ConstraintLayout noFrameAvailable;
    RecyclerView recyclerView;
    DpCategoryAdapter adapter;
    StatusAdapter defaultAdapter;
    SBApp sbApp;
    ApiService apiService;
    FileCache fileCache;
    PrefsManager expiryStore;

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with Calligraphy so its font settings reach every view this
        // activity inflates, which is why it runs here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }



    /**
     * The text is read as a JSONArray and written back out before Gson maps it, so text that is
     * not a JSON array ends in the catch, where it is only printed and the list on screen stays as
     * it was. A non-empty list gets a DpCategoryAdapter wrapped by a DpAdapter built with the
     * app's native ads manager, and the RecyclerView shows that wrapper.
     */
    public void showCategories(String result) {
        this.progress.setVisibility(View.GONE);
        try {
            // Text "null" or "" is skipped without any message, and the screen keeps whatever it
            // showed before; an empty array shows "No DP Available".
            if (!result.equals(null) && !result.equals("null") && !result.equals("") && result.length() >= 1) {
                Gson gson = new Gson();
                final JSONArray jsonArray = new JSONArray(result);
                TypeToken<List<DpCategory>> variousCategories =
                        new TypeToken<List<DpCategory>>(){};

                // Gson builds an ArrayList for a List type, so the assignment holds.
                categories = gson.fromJson(jsonArray.toString(), variousCategories.getType());
                if (categories == null || categories.size() <= 0) {
                    txtMsg.setText("No DP Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    noFrameAvailable.setVisibility(View.GONE);
                    adapter = new DpCategoryAdapter(this, categories, sbApp, categoryName);
                    DpAdapter.DpAdapterBuilder dpAdapterBuilder = DpAdapter.DpAdapterBuilder.create(this, AdConfig.facebookNativeId, adapter, sbApp.createNativeAdsManager(), sbApp);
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
     * The slug and id are joined with no separator for both the file name and the expiry key: slug
     * "Love" with id 7 gives "<cache dir>/Love7.json" and key "Love7". A fetch returns at once, so
     * the file is read only when it exists and has not expired.
     */
    void loadCategories(String getCategoriesSlug, int categoryId) {
        // Use the cached JSON unless it has expired, is missing or holds no data
        cachePath = fileCache.getCacheDirectory() + "/" + getCategoriesSlug + categoryId + ".json";
        if (expiryStore.isExpired(getCategoriesSlug + categoryId) || !fileCache.exists(cachePath)) {
            fetchCategories(getCategoriesSlug, categoryId);
            return;
        }
        String cachedContent = fileCache.read(cachePath);
        if (cachedContent == null || cachedContent.equals("null") || cachedContent.length() <= 0 || cachedContent.equals("[]")) {
            fetchCategories(getCategoriesSlug, categoryId);
        } else
            showCategories(cachedContent);

    }

    /**
     * Retrofit's enqueue runs the request off the main thread and on Android delivers the
     * callbacks on the main thread, which is why they can change views directly.
     */
    public void fetchCategories(final String getCategoriesSlug, final int categoryId){
        apiService = ServiceFactory.createService(ApiService.class, "http://dpservice.example/webservice/");
        apiService.getDpCategoryByName(String.valueOf(categoryId))
                .enqueue(new Callback<DpCategoryResponse>() {
                    @Override
                    public void onResponse(Call<DpCategoryResponse> call, Response<DpCategoryResponse> response) {
                        if (response.isSuccessful()) {
                            progress.setVisibility(View.GONE);
                            categories = response.body().getResults();
                            Log.e("Success", new Gson().toJson(response.body()));

                            // Built the same way as in loadCategories, so the file saved here is
                            // the one the next load reads, and the expiry key matches the one it
                            // checks.
                            cachePath = fileCache.getCacheDirectory() + "/" + getCategoriesSlug + categoryId + ".json";
                            expiryStore.setExpiryTime(getCategoriesSlug + categoryId, 0.5f);
                            fileCache.save(cachePath, new Gson().toJson(response.body().getResults()));
                            // The results go in as JSON text, so fresh data is parsed the same way
                            // as cached data. An empty result list is saved as "[]", which
                            // loadCategories treats as no data and fetches again.
                            showCategories(new Gson().toJson(response.body().getResults()));
                        } else {
                            // A non-2xx reply shows "Error Occured !" in the empty panel; nothing
                            // is cached, so the next load goes to the network again.
                            progress.setVisibility(View.GONE);
                            txtMsg.setText("Error Occured !");
                            noFrameAvailable.setVisibility(View.VISIBLE);
                            Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<DpCategoryResponse> call, Throwable t) {
                        // Runs when the request could not be made or its reply could not be read;
                        // the cache is left as it was.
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
        setContentView(R.layout.activity_all_dpcategories);
        // Fills progress, noFrameAvailable, txtMsg and imageView through
        // AllDPCategories_ViewBinding. It must follow setContentView and come before
        // loadCategories, since showCategories and the callbacks use those views.
        ButterKnife.bind(this);

        expiryStore = new PrefsManager(this);
        fileCache = new FileCache(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        tvTitle.setText(getIntent().getStringExtra("category_name"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        categoryName = getIntent().getStringExtra("category_name");
        // A missing id extra gives 0 and a missing name gives null, which concatenation turns into
        // "null", so the cache file becomes "null0.json".
        categoryId = getIntent().getIntExtra("category_id", 0);
        sbApp = (SBApp) getApplication();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A GridLayoutManager with span 1 lays items out in one column. It is a
        // LinearLayoutManager subclass, so its vertical orientation tells the divider to draw a
        // line between rows.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(defaultAdapter);
        loadCategories(categoryName, categoryId);

    }
}
