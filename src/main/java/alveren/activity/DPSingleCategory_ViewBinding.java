/*
 * Sets three view fields of DPSingleCategory by id from the given root view; the unbind method
 * does nothing.
 */
package alveren.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class DPSingleCategory_ViewBinding implements Unbinder {
  public DPSingleCategory_ViewBinding(DPSingleCategory target, View source) {
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type.
    target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
