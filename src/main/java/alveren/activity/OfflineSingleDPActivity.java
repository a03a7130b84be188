/*
 * Full-screen activity that pages through a list of image URLs passed in the "items" extra,
 * opening at the index given by the "id" extra. onCreate sets up the toolbar, whose navigation
 * button finishes the activity, and builds the inner ImagePagerAdapter. It then attaches the
 * adapter and selects the start page. Each page is inflated on demand and filled by Glide, and
 * page scroll state changes and the back button trigger ad calls on the application object.
 */
package alveren.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OfflineSingleDPActivity extends AppCompatActivity {
    private ViewPager viewPager;
    ImagePagerAdapter adapter;
    ArrayList<String> items;
    SBApp app;
    /**
     * Index of the first page shown, read from the "id" extra with 0 as the default.
     */
    int startPosition;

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

        // no title bar, fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_offline_single_dp);
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        items = new ArrayList<>();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        app = (SBApp) getApplication();
        // When the "items" extra is missing, items stays the empty list created above and the
        // pager shows no pages.
        if (getIntent().getStringArrayListExtra("items") != null) {
            items = getIntent().getStringArrayListExtra("items");
        }
        startPosition = getIntent().getIntExtra("id", 0);
        adapter = new ImagePagerAdapter(this, items);
        // onPageScrollStateChanged fires for each state change of a swipe (dragging, settling,
        // idle), so showAdOnAction is called several times per swipe.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                app.showAdOnAction();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        viewPager.setAdapter(adapter);
        // setCurrentItem comes after setAdapter so the index refers to the loaded pages; ViewPager
        // clamps an index past the end to the last page.
        viewPager.setCurrentItem(startPosition);

    }


    /**
     * Each page is a freshly inflated layout whose root must be a LinearLayout, because
     * isViewFromObject and destroyItem cast the page object to that type.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> items;
        ImageView imageView;

        public ImagePagerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflate the layout
            View imageLayout = inflater.inflate(R.layout.dp_view_pager, container, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            imageView = (ImageView) imageLayout.findViewById(R.id.img);

            // Each page loads its URL with Glide: ARGB_8888 decoding, source and transformed
            // images both kept on disk by DiskCacheStrategy.ALL, high priority, and a cross-fade
            // once the image arrives.
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context).load(items.get((position)));
            requestBuilder.apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH));
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(imageView);

            // The layout was inflated without attaching, so it is added here and returned as the
            // page's key object, which isViewFromObject compares by identity.
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page view here lets the pager discard pages that have moved out of its
            // retained range.
            container.removeView((LinearLayout) object);
        }
    }

}
