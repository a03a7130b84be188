/*
 * Assigns the activity's view fields from the source view and routes clicks on four share buttons
 * to onWhatsapp, onInsta, onFacebook and onMoreClick. ButterKnife.bind(this) in onCreate
 * constructs it, so these fields are null until that call.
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

import com.milavia.app.videostatusforsocialmedia.R;
import com.google.android.exoplayer2.ui.PlayerControlView;

public class OnlinePortraitVideoPlay_ViewBinding implements Unbinder {
  /**
   * Each findRequiredViewAsType looks up the id in source and casts the view. A missing view or a
   * wrong type throws IllegalStateException, and the message includes the quoted field
   * description.
   */
  public OnlinePortraitVideoPlay_ViewBinding(OnlinePortraitVideoPlay target, View source) {
    target.dfd = Utils.findRequiredViewAsType(source, R.id.dfd, "field 'dfd'", RelativeLayout.class);
    target.pbVid = Utils.findRequiredViewAsType(source, R.id.pbVid, "field 'pbVid'", ProgressBar.class);
    target.txtNoVideoError = Utils.findRequiredViewAsType(source, R.id.txtNoVideoError, "field 'txtNoVideoError'", TextView.class);
    target.socialMedia = Utils.findRequiredViewAsType(source, R.id.socialMedia, "field 'socialMedia'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", ImageView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    target.txtTotalView = Utils.findRequiredViewAsType(source, R.id.txtTotalView, "field 'txtTotalView'", TextView.class);
    target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
    target.controls = Utils.findRequiredViewAsType(source, R.id.controls, "field 'controls'", PlayerControlView.class);

    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap calls the handler once.
    Utils.findRequiredView(source, R.id.lnrWhatsapp, "method 'onWhatsapp'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onWhatsapp(clickView);
      }
    });
    Utils.findRequiredView(source, R.id.lnrInsta, "method 'onInsta'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onInsta(clickView);
      }
    });
    Utils.findRequiredView(source, R.id.lnrFacebook, "method 'onFacebook'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onFacebook(clickView);
      }
    });
    Utils.findRequiredView(source, R.id.lnrMore, "method 'onMoreClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onMoreClick(clickView);
      }
    });
  }

  /**
   * Nothing is cleared here, so the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {  }
}
