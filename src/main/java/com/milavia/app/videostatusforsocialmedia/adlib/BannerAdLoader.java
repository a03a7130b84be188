/*
 * All the work happens in the constructor: it builds a 50-dp Facebook banner, adds it to the
 * container and starts loading. The listener then shows the container on success or hides it on
 * error.
 */
package com.milavia.app.videostatusforsocialmedia.adlib;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

/**
 * Puts a banner in the container; the container is hidden when no banner comes.
 */
public class BannerAdLoader {

    public BannerAdLoader(Activity activity, final LinearLayout container, int type) {
        // BANNER_HEIGHT_50 gives a fixed height that fills the width.
        AdView adView = new AdView(activity, AdConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hidden on error so that no empty strip remains.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The view is added before loadAd, so a loaded banner appears in place. The container's
        // visibility is only changed by the callbacks.
        container.addView(adView);
        adView.loadAd();
    }
}
