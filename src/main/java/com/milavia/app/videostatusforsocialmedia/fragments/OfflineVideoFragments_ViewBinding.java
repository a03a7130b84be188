/*
 * Binds six views from the inflated layout to the package-private fields of OfflineVideoFragments;
 * ButterKnife.bind locates this class by its name. findRequiredViewAsType throws, naming the
 * field, when an id is missing or the view has another type. The work happens in the constructor,
 * so the fields are set as soon as bind returns.
 */
package com.milavia.app.videostatusforsocialmedia.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class OfflineVideoFragments_ViewBinding implements Unbinder {
    @Override public void unbind() {}
    public OfflineVideoFragments_ViewBinding(OfflineVideoFragments target, View source) {

        target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
        target.noVideoFoundLayout = Utils.findRequiredViewAsType(source, R.id.noVideoFoundLayout, "field 'noVideoFoundLayout'", RelativeLayout.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        // The layout must declare noFrameAvailable as a ConstraintLayout, or the type check fails.
        target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }
}
