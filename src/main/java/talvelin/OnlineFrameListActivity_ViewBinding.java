/*
 * Fills the progress and banner_container fields of OnlineFrameListActivity from its inflated
 * layout when ButterKnife.bind runs.
 */
package talvelin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class OnlineFrameListActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is missing or holds another view type, and the quoted text
     * names the field in that error.
     */
    public OnlineFrameListActivity_ViewBinding(OnlineFrameListActivity target, View source) {
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
