/*
 * Binds six view fields of the fragment by looking up their IDs in the inflated layout. Each
 * lookup is required, so a layout missing one of these IDs, or holding a view of another type,
 * fails as soon as the binding runs. unbind does nothing, so the fields keep their views after it
 * is called.
 */
package videostatus.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class DownloadOnlinePortraitVideo_ViewBinding implements Unbinder {
    /**
     * Runs from ButterKnife.bind in onCreateView, before onViewCreated and onActivityCreated read
     * these fields.
     */
    public DownloadOnlinePortraitVideo_ViewBinding(DownloadOnlinePortraitVideo target, View source) {
        target.cardDownload = Utils.findRequiredViewAsType(source, R.id.cardDownload, "field 'cardDownload'", CardView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", RelativeLayout.class);
        target.scene = Utils.findRequiredViewAsType(source, R.id.scene, "field 'scene'", ImageView.class);
        target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
        target.splash_screen_progress_bar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'splash_screen_progress_bar'", ProgressBar.class);
        target.txtTotalSize = Utils.findRequiredViewAsType(source, R.id.txtTotalSize, "field 'txtTotalSize'", TextView.class);
    }

    /**
     * No field is cleared, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {  }
}
