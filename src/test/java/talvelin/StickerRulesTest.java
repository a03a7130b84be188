/*
 * Checks the rules under the editor on views built by hand. A 400 x 400 StickerView is attached to
 * a plain activity with one 100 x 100 square sticker at (100, 100), so the sticker's centre starts
 * at (150, 150). Gestures are sent as raw touch events, and the assertions read the sticker's
 * position, centre, scale and angle. The last tests call text sizing, the effect matrices and
 * ImageUtils' blur directly.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.milavia.app.videostatusforsocialmedia.TestSupport;

import fenretec.utils.ImageUtils;
import stickerviewlib.DrawableSticker;
import stickerviewlib.IconDeleteHandler;
import stickerviewlib.IconResizeHandler;
import stickerviewlib.IconRotateHandler;
import stickerviewlib.StickerIcon;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;

/**
 * The rules the editor rests on: how stickers take touches and steps, the text fitting its box,
 * the colour effects and the blur.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest extends TestSupport {
    final Context context = RuntimeEnvironment.getApplication();

    /** A 400 x 400 sticker view on screen, with the sticker at (100, 100). */
    StickerView stickerView(DrawableSticker sticker) {
        StickerView view = new StickerView(context);
        // Constraining keeps a dragged sticker's centre inside the view's bounds, which the drag
        // past x 400 below relies on.
        view.setConstrained(true);
        // The view is given a window and a 400 x 400 size, and the looper is idled so the view is
        // laid out before the sticker is placed.
        Robolectric.setupActivity(Activity.class).setContentView(view, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        // These three corner icons carry no events. The first test swaps in icons with handlers
        // when it needs them.
        view.setIcons(Arrays.asList(new StickerIcon(new ColorDrawable(Color.RED), StickerIcon.LEFT_TOP),
                new StickerIcon(new ColorDrawable(Color.BLUE), StickerIcon.RIGHT_BOTTOM),
                new StickerIcon(new ColorDrawable(Color.GREEN), StickerIcon.RIGHT_TOP)));
        view.placeSticker(sticker, 100, 100);
        view.addSticker(sticker);
        return view;
    }

    static DrawableSticker square() {
        ShapeDrawable drawable = new ShapeDrawable();
        // The intrinsic size gives the sticker its 100 x 100 box, which every worked coordinate in
        // these tests assumes.
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        return new DrawableSticker(drawable);
    }

    /**
     * Sends one stroke: a DOWN at the first point, a MOVE for each later point one millisecond
     * apart, and an UP at the last point. A single point therefore makes a tap.
     */
    static void gesture(View view, float[]... points) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    @Test
    public void aStickerIsDraggedInsideTheViewAndTheCornerIconsResizeTurnAndDelete() {
        DrawableSticker sticker = square();
        StickerView view = stickerView(sticker);
        // Dragging from the centre by (100, 50) moves the left edge from 100 to 200.
        gesture(view, new float[]{150, 150}, new float[]{250, 200});
        assertEquals(200f, sticker.getPositionX(), 1e-3);
        // Dragging to x 900 would put the centre far outside the view. The constrained view stops
        // the centre at the right edge, 400, so the sticker's right half lies outside.
        gesture(view, new float[]{250, 200}, new float[]{900, 200});
        assertEquals(400f, sticker.getCenter()[0], 1e-3);

        sticker.setPositionX(100);
        sticker.setPositionY(100);
        StickerIcon resize = new StickerIcon(new ColorDrawable(Color.BLUE), StickerIcon.RIGHT_BOTTOM);
        resize.setIconEvent(new IconResizeHandler());
        StickerIcon rotate = new StickerIcon(new ColorDrawable(Color.GREEN), StickerIcon.RIGHT_TOP);
        rotate.setIconEvent(new IconRotateHandler());
        StickerIcon delete = new StickerIcon(new ColorDrawable(Color.RED), StickerIcon.LEFT_TOP);
        delete.setIconEvent(new IconDeleteHandler());
        view.setIcons(Arrays.asList(resize, rotate, delete));
        // the right-bottom corner (200, 200) dragged twice as far from the centre (150, 150)
        gesture(view, new float[]{200, 200}, new float[]{250, 250});
        // The corner's distance from the centre doubles, from about 70.7 to 141.4, so the scale
        // becomes 2 while the centre stays at 150.
        assertEquals(2f, sticker.getScale(), 1e-3);
        assertEquals(150f, sticker.getCenter()[0], 1e-3);
        float[] corners = sticker.getCorners();
        // After scaling, the box is 200 wide around (150, 150), which puts the corner in
        // corners[2] and [3] at (250, 50). Dragging it to (250, 250) swings it from -45 to +45
        // degrees about the centre, a turn of 90.
        gesture(view, new float[]{corners[2], corners[3]}, new float[]{250, 250});
        assertEquals(90f, sticker.getAngle(), 1e-3);
        corners = sticker.getCorners();
        // A one-point gesture is a tap on the first corner, where the delete icon sits.
        gesture(view, new float[]{corners[0], corners[1]});
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void touchesAwayFromStickersReachThePhotoAndALockedViewTakesNone() {
        DrawableSticker sticker = square();
        StickerView view = stickerView(sticker);
        ImageView photo = new ImageView(context);
        photo.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        photo.setOnTouchListener(new fenretec.utils.ImageTouchListener());
        // The photo goes beneath the stickers at index 0 and fills the view. A drag at (350, 350),
        // away from the sticker, must reach the photo's touch listener.
        view.addView(photo, 0, new FrameLayout.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        gesture(view, new float[]{350, 350}, new float[]{370, 380});
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // Index 2 of the image matrix is the x translation: the photo moved 20 to the right, while
        // the sticker kept its place.
        assertEquals(20f, values[2], 1e-3);
        assertEquals(100f, sticker.getPositionX(), 0);

        view.setLocked(true);
        // A locked view ignores even a drag that starts at the sticker's centre.
        gesture(view, new float[]{150, 150}, new float[]{250, 250});
        assertEquals(100f, sticker.getPositionX(), 0);
    }

    @Test
    public void aLongPressOnTheColourIconTellsTheListenerAndStepsWorkOnTheSelection() {
        DrawableSticker sticker = square();
        StickerView view = stickerView(sticker);
        int[] pressed = {0};
        // The sticker's left-bottom corner is at (100, 200), which is where the DOWN and UP below
        // land.
        StickerIcon colour = new StickerIcon(new ColorDrawable(Color.MAGENTA), StickerIcon.LEFT_BOTTOM);
        colour.setIconEvent(new stickerviewlib.StickerOperationListener() {
            public void onTouchDown(StickerView v, MotionEvent e) {
            }

            public void onLongPress(StickerView v, MotionEvent e) {
                pressed[0]++;
            }

            public void onTouchUp(StickerView v, MotionEvent e) {
            }
        });
        view.setIcons(Arrays.asList(colour));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Idling past the long-press timeout lets the long press fire while the finger is still
        // down. The listener counts it exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(1, pressed[0]);

        view.beginControlAction();
        view.moveStickerUp();
        view.scaleDownSticker();
        view.rotateStickerLeft();
        view.endControlAction();
        // Between beginning and ending a control action, moving up takes the centre from 150 to
        // 140 and turning left takes 5 degrees off the angle.
        assertEquals(140f, sticker.getCenter()[1], 1e-3);
        assertEquals(-5f, sticker.getAngle(), 1e-3);
        view.deselectSticker();
        // With no selection, a step changes nothing and replaceSticker reports false.
        view.moveStickerUp();
        assertFalse(view.replaceSticker(square()));
        assertEquals(140f, sticker.getCenter()[1], 1e-3);
    }

    @Test
    public void textShrinksToFitItsBoxAndTakesTheBackgroundsSizeWithoutOne() {
        TextSticker boxed = new TextSticker(context);
        boxed.setText("A rather long line of text that cannot fit a small box at the largest size");
        boxed.setBoxWidth(200);
        boxed.setBoxHeight(200);
        boxed.resizeText();
        // The long text is shrunk to fit, and the sticker then takes exactly the box's 200 x 200.
        assertEquals(200, boxed.getWidth());
        assertEquals(200, boxed.getHeight());

        TextSticker onBackground = new TextSticker(context);
        onBackground.setText("Hi");
        ShapeDrawable background = new ShapeDrawable();
        background.setIntrinsicWidth(300);
        background.setIntrinsicHeight(150);
        onBackground.setTextBackground(background);
        onBackground.resizeText();
        // With no box set, the size comes from the background drawable's intrinsic 300 x 150, not
        // from the short text.
        assertEquals(300, onBackground.getWidth());
        assertEquals(150, onBackground.getHeight());
    }

    @Test
    public void eachEffectHasItsOwnColourMatrix() {
        Set<String> matrices = new HashSet<>();
        // Effects are numbered 1 to 18. Each must differ from the identity matrix and from every
        // other, compared through the text of their arrays.
        for (int n = 1; n <= 18; n++) {
            assertNotEquals(new ColorMatrix(), ColorFilters.matrix(n));
            matrices.add(Arrays.toString(ColorFilters.matrix(n).getArray()));
        }
        assertEquals(18, matrices.size());
        float[] grey = ColorFilters.matrix(1).getArray();
        // Index 0 is red's weight in the red output and index 5 is red's weight in the green
        // output, so matrix 1 must give both outputs the same red weight.
        assertEquals(grey[0], grey[5], 1e-6);
    }

    @Test
    public void theBlurMixesNeighboursAndLeavesTheSourceAlone() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        // The left half is black and the right half is white from x 20, so pixel (20, 20) sits on
        // the edge where a blur must mix the two.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 40; y++) source.setPixel(x, y, Color.WHITE);
        Bitmap same = ImageUtils.adjustBitmap(source, 0.5f, 0);
        assertEquals(40, same.getWidth());
        Bitmap blurred = ImageUtils.adjustBitmap(source, 0.5f, 3);
        // With a last argument of 3, the edge pixel's red must fall strictly between 20 and 235,
        // meaning the colours mixed. The source still holds pure white at that pixel.
        int edge = Color.red(blurred.getPixel(20, 20));
        assertTrue(edge > 20 && edge < 235);
        assertEquals(Color.WHITE, source.getPixel(20, 20));
    }
}
