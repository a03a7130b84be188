/*
 * Runs the landscape and dual frame editors from the frame list, and the quote maker from Home,
 * each through to its save, and checks pixels of the saved picture. The fixed screen size in
 * Config makes layouts, and so the sampled pixel positions, the same on every run, and storage
 * permissions are granted before each test. Pickers and child screens are answered by feeding
 * results back by hand. savedBy reads the picture through the path the editor leaves in
 * PortraitPhotoFrameActivity.savedImagePath.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import fenretec.FenreTecActivity;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;

/**
 * The landscape and dual frame editors from the frame list, and the quote maker from Home's tile:
 * each saves what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditorsTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the first frame of the category in the frame list. */
    static OnlineFrameListActivity pickFrame(String category, int type) throws Exception {
        Intent intent = new Intent().putExtra("category", category).putExtra("isPortrait", type);
        OnlineFrameListActivity frames = start(OnlineFrameListActivity.class, intent);
        RecyclerView list = frames.findViewById(R.id.recycler_view);
        // Waits until the adapter is set and exactly two rows are laid out; a category with any
        // other count never meets this and times out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        return frames;
    }

    /** A click on a bound view; ButterKnife lets the next one through once the main looper has run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap savedBy(Activity editor) throws Exception {
        // The editor must start the final screen for request 111; decodeFile gives null when
        // nothing was written at the path, and reading pixels then fails.
        assertEquals(ImageSaveFinalActivity.class.getName(), startedFor(editor, 111).getComponent().getClassName());
        return BitmapFactory.decodeFile(PortraitPhotoFrameActivity.savedImagePath);
    }

    @Test
    public void aLandscapeFrameGoesOverThePickedPhotoAndBothAreSaved() throws Exception {
        OnlineFrameListActivity frames = pickFrame("Landscape", 0);
        // Tapping a landscape frame first asks for a gallery pick with request 1; once the picked
        // photo comes back, the list starts the editor for request 111.
        Intent pick = startedFor(frames, 1);
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(Color.BLUE, 40, 30)));
        Intent intent = startedFor(frames, 111);
        assertEquals(ImageEditingActivity.class.getName(), intent.getComponent().getClassName());

        ImageEditingActivity editor = start(ImageEditingActivity.class, intent);
        // Robolectric's MediaStore hands over a blank picture, so it is painted here.
        OnlineFrameListActivity.selectedBitmap.eraseColor(Color.BLUE);
        editor.findViewById(R.id.ivSave).performClick();
        Bitmap picture = savedBy(editor);
        // The corner shows the frame's own colour and the centre shows the photo, so the frame
        // lies over the photo and both were saved.
        assertEquals(Color.rgb(198, 40, 40), picture.getPixel(1, 1));
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void aDualFrameTakesAPhotoFromTheGalleryInEachSlot() throws Exception {
        OnlineFrameListActivity frames = pickFrame("Dual", 3);
        // The dual editor comes by a plain start, not for a result, and not at once, so the test
        // waits for the start before taking it.
        waitFor(() -> shadowOf(frames).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(DualPhotoFramesActivity.class.getName(), intent.getComponent().getClassName());

        DualPhotoFramesActivity editor = start(DualPhotoFramesActivity.class, intent);
        int[] colors = {Color.RED, Color.BLUE};
        int[] slots = {R.id.iv_img, R.id.iv_img2};
        for (int i = 0; i < 2; i++) {
            editor.findViewById(slots[i]).performClick();
            // Slot i asks the gallery with request code i + 1: 1 for the first slot, 2 for the
            // second.
            Intent pick = startedFor(editor, i + 1);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(colors[i], 30, 40)));
        }
        editor.findViewById(R.id.ivSave).performClick();
        Bitmap picture = savedBy(editor);
        int y = picture.getHeight() / 2;
        // At half height, a quarter of the way across shows the first slot's photo, the middle
        // shows the frame's colour, and three quarters across shows the second photo; for a width
        // of 400 that is x = 100, 200 and 300.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 4, y));
        assertEquals(Color.rgb(239, 108, 0), picture.getPixel(picture.getWidth() / 2, y));
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() * 3 / 4, y));
    }

    @Test
    public void theQuoteMakerWritesAStatusInAFancyStyleOnADownloadedBackground() throws Exception {
        // The app's folder gets an 8×8 green PNG named 1.png, which the background list offers as
        // a downloaded background.
        saved("").mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved("1.png"))) {
            Bitmap png = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            png.eraseColor(Color.GREEN);
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startHome().findViewById(R.id.mnFenreTec).performClick();
        FenreTecActivity maker = start(FenreTecActivity.class, nextStarted());
        // After the background button opens the list, its first entry is the PNG just written.
        tap(maker, R.id.imgBackground);
        ((LinearLayout) maker.findViewById(R.id.ll_png_background)).getChildAt(0).performClick();

        tap(maker, R.id.lntSelectQuote);
        // The quote button asks the status screen with request 35 and marks the request with
        // isFromFenreTec 1; the shayari extra of the answer becomes the quote.
        Intent statuses = startedFor(maker, 35);
        assertEquals(1, statuses.getIntExtra("isFromFenreTec", 0));
        shadowOf(maker).receiveResult(statuses, Activity.RESULT_OK, new Intent().putExtra("shayari", "Smile"));
        Intent write = startedFor(maker, 222);
        // Here AddTextActivity itself is built from the request, and its own result is fed back
        // rather than one made by hand.
        AddTextActivity addText = start(AddTextActivity.class, write);
        addText.findViewById(R.id.btn_done).performClick();
        shadowOf(maker).receiveResult(write, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        TextSticker text = (TextSticker) ((StickerView) maker.findViewById(R.id.sticker_view)).getCurrentSticker();
        assertEquals("Smile", text.getText());

        tap(maker, R.id.lntFancyText);
        RecyclerView styles = maker.findViewById(R.id.rvFancyStyle);
        waitFor(() -> styles.getChildCount() == 2);
        // The first of the two styles rewrites the sticker's letters as circled ones.
        styles.getChildAt(0).performClick();
        assertEquals("Ⓢⓜⓘⓛⓔ", text.getText());

        tap(maker, R.id.lnrSaveQuote);
        // The saved corner is the green background, so the downloaded PNG was kept under the text.
        assertEquals(Color.GREEN, savedBy(maker).getPixel(1, 1));
    }
}
