/*
 * Callbacks a StickerIcon's listener gets from StickerView while that icon's gesture lasts;
 * onTouchMove does nothing unless overridden.
 */
package stickerviewlib;

import android.view.MotionEvent;

/**
 * What a StickerIcon does when it is pressed, held, dragged or released.
 */
public interface StickerOperationListener {
    void onTouchDown(StickerView stickerView, MotionEvent event);

    void onLongPress(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);

    default void onTouchMove(StickerView stickerView, MotionEvent event) {
    }
}
