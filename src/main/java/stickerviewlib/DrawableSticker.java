/*
 * Wraps a Drawable as a Sticker, taking its size from the drawable's intrinsic size and drawing it
 * into the box that Sticker's matrix places.
 */
package stickerviewlib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker, drawn at its drawable's own size. A sticker with a source stands for a photo
 * rather than a decoration.
 */
public class DrawableSticker extends Sticker {
    private Drawable drawable;
    private Object source;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Object getSource() {
        return source;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is set on the drawable itself rather than kept by the sticker.
        drawable.setAlpha(alpha);
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size reports -1 here and in getHeight.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset before each draw to the sticker's box, so a drawable swapped in through
        // setDrawable is drawn at its own size.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
