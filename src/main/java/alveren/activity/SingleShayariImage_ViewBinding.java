package alveren.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.milavia.app.videostatusforsocialmedia.R;

public class SingleShayariImage_ViewBinding implements Unbinder {
  public SingleShayariImage_ViewBinding(SingleShayariImage target, View source) {
    target.banner_container = c_2.b(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
  }
}
