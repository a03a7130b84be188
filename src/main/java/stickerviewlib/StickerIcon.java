/*
 * A corner button for the selected sticker: StickerView calls draw with the corner's point. Draw
 * paints the drawable in a square around that point and also stores it in x and y, which contains
 * hit-tests against.
 */
package stickerviewlib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A button drawn at one corner of the selected sticker: LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM or
 * RIGHT_BOTTOM.
 */
public class StickerIcon {
    public static final int LEFT_TOP = 0, RIGHT_TOP = 1, LEFT_BOTTOM = 2, RIGHT_BOTTOM = 3;
    static final float RADIUS = 30f;
    private final Drawable drawable;
    private final int position;
    private StickerOperationListener iconEvent;
    float x, y;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setIconEvent(StickerOperationListener iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerOperationListener getIconEvent() {
        return iconEvent;
    }

    void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    boolean contains(float px, float py) {
        // The hit circle is half again the drawn radius, 45 pixels, so a touch a little outside
        // the drawable still counts.
        return Math.hypot(px - x, py - y) <= RADIUS * 1.5;
    }
}
