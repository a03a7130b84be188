package videostatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.facebook.ads.NativeAdLayout;
import com.milavia.app.videostatusforsocialmedia.R;

/**
 * Copies views by id into the activity's non-private fields and wires the four share rows.
 * Renaming a field or id in the activity or layout requires matching changes here.
 */
public class OnlineVideoPlay_ViewBinding implements Unbinder {
    public OnlineVideoPlay_ViewBinding(final OnlineVideoPlay target, View source) {
        // rootLayout comes from R.id.dfd and anchors every Snackbar the activity shows.
        target.rootLayout = c_2.b(source, R.id.dfd, "field 'dfd'", RelativeLayout.class);
        target.pbVid = c_2.b(source, R.id.pbVid, "field 'pbVid'", ProgressBar.class);
        target.txtNoVideoError = c_2.b(source, R.id.txtNoVideoError, "field 'txtNoVideoError'", TextView.class);
        target.socialMedia = c_2.b(source, R.id.socialMedia, "field 'socialMedia'", LinearLayout.class);
        target.retry = c_2.b(source, R.id.retry, "field 'retry'", ImageView.class);
        // NativeAdLoader reads this container in onCreate, so it must be bound before that runs.
        target.nativeAdContainer = c_2.b(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
        target.txtTotalView = c_2.b(source, R.id.txtTotalView, "field 'txtTotalView'", TextView.class);
        target.txtTotalLike = c_2.b(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);

        // Each row calls its on* handler with the clicked view. The handlers check install and
        // network state before sharing.
        c_2.a(source, R.id.lnrWhatsapp, "method 'onWhatsapp'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onWhatsapp(v);
            }
        });
        c_2.a(source, R.id.lnrInsta, "method 'onInsta'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onInsta(v);
            }
        });
        c_2.a(source, R.id.lnrFacebook, "method 'onFacebook'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onFacebook(v);
            }
        });
        c_2.a(source, R.id.lnrMore, "method 'onMoreClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onMoreClick(v);
            }
        });
    }
}
