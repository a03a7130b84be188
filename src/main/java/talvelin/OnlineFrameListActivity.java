/*
 * Shows one category's frames in a two-column grid and leads from a chosen frame to an editor.
 * loadFrames uses the cached JSON list or, through fetchFrames, a Retrofit download that is cached
 * with an expiry. Both paths end in showFrames, which builds the FrameAdapter. A tap returns
 * through onFrameSelected, which keeps the frame path and opens either the dual-frame screen or
 * the gallery. onActivityResult decodes the picked photo into selectedBitmap, starts the editor
 * chosen by isPortrait, and finishes with RESULT_OK once that editor succeeds.
 */
package talvelin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.BannerAdLoader;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import app.storage.cache.FileCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import talvelin.adapter.FrameAdapter;
import talvelin.listener.FrameSelectListener;
import talvelin.model.FrameItem;
import talvelin.model.FrameListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnlineFrameListActivity extends AppCompatActivity implements FrameSelectListener {

    /**
     * Static, so the decoded photo can be reached without an Intent and outlives this instance;
     * each successful pick replaces it.
     */
    public static Bitmap selectedBitmap;
    /**
     * Package-private because OnlineFrameListActivity_ViewBinding assigns this field and
     * banner_container directly.
     */
    ProgressBar progress;
    RecyclerView recyclerView;
    FrameAdapter adapter;
    /**
     * Comes from the "isPortrait" extra, or 0 if that is absent; it picks the editor in
     * onActivityResult and is also handed to the adapter.
     */
    int isPortrait;
    /**
     * imagePath holds the frame tapped last, and it is what the editor receives.
     */
    String category, imagePath, jsonPath;
    ApiService apiService;
    SBApp app;
    ArrayList<FrameItem> frames;
    PrefsManager preferences;
    FileCache fileStorage;
    private Uri imageUri;
    LinearLayout banner_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_frame_list);
        // Must run after setContentView, since binding looks up progress and banner_container in
        // the inflated layout. BannerAdLoader below reads banner_container.
        ButterKnife.bind(this);
        preferences = new PrefsManager(this);
        fileStorage = new FileCache(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        title.setText("Frames");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        app = (SBApp) getApplication();
        new BannerAdLoader(this, banner_container, 1);
        recyclerView = findViewById(R.id.recycler_view);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        category = getIntent().getStringExtra("category");
        isPortrait = getIntent().getIntExtra("isPortrait", 0);
        loadFrames(category);
    }

    // Uses the cached JSON file while it is still valid, otherwise downloads the list again
    void loadFrames(String folderName) {
        // One cache file per folder name. For example, category "love" gives the cache directory
        // followed by "/love.json".
        jsonPath = fileStorage.getCacheDirectory() + "/" + folderName + ".json";
        // Either an expired entry or a missing file leads to a fresh download.
        if (!preferences.isExpired(folderName) && fileStorage.exists(jsonPath)) {
            String json = fileStorage.read(jsonPath);
            // A stored "[]", which fetchFrames writes when the server returns no frames, counts as
            // no data and triggers another request.
            if (json != null && !json.equals("null") && json.length() > 0 && !json.equals("[]")) {
                showFrames(json);
            } else {
                fetchFrames(folderName);
            }
        } else {
            fetchFrames(folderName);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the ad call is made.
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, and editors closed without RESULT_OK, are ignored, so the grid stays on
        // screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageUri = data.getData();
                    try {
                        // If decoding throws, the exception is logged and the editor is not started,
                        // so it never opens on an earlier pick's selectedBitmap.
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    Intent in;
                    // Example: isPortrait 2 opens PortraitPhotoFrameActivity, while the default 0
                    // opens ImageEditingActivity.
                    if (isPortrait == 1 || isPortrait == 2)
                        in = new Intent(this, PortraitPhotoFrameActivity.class);
                    else
                        in = new Intent(this, ImageEditingActivity.class);
                    // Carries the frame path saved by onFrameSelected; the photo itself travels
                    // through selectedBitmap.
                    in.putExtra("imagepath", imagePath);
                    startActivityForResult(in, 111);
                    break;
                // The editor succeeded, so RESULT_OK is passed on to whatever started this screen
                // before it closes.
                case 111:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void openGalleryPicker() {
        // The content Uri of the chosen image comes back in data.getData() under request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Retrofit runs the request off the main thread and delivers both callbacks on it, so they may
     * touch views.
     */
    public void fetchFrames(String foldername) {
        apiService = ServiceFactory.createService(ApiService.class, "http://api.example/frames/webservice/");
        apiService.getFramesByFolderName(foldername).enqueue(new Callback<FrameListResponse>() {
            @Override
            public void onResponse(Call<FrameListResponse> call, Response<FrameListResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    frames = response.body().getFrames();
                    Log.e("Success", new Gson().toJson(response.body()));
                    jsonPath = fileStorage.getCacheDirectory() + "/" + foldername + ".json";
                    // Marks the entry fresh with the value 0.5, and loadFrames reuses the file
                    // until isExpired reports otherwise.
                    preferences.setExpiryTime(foldername, 0.5F);
                    // Only the frame list is saved, which is the same JSON shown next, so cached
                    // and fresh loads parse identically.
                    fileStorage.save(jsonPath, new Gson().toJson(response.body().getFrames()));
                    showFrames(new Gson().toJson(response.body().getFrames()));
                } else {
                    // An error status only hides the spinner. The cache, the expiry and the grid
                    // stay as they were, as they also do on failure.
                    progress.setVisibility(View.GONE);
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<FrameListResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    public void showFrames(String json) {
        // Hidden before the checks, so even unusable input leaves no spinner running.
        progress.setVisibility(View.GONE);
        try {
            if (!json.equals(null) && !json.equals("null") && !json.equals("") && json.length() >= 1 && !json.equals("[]")) {
                Gson gson = new Gson();
                // Text that is not a JSON array, such as "{}", throws here and is only logged, so
                // no adapter is set.
                JSONArray array = new JSONArray(json);
                // The TypeToken keeps the List<FrameItem> element type, so Gson builds FrameItem
                // objects rather than maps.
                Type listType = new TypeToken<List<FrameItem>>() {
                }.getType();
                frames = gson.fromJson(array.toString(), listType);
                if (frames.size() > 0) {
                    // A fresh adapter is built on each call, with this activity as the listener
                    // for taps.
                    adapter = new FrameAdapter(this, frames, app, this,isPortrait);
                    recyclerView.setAdapter(adapter);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameSelected(String path, int portrait) {
        // Kept for onActivityResult, which forwards it to the editor after a photo is picked.
        imagePath = path;
        // Portrait 3 opens DualPhotoFramesActivity with only the frame path; it is started without
        // a result, so it never reaches the 111 case.
        if (portrait == 3) {
            Intent intent = new Intent(this, DualPhotoFramesActivity.class);
            intent.putExtra("imagepath", path);
            startActivity(intent);
        } else {
            Log.e("===", "onFrameSelected: " + path);
            // Below API 23, storage permission is granted at install, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker();
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Request code 2 marks this request in the permission result; the picker is
                    // not opened from this branch.
                    requestPermissions(permission, 2);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate inflates any view, lets Calligraphy apply its fonts to
        // the views of this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
