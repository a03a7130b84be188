/*
 * A mutable holder passed from ImageLoader to a RequestHandler; into() fills the target size just
 * before the load, and Utils reads resourceId and uri.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One picture to load: where it comes from (a uri, or a resource id when non-zero) and the size to
 * decode it down to (0 leaves that side unconstrained).
 */
public final class Request {
    final Uri uri;
    int resourceId;
    int targetWidth;
    int targetHeight;
    boolean centerInside;
    Bitmap.Config config;

    Request(Uri uri) {
        this.uri = uri;
    }

    /**
     * True when either side is set, so 300 by 0 counts as sized.
     */
    boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
