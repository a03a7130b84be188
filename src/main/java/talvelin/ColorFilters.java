/*
 * Builds a ColorMatrix for each numbered effect and wraps it in a ColorMatrixColorFilter for an
 * ImageView or a Drawable, so the same number gives the same look on the picture and on stickers.
 * Each applyEffectN method fixes one number, for callers that pick an effect by method.
 */
package talvelin;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The colour effects of the effect list. Each one replaces the view's colour filter; effect 0 is
 * the original picture (no filter).
 */
public class ColorFilters {

    /** The colour matrix of effect n (1 to 18). */
    static ColorMatrix matrix(int n) {
        // Starts as the identity, so a number outside 1 to 18 returns a matrix that leaves colours
        // as they are.
        ColorMatrix m = new ColorMatrix();
        switch (n) {
            case 1: m.setSaturation(0); break; // grey
            // Each array is a 4 by 5 row-major matrix: one row per output channel R, G, B, A, with
            // the fifth column added on the 0 to 255 scale.
            case 2: m.set(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0}); break; // sepia
            // For example, a red of 200 becomes -200 + 255 = 55.
            case 3: m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); break; // negative
            case 4: m.setScale(1.2f, 1.05f, .85f, 1); break; // warm
            case 5: m.setScale(.85f, 1.05f, 1.2f, 1); break; // cool
            // Mid-grey 128 stays at 1.5 × 128 - 64 = 128, while 100 drops to 86 and 200 rises to
            // 236; results past 255 are clamped.
            case 6: m.set(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}); break; // contrast
            case 7: m.set(new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0}); break; // bright
            case 8: m.setScale(.6f, .6f, .6f, 1); break; // dark
            case 9: m.setScale(1.3f, .7f, .7f, 1); break; // red
            case 10: m.setScale(.7f, 1.3f, .7f, 1); break; // green
            case 11: m.setScale(.7f, .7f, 1.3f, 1); break; // blue
            case 12: m.set(new float[]{.6f, .3f, .1f, 0, 20, .2f, .6f, .1f, 0, 10, .2f, .2f, .5f, 0, 0, 0, 0, 0, 1, 0}); break; // vintage
            case 13: m.set(new float[]{1.44f, -.15f, -.29f, 0, -10, -.07f, 1.38f, -.31f, 0, -10, -.12f, -.1f, 1.22f, 0, -10, 0, 0, 0, 1, 0}); break; // polaroid
            // A saturation of 1 changes nothing, so 2 doubles and 0.5 halves each colour's
            // distance from its grey.
            case 14: m.setSaturation(2); break; // vivid
            case 15: m.setSaturation(.5f); break; // pale
            case 16: m.set(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); break; // red and blue swapped
            // Every row is the same weighted sum, so R, G and B come out equal.
            case 17: m.set(new float[]{.85f, 1.67f, .33f, 0, -255, .85f, 1.67f, .33f, 0, -255, .85f, 1.67f, .33f, 0, -255, 0, 0, 0, 1, 0}); break; // black and white
            case 18: m.set(new float[]{.7f, 0, 0, 0, 60, 0, .7f, 0, 0, 60, 0, 0, .7f, 0, 60, 0, 0, 0, 1, 0}); break; // faded
        }
        return m;
    }

    public static void apply(ImageView view, int n) {
        // Effect 0 removes any filter instead of applying an identity one.
        if (n == 0) view.clearColorFilter();
        else view.setColorFilter(new ColorMatrixColorFilter(matrix(n)));
    }

    /** The same effects on a drawable, such as a picture sticker's. */
    public static void apply(Drawable drawable, int n) {
        // Passing null clears the drawable's filter.
        drawable.setColorFilter(n == 0 ? null : new ColorMatrixColorFilter(matrix(n)));
    }

    public static void applyEffect0(ImageView view) { apply(view, 0); }

    public static void applyEffect1(ImageView view) { apply(view, 1); }

    public static void applyEffect2(ImageView view) { apply(view, 2); }

    public static void applyEffect3(ImageView view) { apply(view, 3); }

    public static void applyEffect4(ImageView view) { apply(view, 4); }

    public static void applyEffect5(ImageView view) { apply(view, 5); }

    public static void applyEffect6(ImageView view) { apply(view, 6); }

    public static void applyEffect7(ImageView view) { apply(view, 7); }

    public static void applyEffect8(ImageView view) { apply(view, 8); }

    public static void applyEffect9(ImageView view) { apply(view, 9); }

    public static void applyEffect10(ImageView view) { apply(view, 10); }

    public static void applyEffect11(ImageView view) { apply(view, 11); }

    public static void applyEffect12(ImageView view) { apply(view, 12); }

    public static void applyEffect13(ImageView view) { apply(view, 13); }

    public static void applyEffect14(ImageView view) { apply(view, 14); }

    public static void applyEffect15(ImageView view) { apply(view, 15); }

    public static void applyEffect16(ImageView view) { apply(view, 16); }

    public static void applyEffect17(ImageView view) { apply(view, 17); }

    public static void applyEffect18(ImageView view) { apply(view, 18); }
}
