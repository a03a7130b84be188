/*
 * Shows a three-column grid of apps. loadApps reuses a cached JSON file unless the prefs mark it
 * expired or the file is missing or empty, and otherwise fetches the list with Retrofit. A
 * successful fetch writes the results to the cache, sets a 24.0 expiry in the prefs and renders
 * the same JSON. showApps parses that JSON into AppItem objects, shuffles them and installs an
 * adapter. onCreate must create prefs and fileCache and bind the progress bar before calling
 * loadApps.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.cache.FileCache;

import butterknife.ButterKnife;

import com.milavia.app.videostatusforsocialmedia.adapter.AppListAdapter;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.model.AppItem;
import com.milavia.app.videostatusforsocialmedia.model.ResultsResponse;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Bound by MoreAppsActivity_ViewBinding, while recyclerView is looked up by hand in onCreate.
     */
    ProgressBar progress;

    RecyclerView recyclerView;

    ArrayList<AppItem> apps;
    AppListAdapter adapter;
    SBApp app;
    ApiService apiService;

    String cacheFilePath;
    /**
     * One key serves as both the cache file name (more_apps.json in the cache directory) and the
     * expiry entry in the prefs.
     */
    public String cacheName = "more_apps";
    PrefsManager prefs;
    FileCache fileCache;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Expects the text of a JSON array. The strings "null", "" and "[]" only hide the progress
     * bar. Text that is not an array raises a JSONException, which is caught and printed, leaving
     * the grid empty.
     */
    public void showApps(String data) {
        progress.setVisibility(View.GONE);
        try {
            if (!(data.equals(null) || (data.equals("null")) || data.equals("")) && !(data.length() < 1)) {
                if (!data.equals("[]") && !(data.length() < 1)) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(data);
                    Type getListType = new TypeToken<List<AppItem>>() {

                    }.getType();
                    apps = gson.fromJson(jsonArray.toString(), getListType);
                    if (apps != null && apps.size() > 0) {
                        // Shuffling means the grid order changes each time the list is shown.
                        Collections.shuffle(apps);
                        Collections.shuffle(apps);
                        adapter = new AppListAdapter(this, apps, 1, app);

                        recyclerView.setAdapter(adapter);
                    } else {
                        progress.setVisibility(View.GONE);
                    }
                } else {
                    progress.setVisibility(View.GONE);
                }

            } else {
                progress.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the cache path on each call, the same way the fetch callback does.
     */
    void loadApps() {

        cacheFilePath = fileCache.getCacheDirectory() + "/" + cacheName + ".json";

        if (prefs.isExpired(cacheName) || !fileCache.exists(cacheFilePath)) {
            fetchAppsFromServer();
        } else {
            String data = fileCache.read(cacheFilePath);
            // A cached file that is empty or holds "[]" also triggers a fetch, so an empty cached
            // list is never shown.
            if (data != null && !data.equals("") && data.length() > 0 && !data.equals("[]") && !(data.length() < 1)) {
                showApps(data);
            } else {
                fetchAppsFromServer();
            }
        }


    }

    public void fetchAppsFromServer() {

        // Builds a new service for each fetch, against a fixed base URL.
        apiService = ServiceFactory.createService(ApiService.class, "http://backend.example/webservice/");
        apiService.getAdForPackage(getPackageName()).enqueue(new Callback<ResultsResponse>() {
            @Override
            public void onResponse(Call<ResultsResponse> call, Response<ResultsResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    // The results are serialized once for the cache and again for display. The
                    // cache therefore holds the JSON array form that showApps and the cache path
                    // both parse.
                    apps = response.body().getResults();
                    Log.e("Success", new Gson().toJson(response.body()));
                    cacheFilePath = fileCache.getCacheDirectory() + "/" + cacheName + ".json";
                    prefs.setExpiryTime(cacheName, 24.0F);
                    fileCache.save(cacheFilePath, new Gson().toJson(response.body().getResults()));
                    showApps(new Gson().toJson(response.body().getResults()));
                } else {
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultsResponse> call, Throwable t) {
                // A network failure only hides the spinner, so the grid stays empty.
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the interstitial is requested afterwards.
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        prefs = new PrefsManager(this);
        fileCache = new FileCache(this);

        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null.
        setSupportActionBar(toolbar);
        textView.setText("More App By Developer");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        app = (SBApp) getApplication();
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(MoreAppsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Must come last: it needs prefs, fileCache, the bound progress bar and the configured
        // recyclerView.
        loadApps();
    }
}
