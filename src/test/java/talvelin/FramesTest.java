/*
 * Walks one portrait frame from Home's tile to the editor. Each screen is started from the intent
 * the screen before it started, and that intent's target and extras are checked on the way. The
 * category and frame lists fill asynchronously, so each test step waits for an adapter and two
 * rows before clicking the first one. The gallery pick is answered with a generated red picture,
 * and the editor is built from the intent that follows.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The frame jobs as the app joins them: Home's frame tiles, the categories, the frames, the photo
 * and the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FramesTest extends TestSupport {

    @Test
    public void aFrameTileLeadsThroughCategoriesFramesAndThePhotoToTheEditor() throws Exception {
        AdConfig.adCounterQ = 1;
        startHome().findViewById(R.id.mnPortraitPhotoFrame).performClick();
        Intent intent = nextStarted();
        assertEquals(FrameCategoryActivity.class.getName(), intent.getComponent().getClassName());

        FrameCategoryActivity categories = start(FrameCategoryActivity.class, intent);
        RecyclerView categoryList = categories.findViewById(R.id.recycler_view);
        // Both lists hold two rows from the stub data, and getChildAt(0) finds nothing to click
        // until those rows are laid out.
        waitFor(() -> categoryList.getAdapter() != null && categoryList.getChildCount() == 2);
        categoryList.getChildAt(0).performClick();
        intent = startedFor(categories, 111);
        assertEquals("Portrait", intent.getStringExtra("category"));
        assertEquals(1, intent.getIntExtra("isPortrait", 0));

        // Storage is granted before the frame list starts, so a click on a frame is expected to go
        // straight to the gallery pick without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OnlineFrameListActivity frames = start(OnlineFrameListActivity.class, intent);
        RecyclerView frameList = frames.findViewById(R.id.recycler_view);
        waitFor(() -> frameList.getAdapter() != null && frameList.getChildCount() == 2);
        frameList.getChildAt(0).performClick();
        Intent pick = startedFor(frames, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(Color.RED, 40, 60)));
        // The picked picture is expected to reach the editor as a file path in imagepath, and that
        // file must already exist when the intent is sent.
        intent = startedFor(frames, 111);
        assertEquals(PortraitPhotoFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getStringExtra("imagepath")).isFile());

        ActivityController<PortraitPhotoFrameActivity> editor = Robolectric.buildActivity(PortraitPhotoFrameActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(editor.get().findViewById(R.id.sticker_view));
    }
}
