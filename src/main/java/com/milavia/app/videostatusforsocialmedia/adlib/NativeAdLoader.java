/*
 * All the work happens in the constructor. It hides the container, loads one native ad, and when
 * the ad arrives it puts a TextView with the advertiser's name in the container and shows it.
 */
package com.milavia.app.videostatusforsocialmedia.adlib;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

/**
 * Loads one native ad into the container; the container stays hidden until an ad arrives.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity, final NativeAdLayout container) {
        // Hidden first so that nothing shows until onAdLoaded runs.
        container.setVisibility(View.GONE);
        final NativeAd nativeAd = new NativeAd(activity, AdConfig.facebookNativeId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the advertiser name is shown, as plain text; no other ad assets are used.
                TextView title = new TextView(activity);
                title.setText(nativeAd.getAdvertiserName());
                // Existing children are cleared so that a repeated load does not stack titles.
                container.removeAllViews();
                container.addView(title);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The load runs asynchronously, and the listener above receives its result.
        nativeAd.loadAd();
    }
}
