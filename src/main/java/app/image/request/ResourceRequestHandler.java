/*
 * Loads images from app resources, chosen by a nonzero resourceId or an android.resource URI. It
 * decodes them through the base class's two-pass sampling and reports the source as DISK.
 */
package app.image.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

class ResourceRequestHandler extends RequestHandler {
    private final Context context;

    ResourceRequestHandler(Context context) {
        this.context = context;
    }

    @Override // app.image.request.RequestHandler
    public boolean canHandle(Request data) {
        // A nonzero resourceId wins before the URI scheme is checked.
        if (data.resourceId != 0) {
            return true;
        }
        return "android.resource".equals(data.uri.getScheme());
    }

    @Override // app.image.request.RequestHandler
    public DecodeResult load(Request data, int networkPolicy) throws FileNotFoundException {
        Resources res = Utils.getResources(this.context, data);
        return new DecodeResult(decodeResource(res, Utils.getResourceId(res, data), data), ImageLoader.LoadedFrom.DISK);
    }

    /**
     * The same options object goes to both decodes. The first fills the bounds,
     * setSampleSizeFromBounds sets inSampleSize and clears the bounds flag, and the second yields
     * the scaled bitmap. With null options the resource is decoded once at full size.
     */
    private static Bitmap decodeResource(Resources resources, int resourceId, Request data) {
        BitmapFactory.Options options = RequestHandler.createDecodeOptions(data);
        if (RequestHandler.isJustDecodeBounds(options)) {
            BitmapFactory.decodeResource(resources, resourceId, options);
            RequestHandler.setSampleSizeFromBounds(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }
}
