/*
 * Drives the portrait frame editor through its controls one job at a time: text and picture
 * stickers, effects, brightness, backgrounds with blur and crop, the eraser's result, the storage
 * prompts and saving. Each test starts from a fresh editor built in setUp, clicks or touches a
 * view by id, and idles the main looper so posted work has run. It then checks the views, the
 * StickerView's current sticker or the intent the editor started. Answers from other screens go
 * back through receiveResult against the started intent, so each request code asserted here must
 * match the one the editor uses.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import eraserlib.EditEraserActivity;
import fenretec.OnlinePictureDataActivity;
import stickerviewlib.DrawableSticker;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;

/**
 * The portrait frame editor's jobs, each from the control the user touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PortraitPhotoFrameActivityTest extends TestSupport {
    PortraitPhotoFrameActivity editor;
    StickerView stickerView;

    @Before
    public void setUp() throws Exception {
        AdConfig.adCounterD = 1;
        // The frame bitmap is a static field on OnlineFrameListActivity, so it must be set before
        // start creates the editor. The photo itself goes in by path, as a transparent 120 x 160
        // picture.
        OnlineFrameListActivity.selectedBitmap = BitmapFactory.decodeFile(picture(Color.RED, 90, 120).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitPhotoFrameActivity.class)
                .putExtra("imagepath", picture(Color.TRANSPARENT, 120, 160).getPath());
        editor = start(PortraitPhotoFrameActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        stickerView = editor.findViewById(R.id.sticker_view);
    }

    /**
     * Every click is followed by an idle, so anything the click posted to the main looper has run
     * before the test reads the views.
     */
    void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button on whichever dialog was shown last. The cast fails if that dialog is not an
     * AlertDialog, so this must follow a click that opens one.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text sticker from AddTextActivity's result, touched so its menu opens. */
    TextSticker addText(String text) throws Exception {
        click(R.id.iv_text);
        // The text screen must be started for result with request code 7, because receiveResult
        // below needs that started intent to route the answer.
        Intent addText = startedFor(editor, 7);
        assertEquals(AddTextActivity.class.getName(), addText.getComponent().getClassName());
        shadowOf(editor).receiveResult(addText, Activity.RESULT_OK, new Intent().putExtra("text", text)
                .putExtra("color", Color.BLUE).putExtra("shadowsize", 3).putExtra("shadowcolor", Color.GRAY));
        // The text, colour and shadow extras in the result are expected to produce a new sticker
        // that becomes the current one.
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        float[] center = sticker.getCenter();
        touch(stickerView, center[0], center[1]);
        return sticker;
    }

    @Test
    public void textStickersAreAddedStyledEditedAndTheirMenuClosesOnBack() throws Exception {
        TextSticker sticker = addText("Hello");
        assertEquals("Hello", sticker.getText());
        assertEquals(Color.BLUE, sticker.getTextColor());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.operationLinear).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.cardTopView).getVisibility());

        click(R.id.lnrFontColor);
        // The colour picker's positive answer is expected to set red on the sticker, and the
        // shadow picker's neutral answer clears the shadow colour to 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, sticker.getTextColor());
        click(R.id.imgShadowColorPicker);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, sticker.getShadowColor());

        click(R.id.lnrEditText);
        // Editing sends the current text and its current colour, red after the picker, to the edit
        // screen. That screen's answer replaces only the text of the current sticker.
        Intent edit = startedFor(editor, 1021);
        assertEquals("Hello", edit.getStringExtra("quote"));
        assertEquals(Color.RED, edit.getIntExtra("color", 0));
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", "Bye"));
        assertEquals("Bye", ((TextSticker) stickerView.getCurrentSticker()).getText());

        // The first back only closes the text menu and brings the top card back. The second back
        // opens the exit dialog, and its yes button finishes the editor.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cardTopView).getVisibility());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFontCategoryDownloadsAndAFontOfItSetsTheText() throws Exception {
        addText("Hello");
        click(R.id.lnrEditText);
        shadowOf(editor).receiveResult(startedFor(editor, 1021), Activity.RESULT_OK, new Intent().putExtra("text", "Hello"));
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        int width = sticker.getWidth();
        click(R.id.lnrChangeFont);
        RecyclerView categories = editor.findViewById(R.id.rvFontCategory);
        waitFor(() -> categories.getChildCount() == 2);
        assertEquals("Mono", ((TextView) categories.getChildAt(0)).getText().toString());
        categories.getChildAt(0).performClick();
        RecyclerView fonts = editor.findViewById(R.id.rvFont);
        // Choosing a category is expected to download its font into the app's files directory
        // before that category's single font row shows.
        waitFor(() -> fonts.getChildCount() == 1);
        assertTrue(new File(editor.getFilesDir(), "Video Status/Mono/DejaVuSansMono.ttf").isFile());
        fonts.getChildAt(0).performClick();
        // A new typeface changes the measured width only once the text is resized.
        sticker.resizeText();
        assertNotEquals(width, sticker.getWidth());
    }

    @Test
    public void storeStickersMoveTurnScaleFadeAndDelete() throws Exception {
        click(R.id.iv_sticker);
        Intent store = startedFor(editor, 15);
        assertEquals(OnlinePictureDataActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(3, store.getIntExtra("pictureDataFlag", 0));
        // The store's answer carries only a file path in sticker_path. The editor loads that file
        // as a 64 x 64 picture sticker with its left edge at x 300.
        shadowOf(editor).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("sticker_path", picture(Color.GREEN, 64, 64).getPath()));
        DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();
        assertEquals(300f, sticker.getPositionX(), 0);
        // the text menu's colours leave a picture sticker as it is
        click(R.id.lnrFontColor);
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.imgShadowColorPicker);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(sticker, stickerView.getCurrentSticker());
        // Moved to x 100, the 64 px sticker spans 100 to 164, so its centre is at 132. The touch
        // at x 132 therefore falls on it and opens the sticker menu.
        sticker.setPositionX(100);
        touch(stickerView, 132, 232);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerOperationListener).getVisibility());

        click(R.id.lnrDMoveSticker);
        // Each control takes one step. Moving left by 10 takes the centre from 132 to 122, turning
        // right adds 5 degrees, and scaling up multiplies the scale by 1.1.
        touch(editor.findViewById(R.id.imgDStickerMoveLeft), 1, 1);
        touch(editor.findViewById(R.id.imgDStickerRotateRight), 1, 1);
        touch(editor.findViewById(R.id.imgDStickerScaleUp), 1, 1);
        assertEquals(5f, sticker.getAngle(), 0);
        assertEquals(1.1f, sticker.getScale(), 1e-4);
        assertEquals(132 - 10, sticker.getCenter()[0], 1e-3);
        click(R.id.lnrDOpacity);
        ((SeekBar) editor.findViewById(R.id.dseek_opacity)).setProgress(255);
        // The opacity bar runs the other way: progress 255 leaves the drawable with an alpha of 0.
        assertEquals(0, sticker.getDrawable().getAlpha());

        float[] corners = sticker.getCorners();
        // A touch on the first corner removes the sticker. With no current sticker left, the top
        // card shows again.
        touch(stickerView, corners[0], corners[1]);
        assertNull(stickerView.getCurrentSticker());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cardTopView).getVisibility());
    }

    @Test
    public void effectsAndBrightnessFilterThePhoto() {
        ImageView photo = editor.findViewById(R.id.iv_img);
        click(R.id.iv_effect);
        ViewGroup effects = editor.findViewById(R.id.hvEffect);
        // The effect strip holds 19 entries. The first clears the colour filter and each of the
        // other 18 sets one. Touches go to the strip at a point inside the chosen child.
        assertEquals(19, effects.getChildCount());
        touch(effects, effects.getChildAt(1).getLeft() + 5, 5);
        assertNotNull(photo.getColorFilter());
        touch(effects, 5, 5);
        assertNull(photo.getColorFilter());
        click(R.id.iv_brightness);
        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(200);
        assertNotNull(photo.getColorFilter());
    }

    @Test
    public void backgroundsComeFromTheListOrACroppedPictureAndBlur() throws Exception {
        click(R.id.iv_change_back);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_background_change).getVisibility());
        ImageView background = editor.findViewById(R.id.iv_img_background);
        touch(editor.findViewById(R.id.hvBackground), 5, 5);
        // A touch at the start of the strip picks the first listed background. Blurring it then
        // puts a different Bitmap object in the view, which is what the inequality below checks.
        Bitmap listed = ((BitmapDrawable) background.getDrawable()).getBitmap();
        ((SeekBar) editor.findViewById(R.id.seek_blur)).setProgress(5);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertNotEquals(listed, blurred);

        click(R.id.iv_choose_back);
        Intent chooser = startedFor(editor, 251);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(Color.YELLOW, 300, 300)));
        // A picked picture is not shown directly. The editor is expected to send it to the crop
        // screen with request code 69, and only that screen's result changes the background.
        Intent crop = startedFor(editor, 69);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Activity cropScreen = start(com.yalantis.ucrop.UCropActivity.class, crop);
        showing(cropScreen.getWindow().getDecorView(), "Crop").performClick();
        // Clicking the crop screen's Crop action makes it set a result, and that result code and
        // intent are handed back to the editor unchanged.
        shadowOf(editor).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // Robolectric's MediaStore hands over a blank picture for the cropped file
        assertNotEquals(blurred, ((BitmapDrawable) background.getDrawable()).getBitmap());

        click(R.id.iv_choose_back);
        Uri streamed = picture(Color.BLUE, 300, 300);
        shadowOf(editor).receiveResult(startedFor(editor, 251), Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_STREAM, streamed));
        // A picture shared as EXTRA_STREAM instead of as data must reach the crop screen with the
        // same Uri.
        assertEquals(streamed, startedFor(editor, 69).getData());
    }

    @Test
    public void theErasedCutOutReplacesThePhoto() throws Exception {
        // onActivityResult is called directly because the editor started nothing for 203 here, and
        // receiveResult can only answer an intent the activity started. The picture then goes on
        // to the eraser under request code 300.
        editor.onActivityResult(203, Activity.RESULT_OK, new Intent().setData(picture(Color.CYAN, 50, 50)));
        Intent eraser = startedFor(editor, 300);
        assertEquals(EditEraserActivity.class.getName(), eraser.getComponent().getClassName());
        String erased = picture(Color.MAGENTA, 30, 30).getPath();
        shadowOf(editor).receiveResult(eraser, Activity.RESULT_OK, new Intent().putExtra("imagepath", erased).putExtra("isFromBorderFeather", 2));
        // The eraser's answer replaces the shown photo with the file at imagepath and puts that
        // same bitmap in the static photoBitmap.
        Bitmap photo = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        assertEquals(Color.MAGENTA, photo.getPixel(10, 10));
        assertEquals(photo, PortraitPhotoFrameActivity.photoBitmap);
    }

    /** The storage answer for the gallery, as the platform hands it over: the request has ended. */
    void answerGallery(int result) {
        // The platform Activity refuses new permission requests while this flag is set, and
        // calling onRequestPermissionsResult directly does not clear it. Resetting it lets the
        // next request through.
        ReflectionHelpers.setField(Activity.class, editor, "mHasCurrentPermissionsRequest", false);
        editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void theGalleryAsksForStorageAgainOnlyWhileThePlatformWouldAsk() throws Exception {
        click(R.id.iv_gallery);
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // denied with "don't ask again": a new request would come back denied at once
        answerGallery(PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(editor).getLastRequestedPermission());
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Once the platform would show a rationale, a denial asks again with the same request code
        // 5, recorded as a new request.
        answerGallery(PackageManager.PERMISSION_DENIED);
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertNotSame(asked, shadowOf(editor).getLastRequestedPermission());

        answerGallery(PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, startedFor(editor, 2).getAction());
    }

    @Test
    public void saveAsksForStorageAndAGrantSaves() throws Exception {
        click(R.id.ivSave);
        assertEquals(6, shadowOf(editor).getLastRequestedPermission().requestCode);
        // The grant is recorded on the application as well as passed in the result, so any later
        // permission check also sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent saved = startedFor(editor, 111);
        assertEquals(ImageSaveFinalActivity.class.getName(), saved.getComponent().getClassName());
        // The saved file is read back through the static savedImagePath. Its width matching the
        // sticker view's means the picture was drawn at the view's size.
        Bitmap picture = BitmapFactory.decodeFile(PortraitPhotoFrameActivity.savedImagePath);
        assertEquals(stickerView.getWidth(), picture.getWidth());
        assertTrue(PortraitPhotoFrameActivity.savedImagePath.endsWith(".jpg"));
    }
}
