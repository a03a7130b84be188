/*
 * Stand-in for the colour picker library (com.github.QuadFlask:colorpicker): a wheel of colour
 * dots, hue by angle and saturation by distance from the centre, in `density` rings; a touch picks
 * the dot under the finger.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /** The colour of the dot nearest to (x, y): ring by distance, hue by angle. */
    int colorAt(float x, float y) {
        float r = getWidth() / 2f, dx = x - r, dy = y - r;
        int ring = Math.min(density - 1, (int) (Math.hypot(dx, dy) / r * density));
        int dots = Math.max(1, ring * 6);
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float hue = Math.round(angle / 360 * dots) % dots * 360f / dots;
        return Color.HSVToColor(new float[]{hue, ring / (density - 1f), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f, step = r / density;
        float dot = wheelType == WHEEL_TYPE.FLOWER ? step * 0.6f : step * 0.4f;
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double a = Math.toRadians(i * 360.0 / dots);
                float x = (float) (r + Math.cos(a) * ring * step), y = (float) (r + Math.sin(a) * ring * step);
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dot, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, step, step, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectedColor = colorAt(event.getX(), event.getY());
            // The selection changes only when the finger lifts, as ACTION_DOWN and ACTION_MOVE are
            // ignored here; the library's view also follows the finger on down and move, and
            // notifies its selected-colour listeners on lift.
            if (listener != null) listener.onColorSelected(selectedColor);
            invalidate();
        }
        return true;
    }
}
