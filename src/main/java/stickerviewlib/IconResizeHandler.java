/*
 * Icon action that passes each move to StickerView.resizeCurrentSticker and, on release, calls
 * zoomFinished; press and long press do nothing.
 */
package stickerviewlib;

import android.view.MotionEvent;

/** Scales the selected sticker as its icon is dragged away from or towards its centre. */
public class IconResizeHandler implements StickerOperationListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onLongPress(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        stickerView.resizeCurrentSticker(event);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        // zoomFinished runs on release whether or not any move happened.
        stickerView.zoomFinished();
    }
}
