/*
 * Shows a two-column grid of video categories fetched from a remote API. onCreate sets up the
 * full-screen layout and toolbar, binds the progress bar, starts loadCategories, and then
 * configures the grid. The network reply arrives later. On success, the category list is wrapped
 * in a RecyclerAdapter built with ad ids and attached to the RecyclerView. The progress bar is
 * hidden on each of the three outcomes: success, error status or failure.
 */
package videostatus;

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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import videostatus.adapter.RecyclerAdapter;
import videostatus.adapter.VideoCategoryAdapter;
import videostatus.model.Category;
import videostatus.model.CategoryList;

public class OnlineVideoCategoryActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is the only field the binding class sets.
     */
    ProgressBar progress;

    /**
     * Replaced on each successful response, and null until the first one arrives.
     */
    ArrayList<Category> categories;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    VideoCategoryAdapter adapter;
    /**
     * Supplies the API token and the interstitial ad. It is assigned in onCreate before
     * loadCategories reads it.
     */
    SBApp app;
    ApiService videoApi;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Builds a fresh ApiService on each call and asks for the categories of this app's package,
     * passing the token from SBApp. The request is asynchronous. Retrofit on Android delivers the
     * callback on the main thread, so it runs only after onCreate has returned and recyclerView
     * already has its layout manager.
     */
    public void loadCategories() {
        videoApi = ServiceFactory.createService(ApiService.class, "https://status-api.example/webservice/");
        Call<CategoryList> call = videoApi.getVideoStatusByPackage(app.getAPIToken(), getPackageName());

        // The first handler receives a response and the second a Throwable. On the inner else
        // branch the progress bar is hidden and only the error body is logged.
        call.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);

                    // isSuccessful means an HTTP 2xx status, and body() then holds the parsed
                    // CategoryList.
                    categories = response.body().getCategories();

                    Log.e("Success", new Gson().toJson(response.body()));

                    adapter = new VideoCategoryAdapter(OnlineVideoCategoryActivity.this, categories, app);
                    // The category adapter goes into the builder with two ad ids from AdConfig.
                    // The built RecyclerAdapter, not the category adapter itself, is what the
                    // RecyclerView displays.
                    RecyclerAdapter.RecyclerAdapterBuilder builder = RecyclerAdapter.RecyclerAdapterBuilder.with(AdConfig.facebookNativeId, AdConfig.admobTestInterstitialId, adapter);
                    builder.setAdReload(false);
                    RecyclerAdapter recyclerAdapter = builder.build();
                    recyclerView.setAdapter(recyclerAdapter);

                } else {
                    progress.setVisibility(View.GONE);
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }

            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
                // Network and response-conversion errors end up here, and nothing but hiding the
                // bar happens.
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the interstitial is requested afterwards through the
        // application object.
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_video_category);
        // Must follow setContentView so the progress view exists when the binding class looks it
        // up.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView= toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        textView.setText("All Video Status");
        // Hides the default title so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        app = (SBApp) getApplication();

        loadCategories();

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(this, 2);
        // every fifth item spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two columns, positions 4, 9 and 14 give (p+1)%5 == 0 and take a full row.
                // The rows run 0,1 | 2,3 | 4 | 5,6 | 7,8 | 9.
                if ((position + 1) % 5 == 0) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
