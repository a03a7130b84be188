/*
 * Assigns rlRoot and swipeRefresh of OnlineSingleVideoCategory from the source view.
 * ButterKnife.bind(this) in onCreate constructs it, and each lookup throws IllegalStateException
 * if the id is missing or the view has another type.
 */
package videostatus;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class OnlineSingleVideoCategory_ViewBinding implements Unbinder {
  public OnlineSingleVideoCategory_ViewBinding(OnlineSingleVideoCategory target, View source) {
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", ConstraintLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {  }
}
