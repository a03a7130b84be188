/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper, served on no registry this
 * build reaches): an ImageView showing the picture with a crop window; drag inside the window to
 * move it, drag its bottom-right corner to resize it (keeping the aspect ratio when one is set).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Extends ImageView and has only a Context constructor, so unlike the library's CropImageView, a
 * FrameLayout that also takes an AttributeSet, it can't be declared in a layout file.
 */
public class CropImageView extends ImageView {
    private final Paint paint = new Paint();
    private final RectF window = new RectF();
    private final RectF image = new RectF();
    private Bitmap bitmap;
    private float ratioX, ratioY;
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        bm.setDensity(Bitmap.DENSITY_NONE);
        super.setImageBitmap(bm);
        window.setEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) window.setEmpty();
    }

    /** A fixed aspect ratio for the window; 0, 0 leaves it free. */
    public void setAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        window.setEmpty();
        invalidate();
    }

    /** The largest window of the ratio inside the picture, centred. */
    private void resetWindow() {
        image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        window.set(image);
        if (ratioX > 0 && ratioY > 0) {
            float w = Math.min(image.width(), image.height() * ratioX / ratioY);
            float h = w * ratioY / ratioX;
            window.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        if (window.isEmpty()) resetWindow();
        canvas.drawRect(window, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (window.isEmpty()) resetWindow();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.hypot(x - window.right, y - window.bottom) < 60;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (resizing) {
                    float w = Math.max(40, Math.min(window.width() + dx, image.right - window.left));
                    float h = ratioX > 0 && ratioY > 0 ? w * ratioY / ratioX : window.height() + dy;
                    h = Math.max(40, Math.min(h, image.bottom - window.top));
                    if (ratioX > 0 && ratioY > 0) w = h * ratioX / ratioY;
                    window.right = window.left + w;
                    window.bottom = window.top + h;
                } else {
                    dx = Math.max(image.left - window.left, Math.min(dx, image.right - window.right));
                    dy = Math.max(image.top - window.top, Math.min(dy, image.bottom - window.bottom));
                    window.offset(dx, dy);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the picture under the window, in the picture's own pixels. */
    public Bitmap getCroppedImage() {
        // With no picture set, resetWindow reads a null bitmap and throws here, where the
        // library's getCroppedImage returns null.
        if (window.isEmpty()) resetWindow();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(window);
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left)), top = Math.max(0, Math.round(r.top));
        int w = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(r.width())));
        int h = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(r.height())));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /** What a crop gives back: the file written, or the error met. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
