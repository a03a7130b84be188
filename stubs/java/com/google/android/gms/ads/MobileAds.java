/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the SDK initializes itself.
     */
    public static void initialize(Context context) {
    }
}
