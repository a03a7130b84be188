/*
 * Lists the videos of one category in a RecyclerView, fetched with Retrofit from the web service
 * using the app's API token. onCreate reads the category id, name and layout flag from the intent
 * extras, picks a two-column grid or a single-column list, and calls loadVideos. A swipe refresh
 * calls loadVideos again when the network is up. Each successful response shuffles the videos and
 * installs a new VideoListAdapter wrapped in DpAdapter, replacing the previous adapter. The
 * refreshRequested field links a refresh gesture to the next response that brings data.
 */
package videostatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.ads.DpAdapter;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.AppUtils;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import videostatus.adapter.VideoListAdapter;
import videostatus.model.VideoItem;
import videostatus.model.VideoListResponse;

/**
 * rlRoot and swipeRefresh are set by OnlineSingleVideoCategory_ViewBinding; the other views are
 * looked up in onCreate.
 */
public class OnlineSingleVideoCategory extends AppCompatActivity {
    String category;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    String categoryName;
    int fullScreen;
    SwipeRefreshLayout swipeRefresh;
    ConstraintLayout rlRoot;
    RecyclerView recyclerView;
    ArrayList<VideoItem> videos;
    ApiService apiService;
    SBApp app;
    VideoListAdapter adapter;
    Bundle extras;

    /**
     * Set to 1 by a swipe refresh. The next response that brings videos clears the old list and
     * resets it to 0; a failed call or another status leaves it set.
     */
    private int refreshRequested = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_single_video_category);
        // This assigns swipeRefresh and rlRoot, which the refresh listener and every loadVideos
        // callback dereference, so it must run before them.
        ButterKnife.bind(this);

        //setting toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title goes into the toolbar's own TextView, and the action bar's default title is
        // hidden below so only that text shows.
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("All Status Category");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //reading the category details from the intent
        extras = getIntent().getExtras();
        // getExtras returns null for an intent with no extras, so the caller must supply them. A
        // missing is_full_screen reads as 0.
        category = extras.getString("category");
        categoryName = extras.getString("category_name");
        fullScreen = extras.getInt("is_full_screen");
        // Shows the spinner for the first load; the loadVideos callbacks turn it off.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);

        app =( SBApp ) getApplication();
        recyclerView = (RecyclerView) findViewById(R.id.rvListing);
        linearLayoutManager = new LinearLayoutManager(this);

        gridLayoutManager = new GridLayoutManager(this, 2);
        // every ninth item spans both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions 8, 17, 26 and so on (the 9th, 18th and 27th items) take both
                // columns, and every other position takes one.
                if ((position + 1) % 9 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // Only the value 1 selects the grid; any other value, including a missing extra read as 0,
        // gives the single list.
        if (fullScreen == 1) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first load leaves refreshRequested at 0, as there is no earlier list to clear.
        loadVideos(category, fullScreen);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once and refreshRequested is left unchanged.
                if (AppUtils.isNetworkAvailable()) {
                    refreshRequested = 1;
                    loadVideos(category, fullScreen);
                } else {
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(OnlineSingleVideoCategory.this, "No Internet Connection ", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The API token comes from app. columnCount only reaches
     * the adapter, not the layout manager.
     */
    public void loadVideos(final String categoryId, final int columnCount) {
        Log.e("===", "getVideoUsingCategory: mSbApp.getAPIToken()" + app.getAPIToken());
        // A new service object is built on every call.
        apiService = ServiceFactory.createService(ApiService.class , "https://api-host.example/webservice/");
        Call<VideoListResponse> videoListing = apiService.getVideoByCategory(app.getAPIToken(), categoryId);
        // enqueue sends the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        videoListing.enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                // Stops the spinner whether the initial load or a swipe started it.
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                Snackbar.make(rlRoot, "Unsuccessful Response", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    // Only the status string "1" counts as success; any other status is shown in
                    // the snackbar text.
                    if (response.body().getStatus().equals("1")) {
                        // Empties the old list object, which the previous adapter still holds,
                        // only now that the new list and adapter replace them.
                        if (refreshRequested == 1) {
                            if (videos != null)
                                videos.clear();
                            refreshRequested = 0;
                        }
                        // The field now points to the list from this response.
                        videos = response.body().getData();
                        Log.e("Success", new Gson().toJson(response.body()));
                        Collections.shuffle(videos);
                        Collections.shuffle(videos);
                        // columnCount is the fullScreen value from onCreate, so the adapter and
                        // the layout manager agree on the layout.
                        adapter = new VideoListAdapter(OnlineSingleVideoCategory.this, videos, app, columnCount, categoryName);
                        // The RecyclerView is given the DpAdapter built around adapter, not
                        // adapter itself. The builder also receives the native ID from AdConfig,
                        // the app's manager, setEnabled(false) and an interval of 8.
                        DpAdapter.DpAdapterBuilder dpAdapterBuilder2 = DpAdapter.DpAdapterBuilder.create(OnlineSingleVideoCategory.this, AdConfig.facebookNativeId, adapter, app.createNativeAdsManager(), app);
                        dpAdapterBuilder2.setEnabled(false);
                        dpAdapterBuilder2.setAdInterval(8);
                        final DpAdapter dpAdapter = dpAdapterBuilder2.build();
                        recyclerView.setAdapter(dpAdapter);
                    } else {
                        Snackbar.make(rlRoot, "Failed With Code " + response.body().getStatus(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    if (swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    Snackbar.make(rlRoot, "Unsuccessful Response", Snackbar.LENGTH_SHORT).show();
                    // The error body is serialized with Gson for the log only.
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }
        });
    }
}
