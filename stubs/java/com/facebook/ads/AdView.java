/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner that never fills. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final BaseAd ad;

    /**
     * adSize is ignored here; the SDK sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new BaseAd(placementId) {
        };
    }

    @Override
    public String getPlacementId() {
        return ad.getPlacementId();
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }
}
