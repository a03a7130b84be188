package statuslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.HomeActivity;
import com.milavia.app.videostatusforsocialmedia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import statuslib.database.StatusDatabaseHelper;
import sun.misc.Unsafe;
import talvelin.AddTextActivity;
import talvelin.PortraitPhotoFrameActivity;

/**
 * Text status on the stub web service: main categories -> categories -> statuses, from Home's tile
 * and for the editor's result; share, favourite, empty lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStatusTest {

    /** Retrofit calls back on the main thread on a device (java.vm.name "Dalvik"); here by hand. */
    @Before
    public void callbacksOnMainThread() throws Exception {
        Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(platform), unsafe.staticFieldOffset(platform), android.newInstance());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String textOf(View row) {
        return ((TextView) row.findViewById(R.id.txtStatus)).getText().toString();
    }

    /** The row showing the text, once the list shows it. */
    static View row(AllCategories screen, String text) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View[] found = {null};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textOf(list.getChildAt(i)).equals(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String message(AllCategories screen) throws InterruptedException {
        TextView txtMsg = screen.findViewById(R.id.txtMsg);
        waitFor(txtMsg::isShown);
        return txtMsg.getText().toString();
    }

    static AllCategories open(Intent intent) {
        return Robolectric.buildActivity(AllCategories.class, intent).setup().get();
    }

    @Test
    public void homesTileLeadsToStatusesThatShareAsTextAndBackGoesUpAStep() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mnTextStatus).performClick();
        AllCategories screen = open(shadowOf(home).getNextStartedActivity());
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        View status = row(screen, "You are my today and all of my tomorrows.");

        status.findViewById(R.id.txtShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("You are my today and all of my tomorrows.", share.getStringExtra(Intent.EXTRA_TEXT));
        status.performClick();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        row(screen, "Missing you");
        screen.onBackPressed();
        row(screen, "Life");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEditorGetsTheTappedStatusAsShayariAndWritesItAsText() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PortraitPhotoFrameActivity.class)
                .putExtra("imagepath", photo.getPath()).putExtra("isFromBorderFeather", 2);
        PortraitPhotoFrameActivity editor = Robolectric.buildActivity(PortraitPhotoFrameActivity.class, edit).setup().get();
        editor.findViewById(R.id.lnrStatus).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(28, started.requestCode);

        AllCategories screen = open(started.intent);
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        row(screen, "Every love story is beautiful, but ours is my favourite.").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Every love story is beautiful, but ours is my favourite.", started.intent.getStringExtra("quote"));
    }

    @Test
    public void aStatusIsAFavouriteOnceAndASecondTapRemovesIt() throws Exception {
        AllCategories screen = open(new Intent().putExtra("isFromFenreTec", 0));
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        String text = "You are my today and all of my tomorrows.";
        TextView like = row(screen, text).findViewById(R.id.txtLike);
        assertEquals("Favourite", like.getText().toString());

        like.performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Unfavourite", like.getText().toString());
        Cursor favourites = new StatusDatabaseHelper(screen).getFavouriteStatuses();
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals(text, favourites.getString(favourites.getColumnIndex("status")));
        favourites.close();

        screen.onBackPressed();
        row(screen, "Sweet").performClick();
        like = row(screen, text).findViewById(R.id.txtLike);
        assertEquals("Unfavourite", like.getText().toString());
        like.performClick();
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        favourites = new StatusDatabaseHelper(screen).getFavouriteStatuses();
        assertEquals(0, favourites.getCount());
        favourites.close();
    }

    @Test
    public void aMainCategoryWithoutCategoriesAndACategoryWithoutStatusesSaySo() throws Exception {
        AllCategories screen = open(new Intent().putExtra("isFromFenreTec", 0));
        row(screen, "Life").performClick();
        assertEquals("No Category Available", message(screen));
        screen.onBackPressed();
        row(screen, "Love").performClick();
        row(screen, "Missing you").performClick();
        assertEquals("No Status Available", message(screen));
    }
}
