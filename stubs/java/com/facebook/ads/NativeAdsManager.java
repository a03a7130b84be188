/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): it never holds an ad. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * Loads nothing here, unlike the SDK, which requests ads.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
