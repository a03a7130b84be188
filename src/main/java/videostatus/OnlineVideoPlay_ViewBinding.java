/*
 * Connects OnlineVideoPlay's views and click handlers to its layout. The constructor looks up each
 * required view in source by id, checks its type and writes it into the activity's package-private
 * fields. Those fields must therefore stay non-private, and every id must exist in the layout, or
 * the lookup throws. Four row views are wired to the share handlers through ButterKnife's
 * debouncing listeners, which drop rapid repeat clicks. unbind does nothing, so the activity keeps
 * its view references afterwards.
 */
package videostatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.milavia.app.videostatusforsocialmedia.R;

public class OnlineVideoPlay_ViewBinding implements Unbinder {
    public OnlineVideoPlay_ViewBinding(final OnlineVideoPlay target, View source) {
        // The view with id dfd becomes rootLayout, which anchors every Snackbar.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.dfd, "field 'dfd'", RelativeLayout.class);
        target.pbVid = Utils.findRequiredViewAsType(source, R.id.pbVid, "field 'pbVid'", ProgressBar.class);
        target.txtNoVideoError = Utils.findRequiredViewAsType(source, R.id.txtNoVideoError, "field 'txtNoVideoError'", TextView.class);
        target.socialMedia = Utils.findRequiredViewAsType(source, R.id.socialMedia, "field 'socialMedia'", LinearLayout.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", ImageView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
        target.txtTotalView = Utils.findRequiredViewAsType(source, R.id.txtTotalView, "field 'txtTotalView'", TextView.class);
        target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);

        // Each row passes the clicked view to its handler; the handler ignores the view and picks
        // its own share code.
        Utils.findRequiredView(source, R.id.lnrWhatsapp, "method 'onWhatsapp'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWhatsapp(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrInsta, "method 'onInsta'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInsta(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrFacebook, "method 'onFacebook'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebook(v);
            }
        });
        // The More row leads to the chooser path through share code 8.
        Utils.findRequiredView(source, R.id.lnrMore, "method 'onMoreClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
    }

    @Override
    public void unbind() {  }
}
