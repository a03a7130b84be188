/*
 * Keeps the resize handler's release step, zoomFinished, but sends each move to
 * rotateCurrentSticker instead.
 */
package stickerviewlib;

import android.view.MotionEvent;

/** Turns the selected sticker as its icon is dragged around its centre. */
public class IconRotateHandler extends IconResizeHandler {
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        stickerView.rotateCurrentSticker(event);
    }
}
