package videostatus;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.milavia.app.videostatusforsocialmedia.R;

public class OnlineVideoCategoryActivity_ViewBinding implements Unbinder {
    public OnlineVideoCategoryActivity_ViewBinding(OnlineVideoCategoryActivity target, View source) {
        // Fills progress from R.id.progress, which loadCategories' handlers show and hide.
        target.progress = c_2.b(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }
}
