/*
 * Holds a sticker's position, scale and angle and turns them into one Matrix. getCenter,
 * getCorners and contains all use that matrix or the same numbers, so they match how the sticker
 * is placed. Subclasses supply the size and the drawing.
 */
package stickerviewlib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something drawn over a StickerView: its content is drawn in its own box (0, 0, width, height),
 * scaled by scale, turned by angle degrees about the box's centre, with its top-left corner at
 * (positionX, positionY) of the view.
 */
public abstract class Sticker {
    /**
     * scale starts at 1 and angle at 0, so a new sticker is drawn at its own size, unturned, at
     * the view's top-left.
     */
    float positionX, positionY, scale = 1f, angle;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public abstract void setDrawable(Drawable drawable);

    public abstract void setAlpha(int alpha);

    public void setInitialScale(float scale) {
        this.scale = scale;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setPositionX(float x) {
        positionX = x;
    }

    public void setPositionY(float y) {
        positionY = y;
    }

    public float getScale() {
        return scale;
    }

    public float getAngle() {
        return angle;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The pivot is the centre of the already scaled box: width 100, height 50 and scale 2 turn
        // it about (100, 50) before the shift.
        matrix.postRotate(angle, getWidth() * scale / 2, getHeight() * scale / 2);
        matrix.postTranslate(positionX, positionY);
        return matrix;
    }

    /** The centre, in view coordinates. */
    public float[] getCenter() {
        return new float[]{positionX + getWidth() * scale / 2, positionY + getHeight() * scale / 2};
    }

    /** The four corners, left-top, right-top, left-bottom, right-bottom, in view coordinates. */
    public float[] getCorners() {
        float w = getWidth(), h = getHeight();
        // x, y pairs for the box's corners, mapped in place.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        getMatrix().mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse puts it in the sticker's own box, so the
        // bounds test also works for turned stickers.
        getMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
