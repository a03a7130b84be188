/*
 * Icon action that ignores press and long press and, on release, asks the StickerView to remove
 * its current sticker.
 */
package stickerviewlib;

import android.view.MotionEvent;

/** Removes the selected sticker when its icon is released. */
public class IconDeleteHandler implements StickerOperationListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onLongPress(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
