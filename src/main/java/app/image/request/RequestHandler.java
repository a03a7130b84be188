/*
 * Holds the base for image request handlers: a subclass says whether it can take a Request and
 * loads it into a DecodeResult that holds either a decoded Bitmap or a raw InputStream. The static
 * helpers support a two-pass BitmapFactory decode. createDecodeOptions asks for a bounds-only pass
 * when the request has a size. The caller decodes once to fill outWidth and outHeight.
 * setSampleSizeFromBounds then picks an integer downsample factor and turns the bounds flag off,
 * so the second decode yields pixels. The retry and reload hooks default to no retries and no
 * reload.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public abstract class RequestHandler {
    /**
     * A zero reqWidth or reqHeight leaves that side unconstrained, so only the other ratio counts.
     * Each ratio is floored. For a 4000x3000 image and a 1000x1000 target, heightRatio is 3 and
     * widthRatio is 4: centerInside takes the larger (4), so the whole image fits inside the
     * target, and otherwise it takes the smaller (3). An image that already fits both sides keeps
     * 1.
     */
    static void setSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) height / reqHeight);
                int widthRatio = (int) Math.floor((float) width / reqWidth);
                if (request.centerInside) {
                    sampleSize = Math.max(heightRatio, widthRatio);
                } else {
                    sampleSize = Math.min(heightRatio, widthRatio);
                }
            }
        }
        // The bounds flag must be cleared here, or the following decode would again return only
        // dimensions and no bitmap.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }

    /**
     * Reads outWidth and outHeight, so call it only after a decode with inJustDecodeBounds set has
     * filled them.
     */
    static void setSampleSizeFromBounds(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        setSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }

    /**
     * A null options object means no bounds pass is wanted.
     */
    static boolean isJustDecodeBounds(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * Returns null when the request has neither a size nor a config, so the decode uses
     * BitmapFactory defaults. Only a size turns on the bounds-only first pass, while a config
     * alone just sets the preferred pixel format.
     */
    static BitmapFactory.Options createDecodeOptions(Request request) {
        boolean justBounds = request.hasSize();
        boolean hasConfig = request.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            if (hasConfig) {
                options.inPreferredConfig = request.config;
            }
        }
        return options;
    }

    public abstract boolean canHandle(Request data);

    public abstract DecodeResult load(Request data, int networkPolicy) throws IOException;

    /**
     * Exactly one of bitmap and stream is set. The two public constructors always record an exif
     * rotation of 0.
     */
    public static final class DecodeResult {
        private final Bitmap bitmap;
        private final int exifRotation;
        private final ImageLoader.LoadedFrom loadedFrom;
        private final InputStream stream;

        public DecodeResult(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
            this(Utils.checkNotNull(bitmap, "bitmap == null"), null, loadedFrom, 0);
        }

        public DecodeResult(InputStream stream, ImageLoader.LoadedFrom loadedFrom) {
            this(null, Utils.checkNotNull(stream, "stream == null"), loadedFrom, 0);
        }

        /**
         * The XOR check throws AssertionError when both bitmap and stream are null, or both are
         * set. loadedFrom is required in every case.
         */
        DecodeResult(Bitmap bitmap, InputStream stream, ImageLoader.LoadedFrom loadedFrom, int exifRotation) {
            // exactly one of bitmap and stream must be set
            if (!((stream != null) ^ (bitmap != null))) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.stream = stream;
            this.loadedFrom = Utils.checkNotNull(loadedFrom, "loadedFrom == null");
            this.exifRotation = exifRotation;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        int getExifRotation() {
            return this.exifRotation;
        }

        public ImageLoader.LoadedFrom getLoadedFrom() {
            return this.loadedFrom;
        }

        public InputStream getStream() {
            return this.stream;
        }
    }

    /**
     * Each of these three hooks has a default of no retries, no retry on network change and no
     * reload support; a subclass overrides it to change that.
     */
    int getRetryCount() {
        return 0;
    }

    boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    boolean supportsReload() {
        return false;
    }
}
