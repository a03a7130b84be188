/*
 * Each gesture works from a saved starting matrix: every move rebuilds matrix from startMatrix
 * plus the offset or scale since the gesture began, so changes never pile up between events. When
 * the number of fingers changes, startMatrix and the start point are reset, which keeps the
 * picture from jumping. onTouch casts its view, so it must be set on an ImageView.
 */
package fenretec.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags an ImageView's picture with one finger and zooms it about the fingers' midpoint with two,
 * through the view's image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startDistance, midX, midY;
    private boolean zooming;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Copying the current image matrix before switching to MATRIX keeps the picture
                // where the old scale type put it; after that, later gestures keep matrix as it
                // is.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers less than 10 pixels apart start no zoom, which keeps the later division
                // away from a tiny startDistance.
                if (startDistance > 10f) {
                    startMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // The ratio of finger spread now to spread at the start: 200 pixels growing to
                    // 300 gives 1.5.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                startMatrix.set(matrix);
                // The finger that stays becomes the drag anchor: lifting pointer 0 leaves pointer
                // 1, and lifting any other leaves pointer 0.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(index);
                startY = event.getY(index);
                break;
        }
        view.setImageMatrix(matrix);
        // Consuming every event keeps the later moves and the final up coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
