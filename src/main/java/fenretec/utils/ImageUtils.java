/*
 * Blurs a picture by shrinking it, running a box blur across and then down, and scaling it back
 * up; it also turns a gallery Uri into a file path. Both blur passes use one row-only routine that
 * writes its output transposed, so calling it twice covers both directions.
 */
package fenretec.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture helpers: a blur, and the file path behind a gallery Uri.
 */
public class ImageUtils {

    /**
     * A blurred copy of src: shrunk by scale, box-blurred with the radius (in the shrunk
     * picture's pixels) across and down, and stretched back to src's size. src is left as it is.
     */
    public static Bitmap adjustBitmap(Bitmap src, float scale, int radius) {
        // Each side stays at least 1 pixel: a 1000 x 600 picture at scale 0.25 becomes 250 x 150.
        int w = Math.max(1, Math.round(src.getWidth() * scale)), h = Math.max(1, Math.round(src.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius > 0) {
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            pixels = boxBlur(pixels, w, h, radius);
            // The second pass gets the transposed h x w array, so it blurs the original columns
            // and turns the result back into w x h.
            small.setPixels(boxBlur(pixels, h, w, radius), 0, w, 0, 0, w, h);
        }
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }

    /** Averages each row over radius pixels each side; the result is transposed (h x w). */
    private static int[] boxBlur(int[] in, int w, int h, int radius) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels summed: with
                // radius 2, x = 0 averages pixels 0 to 2, so n is 3.
                for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++, n++) {
                    int p = in[y * w + i];
                    // The unsigned shift keeps alpha between 0 and 255 even when its top bit makes
                    // p negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /** The file path of a gallery picture; the Uri's own text when no path can be found. */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The try closes the cursor; a null cursor, no row or a null path all fall through to the
        // Uri text.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.toString();
    }
}
