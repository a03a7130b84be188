/*
 * Shows a centred "loading ad" message as the whole screen, then finishes itself after the ad
 * delay from AdConfig.
 */
package com.milavia.app.videostatusforsocialmedia.adlib;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

/**
 * Covers the screen while an interstitial is about to show, and closes itself once the delay
 * before the ad has passed.
 */
public class AdLoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.loading_ad);
        setContentView(message);
        // A Handler with no argument uses this thread's looper, here the main one. postDelayed
        // treats adDelayMs as milliseconds.
        new Handler().postDelayed(this::finish, AdConfig.adDelayMs);
    }
}
