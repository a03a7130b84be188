/*
 * ButterKnife binder that sets the activity's banner_container from the source view; unbind leaves
 * the field set.
 */
package alveren.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class SingleShayariImage_ViewBinding implements Unbinder {
  public SingleShayariImage_ViewBinding(SingleShayariImage target, View source) {
    // Throws if the view is missing or is not a LinearLayout.
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
