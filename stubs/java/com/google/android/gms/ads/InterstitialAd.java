/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): every load ends in no fill, told
 * to the listener on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, and isLoaded is always false; the SDK shows a loaded interstitial.
     */
    public void show() {
    }
}
