package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.HomeActivity;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import sun.misc.Unsafe;

/**
 * The frame jobs as the app joins them: Home's frame tiles, the categories, the frames, the photo
 * and the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FramesTest {

    /**
     * Retrofit hands callbacks to the main thread on a device; it tells a device by java.vm.name,
     * which isn't "Dalvik" here, so its Android platform is put in place by hand.
     */
    static void callbacksOnMainThread() throws Exception {
        Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(platform), unsafe.staticFieldOffset(platform), android.newInstance());
    }

    @Before
    public void setUp() throws Exception {
        callbacksOnMainThread();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the next activity started for a result (plain starts, such as ad screens, are passed). */
    static Intent startedFor(Activity activity, int requestCode) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> {
            while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode == -1) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** A picture file, as a gallery pick hands it over. */
    static Uri picture(int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aFrameTileLeadsThroughCategoriesFramesAndThePhotoToTheEditor() throws Exception {
        AdConfig.adCounterQ = 1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mnPortraitPhotoFrame).performClick();
        Intent intent = nextStarted(home);
        assertEquals(FrameCategoryActivity.class.getName(), intent.getComponent().getClassName());

        FrameCategoryActivity categories = Robolectric.buildActivity(FrameCategoryActivity.class, intent).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.recycler_view);
        waitFor(() -> categoryList.getAdapter() != null && categoryList.getChildCount() == 2);
        categoryList.getChildAt(0).performClick();
        intent = startedFor(categories, 111);
        assertEquals("Portrait", intent.getStringExtra("category"));
        assertEquals(1, intent.getIntExtra("isPortrait", 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OnlineFrameListActivity frames = Robolectric.buildActivity(OnlineFrameListActivity.class, intent).setup().get();
        RecyclerView frameList = frames.findViewById(R.id.recycler_view);
        waitFor(() -> frameList.getAdapter() != null && frameList.getChildCount() == 2);
        frameList.getChildAt(0).performClick();
        Intent pick = startedFor(frames, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(Color.RED, 40, 60)));
        intent = startedFor(frames, 111);
        assertEquals(PortraitPhotoFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getStringExtra("imagepath")).isFile());

        ActivityController<PortraitPhotoFrameActivity> editor = Robolectric.buildActivity(PortraitPhotoFrameActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(editor.get().findViewById(R.id.sticker_view));
    }
}
