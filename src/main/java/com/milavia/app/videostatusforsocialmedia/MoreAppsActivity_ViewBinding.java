/*
 * Binds the layout's progress view into target.progress. findRequiredViewAsType fails when the
 * view is missing or is not a ProgressBar, and unbind leaves the field set.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MoreAppsActivity_ViewBinding implements Unbinder {
    @Override public void unbind() {}
    public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }
}
