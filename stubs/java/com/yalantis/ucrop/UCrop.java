/*
 * Stand-in for uCrop (com.yalantis:ucrop, whose served builds need the old support library):
 * starts UCropActivity for a source and a destination Uri, and reads its output.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    static final String EXTRA_RATIOS = "com.yalantis.ucrop.AspectRatioOptions";
    static final String EXTRA_RATIO_SELECTED = "com.yalantis.ucrop.AspectRatioSelectedByDefault";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.setData(source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    /**
     * There is no getError to read the error extra back, unlike uCrop's UCrop.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        /**
         * No range check on selectedByDefault, which uCrop rejects with IllegalArgumentException;
         * here a bad index fails later in UCropActivity.
         */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
            bundle.putInt(EXTRA_RATIO_SELECTED, selectedByDefault);
            bundle.putSerializable(EXTRA_RATIOS, ratios);
        }
    }
}
