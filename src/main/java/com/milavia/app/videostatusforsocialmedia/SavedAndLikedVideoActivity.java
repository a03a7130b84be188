/*
 * Full-screen activity with a custom toolbar title and a ViewPager of two tabs. The saved-files
 * tab is position 0 and the favourites tab is position 1. The titles array drives both the page
 * count and the tab labels. TabLayout mirrors the pager. Pressing back closes the screen through
 * the superclass and then asks SBApp to show an interstitial.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.milavia.app.videostatusforsocialmedia.fragments.FavouriteDpFragment;
import com.milavia.app.videostatusforsocialmedia.fragments.OfflineVideoFragments;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Two tabs: the files saved in the app's folder, and the favourite statuses.
 */
public class SavedAndLikedVideoActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, and onBackPressed relies on it.
     */
    SBApp app;
    Callback callback;

    /**
     * Set by the saved-files tab when its view is made.
     */
    public interface Callback {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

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
        // Must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_and_liked_video);
        app = (SBApp) getApplication();
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText(R.string.saved_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The order must match getItem: index 0 is saved and index 1 is favourites.
        final String[] titles = {getString(R.string.tab_saved), getString(R.string.tab_favourites)};
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager needs a new fragment, and any position other than 0
                // gives the favourites fragment.
                return position == 0 ? new OfflineVideoFragments() : new FavouriteDpFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per page from getPageTitle and keeps the tab selection in step with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
