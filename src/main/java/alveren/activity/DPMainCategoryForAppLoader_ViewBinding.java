/*
 * Fills DPMainCategoryForAppLoader's view fields from its inflated layout, one required lookup per
 * field; ButterKnife.bind finds this class by name.
 */
package alveren.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

public class DPMainCategoryForAppLoader_ViewBinding implements Unbinder {
    public DPMainCategoryForAppLoader_ViewBinding(DPMainCategoryForAppLoader target, View source) {
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that message.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    /**
     * Empty, so the bound fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }


}
