/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): it never fills. */
package com.facebook.ads;

public abstract class NativeAdBase extends BaseAd {
    public enum MediaCacheFlag { NONE, ALL }

    NativeAdBase(String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Null here; the SDK returns a loaded ad's advertiser.
     */
    public String getAdvertiserName() {
        return null;
    }
}
