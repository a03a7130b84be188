/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): the members the app calls. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which initializes Audience Network.
     */
    public static void initialize(Context context) {
    }
}
