/*
 * Runs a three-step browser on one screen. fetchMainCategories, fetchCategories and fetchStatuses
 * each start a Retrofit call through startLoading, which records the step in level and the call in
 * pendingCall. Their callbacks draw rows through showRows only while that call is still pending.
 * onItemClick uses level to pick the next fetch from the list saved by the last answer.
 * onBackPressed redraws the kept lists without making a new request. mainCategories, categories
 * and statuses are the state these steps share.
 */
package statuslib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.model.DescriptionData;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import statuslib.adapter.StatusAdapter;
import statuslib.model.StatusCategory;
import statuslib.model.StatusCategoryResponse;
import statuslib.model.StatusListResponse;
import statuslib.model.StatusMainCategoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Text statuses in three steps on one screen: the main categories of this app's package, the
 * categories of a main category, the statuses of a category. Back goes up a step. Opened with the
 * int extra "isFromFenreTec" 1, a tapped status is returned as the extra "shayari".
 */
public class AllCategories extends AppCompatActivity implements StatusAdapter.OnItemClickListener {

    ProgressBar progress;
    TextView txtMsg;
    TextView tvTitle;
    RecyclerView recyclerView;
    SBApp sbApp;
    ApiService apiService;
    /**
     * A value of 1 turns a tapped status into a result for the caller; any other value, including
     * the default 0, makes status taps do nothing.
     */
    int isFromFenreTec;
    /**
     * 0 main categories, 1 categories, 2 statuses.
     */
    int level;
    /**
     * Kept for the title when back returns from statuses to categories.
     */
    String mainCategoryName;
    /**
     * Each list holds the last successful answer for its step and is indexed by row position in
     * onItemClick; they start empty, so going back before any answer shows the empty message.
     */
    ArrayList<StatusCategory> mainCategories = new ArrayList<>();
    ArrayList<StatusCategory> categories = new ArrayList<>();
    ArrayList<DescriptionData> statuses = new ArrayList<>();
    /**
     * Only the answer to the latest request is shown; a step left with back drops its answer.
     */
    Call<?> pendingCall;

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * level changes at once, before the answer arrives; removing the adapter means no old row can
     * be tapped and looked up in the new step's list while it loads.
     */
    void startLoading(Call<?> call, int level, String title) {
        this.level = level;
        pendingCall = call;
        tvTitle.setText(title);
        recyclerView.setAdapter(null);
        txtMsg.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    void showMessage(String message) {
        progress.setVisibility(View.GONE);
        txtMsg.setText(message);
        txtMsg.setVisibility(View.VISIBLE);
    }

    void showRows(ArrayList<String> rows, boolean isStatus) {
        progress.setVisibility(View.GONE);
        // An empty answer shows a message for the step instead of a blank list.
        if (rows.isEmpty()) {
            recyclerView.setAdapter(null);
            showMessage(isStatus ? "No Status Available" : "No Category Available");
            return;
        }
        txtMsg.setVisibility(View.GONE);
        // A new adapter is made for each redraw, with this activity as listener, so row taps come
        // back to onItemClick.
        recyclerView.setAdapter(new StatusAdapter(this, rows, isStatus, this));
    }

    ArrayList<String> names(ArrayList<StatusCategory> list) {
        ArrayList<String> names = new ArrayList<>();
        for (StatusCategory category : list)
            names.add(category.getName());
        return names;
    }

    ArrayList<String> texts(ArrayList<DescriptionData> list) {
        ArrayList<String> texts = new ArrayList<>();
        for (DescriptionData status : list)
            texts.add(status.getDescription());
        return texts;
    }

    public void fetchMainCategories() {
        Call<StatusMainCategoryResponse> call = apiService.getStatusMainCategories(getPackageName());
        startLoading(call, 0, "Text Status");
        call.enqueue(new Callback<StatusMainCategoryResponse>() {
            @Override
            public void onResponse(Call<StatusMainCategoryResponse> call, Response<StatusMainCategoryResponse> response) {
                // A response is dropped when its call is no longer pending, because another fetch
                // started or back was pressed.
                if (call != pendingCall)
                    return;
                // A failed HTTP status and a body without results both show the same error.
                if (response.isSuccessful() && response.body().getResults() != null) {
                    mainCategories = response.body().getResults();
                    showRows(names(mainCategories), false);
                } else
                    showMessage("Error Occured !");
            }

            @Override
            public void onFailure(Call<StatusMainCategoryResponse> call, Throwable t) {
                if (call == pendingCall)
                    showMessage("Error In Calling");
            }
        });
    }

    public void fetchCategories(StatusCategory mainCategory) {
        mainCategoryName = mainCategory.getName();
        // The request sends the main category's id; its name is used only for titles.
        Call<StatusCategoryResponse> call = apiService.getStatusCategoryByName(mainCategory.getId());
        startLoading(call, 1, mainCategoryName);
        call.enqueue(new Callback<StatusCategoryResponse>() {
            @Override
            public void onResponse(Call<StatusCategoryResponse> call, Response<StatusCategoryResponse> response) {
                if (call != pendingCall)
                    return;
                if (response.isSuccessful() && response.body().getResults() != null) {
                    categories = response.body().getResults();
                    showRows(names(categories), false);
                } else
                    showMessage("Error Occured !");
            }

            @Override
            public void onFailure(Call<StatusCategoryResponse> call, Throwable t) {
                if (call == pendingCall)
                    showMessage("Error In Calling");
            }
        });
    }

    public void fetchStatuses(StatusCategory category) {
        Call<StatusListResponse> call = apiService.getStatusBySubCategory(category.getId());
        startLoading(call, 2, category.getName());
        call.enqueue(new Callback<StatusListResponse>() {
            @Override
            public void onResponse(Call<StatusListResponse> call, Response<StatusListResponse> response) {
                if (call != pendingCall)
                    return;
                if (response.isSuccessful() && response.body().getResults() != null) {
                    statuses = response.body().getResults();
                    showRows(texts(statuses), true);
                } else
                    showMessage("Error Occured !");
            }

            @Override
            public void onFailure(Call<StatusListResponse> call, Throwable t) {
                if (call == pendingCall)
                    showMessage("Error In Calling");
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Level 0 rows are main categories and level 1 rows are categories, so position indexes
        // the list saved by the last answer at that level.
        if (level == 0) {
            fetchCategories(mainCategories.get(position));
            sbApp.showAdOnAction();
        } else if (level == 1) {
            fetchStatuses(categories.get(position));
            sbApp.showAdOnAction();
        } else if (isFromFenreTec == 1) {
            Intent data = new Intent();
            data.putExtra("shayari", statuses.get(position).getDescription());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing pendingCall makes any answer still in flight be ignored, so it cannot overwrite
        // the rows restored below.
        pendingCall = null;
        // Going up reuses the list from the earlier answer without a new request; from level 2
        // that list is the categories of mainCategoryName.
        if (level == 2) {
            level = 1;
            tvTitle.setText(mainCategoryName);
            showRows(names(categories), false);
        } else if (level == 1) {
            level = 0;
            tvTitle.setText("Text Status");
            showRows(names(mainCategories), false);
        } else {
            // Back leaves the screen only at the first step.
            super.onBackPressed();
            sbApp.showInterstitialAd(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_categories);

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the toolbar's own TextView, set through tvTitle, shows
        // each step's title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        isFromFenreTec = getIntent().getIntExtra("isFromFenreTec", 0);
        sbApp = (SBApp) getApplication();
        progress = findViewById(R.id.progress);
        txtMsg = findViewById(R.id.txtMsg);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        // apiService must exist before the first fetch on the next line.
        apiService = ServiceFactory.createService(ApiService.class, "https://status-api.example/webservice/");
        fetchMainCategories();
    }
}
