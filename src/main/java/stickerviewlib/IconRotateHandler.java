package stickerviewlib;

import android.view.MotionEvent;

/** Turns the selected sticker as its icon is dragged around its centre. */
public class IconRotateHandler implements StickerOperationListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onLongPress(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        stickerView.rotateCurrentSticker(event);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
