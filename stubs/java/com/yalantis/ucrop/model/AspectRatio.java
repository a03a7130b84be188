/*
 * Stand-in for uCrop (com.yalantis:ucrop, whose served builds need the old support library): an
 * aspect ratio offered on the crop screen.
 */
package com.yalantis.ucrop.model;

import java.io.Serializable;

/**
 * Serializable here; uCrop's AspectRatio is Parcelable.
 */
public class AspectRatio implements Serializable {
    final String title;
    final float x, y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public String getAspectRatioTitle() {
        return title;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }
}
