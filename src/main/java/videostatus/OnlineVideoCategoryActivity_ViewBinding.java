/*
 * Binds OnlineVideoCategoryActivity's progress field to the view with id progress, throwing if it
 * is absent or not a ProgressBar; unbind releases nothing.
 */
package videostatus;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class OnlineVideoCategoryActivity_ViewBinding implements Unbinder {
    public OnlineVideoCategoryActivity_ViewBinding(OnlineVideoCategoryActivity target, View source) {
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {  }
}
