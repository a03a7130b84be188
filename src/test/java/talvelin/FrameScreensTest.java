/*
 * Checks the screens the portrait editor opens, each built on its own: the text writer's checks
 * and result extras, the saved-picture screen with its share and home buttons, and the eraser's
 * output. It also checks how the frame list and the frame categories answer the final screen's
 * result. Activities are built from hand-made intents and static fields, and their results are
 * read from their shadows. The fixed screen size lets the eraser's view lay out at a known size
 * before the touch.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eraserlib.EditEraserActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screens the portrait editor opens: the text writer, the saved picture and the eraser; and
 * how their results close the frame screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FrameScreensTest extends TestSupport {

    @Test
    public void addTextStartsFromTheQuoteAndReturnsTextColourAndShadow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class)
                .putExtra("quote", "Hi").putExtra("color", Color.BLUE);
        AddTextActivity addText = start(AddTextActivity.class, intent);
        EditText text = addText.findViewById(R.id.et_text);
        assertEquals("Hi", text.getText().toString());
        // Text made only of spaces is refused: done leaves the screen open.
        text.setText("  ");
        addText.findViewById(R.id.btn_done).performClick();
        assertFalse(addText.isFinishing());

        text.setText("Hi there");
        ((SeekBar) addText.findViewById(R.id.seek_shadow)).setProgress(5);
        addText.findViewById(R.id.btn_done).performClick();
        Intent result = shadowOf(addText).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        assertEquals("Hi there", result.getStringExtra("text"));
        assertEquals(Color.BLUE, result.getIntExtra("color", 0));
        assertEquals(5, result.getIntExtra("shadowsize", 0));
        // With no shadow colour chosen the result carries black, and with no font chosen it has no
        // srtTypeFace extra at all.
        assertEquals(Color.BLACK, result.getIntExtra("shadowcolor", 0));
        assertNull(result.getStringExtra("srtTypeFace"));
    }

    @Test
    public void theSavedPictureIsShownSharedAndHomeClosesTheFrameScreens() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "saved.png");
        FileUtils.copyFile(new File(picture(Color.GREEN, 20, 30).getPath()), file);
        // The screen reads the picture from this static path when it is built, so the path is set
        // first.
        PortraitPhotoFrameActivity.savedImagePath = file.getPath();
        ImageSaveFinalActivity saved = Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().get();
        // The drawable's intrinsic width matches the file's 20 pixels, so the saved picture itself
        // is what is shown.
        assertEquals(20, ((ImageView) saved.findViewById(R.id.iv_saved)).getDrawable().getIntrinsicWidth());
        saved.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The picture is shared as a content Uri, not as a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        saved.findViewById(R.id.btn_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        assertTrue(saved.isFinishing());
        // each frame screen passes the OK result of request 111 on and closes
        OnlineFrameListActivity frames = Robolectric.buildActivity(OnlineFrameListActivity.class,
                new Intent().putExtra("category", "Portrait").putExtra("isPortrait", 1)).setup().get();
        // onActivityResult is called directly with request 111, as if the final screen had
        // answered.
        frames.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        FrameCategoryActivity categories = Robolectric.buildActivity(FrameCategoryActivity.class).setup().get();
        // A cancelled result leaves the categories screen open; only RESULT_OK closes it.
        categories.onActivityResult(111, Activity.RESULT_CANCELED, null);
        assertFalse(categories.isFinishing());
        categories.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(categories.isFinishing());
    }

    @Test
    public void theEraserClearsWhereTheFingerGoesAndReturnsATransparentPng() throws Exception {
        // The editors hand on an opaque JPEG (what MediaStore's insertImage writes).
        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.CYAN);
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The eraser is handed the JPEG's file Uri; isFromFrameList 2 comes back as
        // isFromBorderFeather 2 in its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEraserActivity.class)
                .setData(Uri.fromFile(jpeg)).putExtra("isFromFrameList", 2);
        EditEraserActivity eraser = start(EditEraserActivity.class, intent);
        ImageView image = eraser.findViewById(R.id.iv_erase);
        // One tap at the view's centre, in the view's own coordinates, erases around that point.
        touch(image, image.getWidth() / 2f, image.getHeight() / 2f);
        eraser.findViewById(R.id.btn_save).performClick();

        Intent result = shadowOf(eraser).getResultIntent();
        assertEquals(2, result.getIntExtra("isFromBorderFeather", 0));
        Bitmap erased = BitmapFactory.decodeFile(result.getStringExtra("imagepath"));
        // Alpha 0 at the centre shows that the output keeps transparency, which a JPEG cannot
        // hold.
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
        // The corner is compared with the decoded JPEG rather than with cyan, since JPEG
        // compression can shift the colour; the corner must come through unchanged.
        assertEquals(BitmapFactory.decodeFile(jpeg.getPath()).getPixel(0, 0), erased.getPixel(0, 0));
    }
}
