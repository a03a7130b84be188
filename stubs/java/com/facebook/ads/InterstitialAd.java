/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): it never fills. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and returns false, unlike the SDK.
     */
    public boolean show() {
        return false;
    }
}
