/*
 * Activity that shows a shuffled grid of images for a root category and a category taken from the
 * launching intent, wrapped in an adapter that also receives a native ads manager. onCreate sets
 * up the views and calls loadCategory, which reads a JSON file cache while the prefs-based expiry
 * for that pair has not passed, and otherwise calls fetchCategory. The network path saves the
 * result and its expiry, and both paths then meet in showDpList. The item adapter reports actions
 * through the ShareCallback methods, and shareTo hands them to downloadOrOpen. That method either
 * uses an already downloaded file to set the wallpaper or share, or opens a download dialog.
 */
package alveren.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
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

import app.adapter.ShayariImageAdapter;
import app.callback.ShareCallback;
import app.model.ShayariItem;
import app.model.ShayariResponse;

import app.storage.cache.FileCache;

import alveren.fragments.DPDownloadFragments;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DPSingleCategory extends AppCompatActivity implements ShareCallback {

    /**
     * Bound by ButterKnife in onCreate through the view-binding class, together with txtMsg and
     * imageView, and made visible with a message when no list can be shown.
     */
    ConstraintLayout noFrameAvailable;
    TextView txtMsg;
    /**
     * progressBar and recyclerView are looked up with findViewById in onCreate rather than bound.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SBApp app;
    ImageView imageView;
    String category;
    ShayariImageAdapter adapter;
    String rootCategory;
    /**
     * Holds the most recently loaded items; the network callback and showDpList both replace it,
     * so after a load it is the shuffled list built by showDpList.
     */
    ArrayList<ShayariItem> dpShayariList;
    /**
     * Image URL from the "imgUrl" extra, handed unchanged to each ShayariImageAdapter.
     */
    String imageUrl;
    PrefsManager sessionManager;
    FileCache fileCache;
    /**
     * Path of the JSON cache file for the current root/category pair, rebuilt by both loadCategory
     * and fetchCategory.
     */
    String cacheFilePath;
    DPDownloadFragments dpDownloadFragments;
    ApiService apiService;

    //shares the file to WhatsApp, Instagram or a chooser; shows a message if the target app is missing
    private void shareFile(final int flag, File file) {
        // getUriForFile needs this authority to match a FileProvider declared in the manifest and
        // the file to lie under one of its configured paths, otherwise it throws
        // IllegalArgumentException before any branch below runs.
        final Uri contentUri = FileProvider.getUriForFile(this, "com.milavia.app.videostatusforsocialmedia.provider", file);
        // Every share target gets the same caption with the store link for this package;
        // lower-casing with the English locale keeps the link the same whatever the device
        // language.
        String msg = "\n\n" + getString(R.string.save_image_created) + " App" + "" + "\n\nDownload app get awesome video status !\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        // Flags 1 and 2 each pin the intent to one app package via setPackage; any other value,
        // for example 5, falls through to the chooser branch.
        if (flag == 1) {
            try {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(shareIntent);
            } catch (final ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DPSingleCategory.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (flag == 2) {
            try {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(shareIntent);
            } catch (final ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DPSingleCategory.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            try {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share Using...."));
            } catch (final ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DPSingleCategory.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void downloadOrOpen(int action, String url) {
        // Downloads go to a folder named after the app_name string at the root of external
        // storage; mkdirs creates it on first use.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        File mainFile = new File(file, URLUtil.guessFileName(url, null, null));
        if (mainFile.exists()) {
            // action 12 sets the downloaded image as wallpaper
            if (action == 12) {
                Bitmap myBitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 keeps full colour depth for the bitmap that becomes the wallpaper.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                myBitmap = BitmapFactory.decodeFile(mainFile.getAbsolutePath(), options);
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // A failure to write the wallpaper surfaces as IOException and ends in a toast
                    // instead of a crash.
                    myWallpaperManager.setBitmap(myBitmap);
                    Toast.makeText(DPSingleCategory.this, "wallpaper changed !", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DPSingleCategory.this, "The wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any action other than 12 is passed on as the share flag, so 1 and 2 target
                // single apps and every other value opens the chooser.
                shareFile(action, mainFile);
            }
        } else {
            // A file not yet on disk goes to the download dialog along with the URL, the same
            // guessed file name and the original action.
            dpDownloadFragments = DPDownloadFragments.newInstance(url, URLUtil.guessFileName(url, null, null), action);
            dpDownloadFragments.setCancelable(true);
            // The tag "showSpeed" identifies this dialog in the support fragment manager;
            // setCancelable(true) lets back or an outside tap dismiss it.
            dpDownloadFragments.show(getSupportFragmentManager(), "showSpeed");
        }
    }

    //Downloads the file if it is not available, otherwise sets it as wallpaper or shares it from the download folder
    @Override
    public void shareTo(int flag, String url) {
        downloadOrOpen(flag, url);
    }

    //this is just to show msg.
    @Override
    public void showMessage(String message) {
        Toast.makeText(DPSingleCategory.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The cache key and file name join both names with one space, e.g. "Love" and "Sad" give key
     * "Love Sad" and file "<cacheDir>/Love Sad.json". The cache is used only while the key has not
     * expired, the file exists and its text is not null, "null", empty or "[]"; every other case
     * goes to the network.
     */
    void loadCategory(String category, String subCategory) {
        cacheFilePath = fileCache.getCacheDirectory() + "/" + category + " " + subCategory + ".json";
        if (!sessionManager.isExpired(category + " " + subCategory)) {
            if (fileCache.exists(cacheFilePath)) {
                String cachedData = fileCache.read(cacheFilePath);
                if (cachedData != null && !cachedData.equals("null") && cachedData.length() > 0 && !cachedData.equals("[]")) {
                    showDpList(cachedData, category, subCategory);
                    return;
                }
            }
        }
        fetchCategory(category, subCategory);
    }

    public void showDpList(String response, String category, String subCategory) {
        // Hiding the spinner before parsing means every path, including the early return and a
        // parse error, leaves it off.
        progressBar.setVisibility(View.GONE);
        try {

            // Empty or "null" bodies return early, leaving the current list and adapter in place;
            // an empty array shows "No DP Available".
            if (response.equals(null) || response.equals("") || response.equals("null") || response.length() < 1)
                return;

            Gson gson = new Gson();
            // Parsing into a JSONArray first rejects text that is not a JSON array with a
            // JSONException, which is only printed, leaving the screen with no list and no
            // message.
            JSONArray jsonArray = new JSONArray(response);
            // The TypeToken captures the generic List<ShayariItem> type, which a class literal
            // cannot express, so Gson builds ShayariItem objects rather than maps.
            Type listType = new TypeToken<List<ShayariItem>>() {
            }.getType();
            dpShayariList = gson.fromJson(jsonArray.toString(), listType);
            // Shuffling reorders the list on each load, so cached and fresh data both appear in a
            // new random order each time the screen opens.
            Collections.shuffle(dpShayariList);
            Collections.shuffle(dpShayariList);

            if (dpShayariList != null && dpShayariList.size() > 0) {
                // This activity is passed twice: as the context and as the ShareCallback whose
                // shareTo receives the item actions.
                adapter = new ShayariImageAdapter(this, dpShayariList, app, subCategory, category, imageUrl, this);
                // The builder sets 4 columns and full width on the wrapping DpAdapter, while the
                // RecyclerView itself uses the one-span GridLayoutManager set in onCreate.
                DpAdapter.DpAdapterBuilder builder = DpAdapter.DpAdapterBuilder.create(this, AdConfig.facebookNativeId, adapter, app.createNativeAdsManager(), app);
                builder.setColumns(4);
                builder.setFullWidth(true);
                DpAdapter dpAdapter = builder.build();
                recyclerView.setAdapter(dpAdapter);
            } else {
                txtMsg.setText("No DP Available");
                noFrameAvailable.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The parameters rootCategory and category shadow the fields of the same name, so the
     * callbacks below use the values passed in, not the fields.
     */
    public void fetchCategory(String rootCategory,String category) {
        // A new ApiService is created on each fetch; the request path joins both names with a
        // slash, e.g. "Love/Sad".
        apiService = ServiceFactory.createService(ApiService.class, "http://statusapp.example/quiz/webservice/");
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the view updates inside them are allowed.
        apiService.getShayariJson(rootCategory + "/" + category).enqueue(new Callback<ShayariResponse>() {
            @Override
            public void onResponse(Call<ShayariResponse> call, Response<ShayariResponse> response) {
                // On a successful HTTP status the data list is cached and given an expiry under
                // the same key as loadCategory uses. It is then serialised back to JSON so that
                // showDpList handles network data and cached data the same way.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    dpShayariList = response.body().getShayariData();
                    Log.e("Success",new Gson().toJson(response.body()));
                    cacheFilePath = fileCache.getCacheDirectory() + "/" + rootCategory + " " + category + ".json";
                    sessionManager.setExpiryTime(rootCategory + " " + category, 0.5f);
                    fileCache.save(cacheFilePath, new Gson().toJson(response.body().getShayariData()));
                    showDpList(new Gson().toJson(response.body().getShayariData()),rootCategory,category);
                } else {
                    // Any unsuccessful HTTP status shows "No DP Available", while a transport
                    // failure shows "Error In Calling"; neither path writes the cache.
                    txtMsg.setText("No DP Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ShayariResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after super.onBackPressed has begun finishing the
        // activity.
        app.showInterstitialAd(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no title bar, fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and flags are set before setContentView because requestWindowFeature
        // must run before any content is added.
        setContentView(R.layout.activity_dpsingle_category);
        // bind needs the content view in place to find noFrameAvailable, txtMsg and imageView.
        ButterKnife.bind(this);
        sessionManager = new PrefsManager(this);
        fileCache = new FileCache(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The "category" extra is both the toolbar title and the second half of the cache key and
        // the request path.
        toolbar_title.setText(getIntent().getStringExtra("category"));
        imageUrl = getIntent().getStringExtra("imgUrl");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        dpShayariList = new ArrayList<>();
        progressBar = findViewById(R.id.progress);

        recyclerView = (RecyclerView) findViewById(R.id.rvCategory);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rootCategory=getIntent().getStringExtra("RootCategory");
        category  = getIntent().getStringExtra("category");
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemViewCacheSize(30);
        // app must be set before loadCategory, because a cache hit calls showDpList right away and
        // that method builds the ad adapter from app.
        app = (SBApp) getApplication();
        loadCategory(rootCategory,category);
    }
}
