/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): the members the app calls. */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
