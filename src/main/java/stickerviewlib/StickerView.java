/*
 * Keeps the sticker list, draws it above the children and runs one touch state machine, mode,
 * whose start values are taken on the down or second-finger event and applied on each move.
 * onInterceptTouchEvent claims a gesture at ACTION_DOWN, and onTouchEvent then handles it. An
 * icon's listener can call resizeCurrentSticker and rotateCurrentSticker, which reuse the start
 * values taken when the icon was pressed. currentSticker is shared by touch handling, drawing and
 * the public editing methods.
 */
package stickerviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its child views. A touch on a sticker selects it and
 * drags it (two fingers zoom and turn it); a touch on one of the selected sticker's corner icons
 * goes to that icon's StickerOperationListener; any other touch goes to the children. The move,
 * rotate and scale methods step the selected sticker for on-screen buttons, between
 * beginControlAction and endControlAction.
 */
public class StickerView extends FrameLayout {

    public interface StickerViewListener {
        void onStickerAdded(Sticker sticker);

        void onStickerColorChanged(Sticker sticker, int color);

        void onStickerDeleted(Sticker sticker);

        void onDoubleTapped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    /**
     * scaleDownSticker uses 1 / SCALE_STEP, so one step up and one step down bring the scale back
     * close to where it was.
     */
    static final float MOVE_STEP = 10f, SCALE_STEP = 1.1f, ROTATE_STEP = 5f;
    /**
     * NONE ignores moves until the next down; DRAG moves, ZOOM pinches and turns, and ICON
     * forwards events to the icon's listener.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private List<StickerIcon> icons = new ArrayList<>();
    private Sticker currentSticker, lastClicked;
    private StickerIcon currentIcon;
    private StickerViewListener listener;
    private boolean locked, constrained, moved, controlMoved, controlZoomed;
    private int mode = NONE;
    private long lastClickTime;
    private float downX, downY, startX, startY, startScale, startAngle, startDistance, startRotation;
    /**
     * A copy of the icon's down event for the delayed long press, since the framework may reuse
     * the original event after dispatch.
     */
    private MotionEvent downEvent;
    /**
     * Posted on an icon down and removed on ACTION_UP or once the finger passes the touch slop, so
     * it runs only for a held, still press.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (currentIcon != null && currentIcon.getIconEvent() != null) {
                currentIcon.getIconEvent().onLongPress(StickerView.this, downEvent);
            }
        }
    };

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List order is drawing order, so later stickers cover earlier ones.
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        if (locked || currentSticker == null) return;
        // The x,y pairs are indexed by icon position, so the border runs from pair 0 to 1, 1 to 3,
        // 3 to 2 and back to 0, going round the box rather than across it.
        float[] c = currentSticker.getCorners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (StickerIcon icon : icons) {
            icon.draw(canvas, c[icon.getPosition() * 2], c[icon.getPosition() * 2 + 1]);
        }
    }

    /**
     * Reads the corners afresh rather than the points stored by the last draw, so hits stay right
     * if the sticker has moved since.
     */
    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null) return null;
        float[] c = currentSticker.getCorners();
        for (StickerIcon icon : icons) {
            icon.x = c[icon.getPosition() * 2];
            icon.y = c[icon.getPosition() * 2 + 1];
            if (icon.contains(x, y)) return icon;
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end, so where stickers overlap the topmost one wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only an ACTION_DOWN on an icon or a sticker is taken from the children; once taken, the
        // rest of the gesture comes to onTouchEvent.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return false;
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                // findIcon finds icons only when a sticker is selected, so currentSticker is not
                // null in this branch.
                if (currentIcon != null) {
                    mode = ICON;
                    // These start values are what resizeCurrentSticker and rotateCurrentSticker
                    // compare later finger positions against.
                    startScale = currentSticker.scale;
                    startAngle = currentSticker.angle;
                    float[] center = currentSticker.getCenter();
                    startDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    startRotation = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    downEvent = MotionEvent.obtain(ev);
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onTouchDown(this, ev);
                } else {
                    Sticker sticker = findSticker(x, y);
                    // Returning false leaves the rest of this gesture out of this view.
                    if (sticker == null) return false;
                    currentSticker = sticker;
                    mode = DRAG;
                    startX = sticker.positionX;
                    startY = sticker.positionY;
                    if (listener != null) listener.onStickerTouchedDown(sticker);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG && currentSticker != null) {
                    mode = ZOOM;
                    startScale = currentSticker.scale;
                    startAngle = currentSticker.angle;
                    startDistance = (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
                    startRotation = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop the touch counts as moved: the long press is cancelled and
                // ACTION_UP reports a drag rather than a click.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onTouchMove(this, ev);
                } else if (mode == DRAG && currentSticker != null) {
                    // The total offset since the down is added to the start position: a sticker at
                    // x 50 touched at 200, with the finger now at 230, goes to 80.
                    currentSticker.positionX = startX + x - downX;
                    currentSticker.positionY = startY + y - downY;
                    constrain(currentSticker);
                } else if (mode == ZOOM && ev.getPointerCount() > 1 && startDistance > 0) {
                    float distance = (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
                    float rotation = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
                    // With startScale 1, fingers that began 100 apart and are now 150 apart give
                    // scale 1.5, and their line turning from 0 to 30 degrees adds 30 to the angle.
                    currentSticker.angle = startAngle + rotation - startRotation;
                    setScale(currentSticker, startScale * distance / startDistance);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    zoomFinished();
                    // mode goes to NONE, not back to DRAG, so the finger still down no longer
                    // moves the sticker and ACTION_UP reports neither a click nor a drag.
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onTouchUp(this, ev);
                } else if (mode == DRAG && currentSticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else {
                        // Each still tap reports a click; a second one on the same sticker within
                        // the double-tap timeout also reports a double tap.
                        listener.onStickerClicked(currentSticker);
                        if (lastClicked == currentSticker && ev.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onDoubleTapped(currentSticker);
                        }
                        lastClicked = currentSticker;
                        lastClickTime = ev.getEventTime();
                    }
                }
                mode = NONE;
                currentIcon = null;
                break;
        }
        // Every event of an accepted gesture is consumed and followed by a redraw.
        invalidate();
        return true;
    }

    /** Scales the sticker about its centre. */
    private void setScale(Sticker sticker, float scale) {
        // The centre read before the change stays put: centre x 200, width 100 and scale 2 give
        // positionX 100.
        float[] center = sticker.getCenter();
        sticker.scale = scale;
        sticker.positionX = center[0] - sticker.getWidth() * scale / 2;
        sticker.positionY = center[1] - sticker.getHeight() * scale / 2;
    }

    /** Keeps the sticker's centre inside the view when the view is constrained. */
    private void constrain(Sticker sticker) {
        // Before layout the view's width is 0, and nothing is clamped.
        if (!constrained || getWidth() == 0) return;
        float[] center = sticker.getCenter();
        // A centre at x -30 moves the sticker 30 to the right, which puts the centre on 0.
        sticker.positionX += Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        sticker.positionY += Math.max(0, Math.min(getHeight(), center[1])) - center[1];
    }

    /**
     * Valid only after an icon down has set startScale and startDistance: a down 80 from the
     * centre and a finger now 120 away give 1.5 times startScale.
     */
    void resizeCurrentSticker(MotionEvent ev) {
        if (currentSticker == null || startDistance == 0) return;
        float[] center = currentSticker.getCenter();
        setScale(currentSticker, startScale * (float) Math.hypot(ev.getX() - center[0], ev.getY() - center[1]) / startDistance);
    }

    /**
     * The angle changes by how far the finger has turned around the centre since the icon was
     * pressed.
     */
    void rotateCurrentSticker(MotionEvent ev) {
        if (currentSticker == null) return;
        float[] center = currentSticker.getCenter();
        currentSticker.angle = startAngle + (float) Math.toDegrees(Math.atan2(ev.getY() - center[1], ev.getX() - center[0])) - startRotation;
    }

    void zoomFinished() {
        if (listener != null && currentSticker != null) listener.onStickerZoomFinished(currentSticker);
    }

    public void placeSticker(Sticker sticker, float x, float y) {
        sticker.setPositionX(x);
        sticker.setPositionY(y);
    }

    /** Adds the sticker on top and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the selected one's place; false when none is selected. */
    public boolean replaceSticker(Sticker sticker) {
        if (currentSticker == null) return false;
        // The new sticker takes the old one's layer, and no listener is told.
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) return;
        Sticker removed = currentSticker;
        stickers.remove(removed);
        currentSticker = null;
        // The listener hears of the removal after the sticker is gone and nothing is selected.
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void deselectSticker() {
        currentSticker = null;
        invalidate();
    }

    /** A locked view draws no border or icons and takes no touch. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<StickerIcon> icons) {
        // The list is copied, so later changes to the caller's list do not change the icons.
        this.icons = new ArrayList<>(icons);
    }

    public void setOnStickerOperationListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public StickerViewListener getOnStickerOperationListener() {
        return listener;
    }

    public void beginControlAction() {
        controlMoved = false;
        controlZoomed = false;
    }

    /** Tells the listener what the steps since beginControlAction did: a drag and/or a zoom. */
    public void endControlAction() {
        if (listener == null || currentSticker == null) return;
        if (controlMoved) listener.onStickerDragFinished(currentSticker);
        if (controlZoomed) listener.onStickerZoomFinished(currentSticker);
    }

    /**
     * Moves, then turns, then scales about the centre at its new place, then clamps; a turn counts
     * as a zoom for endControlAction.
     */
    private void step(float dx, float dy, float scale, float angle) {
        if (currentSticker == null) return;
        currentSticker.positionX += dx;
        currentSticker.positionY += dy;
        currentSticker.angle += angle;
        setScale(currentSticker, currentSticker.scale * scale);
        constrain(currentSticker);
        // The flags only turn on here and stay on until beginControlAction.
        controlMoved |= dx != 0 || dy != 0;
        controlZoomed |= scale != 1 || angle != 0;
    }

    public void moveStickerLeft() {
        step(-MOVE_STEP, 0, 1, 0);
    }

    public void moveStickerRight() {
        step(MOVE_STEP, 0, 1, 0);
    }

    public void moveStickerUp() {
        step(0, -MOVE_STEP, 1, 0);
    }

    public void moveStickerDown() {
        step(0, MOVE_STEP, 1, 0);
    }

    public void scaleUpSticker() {
        step(0, 0, SCALE_STEP, 0);
    }

    public void scaleDownSticker() {
        step(0, 0, 1 / SCALE_STEP, 0);
    }

    public void rotateStickerLeft() {
        step(0, 0, 1, -ROTATE_STEP);
    }

    public void rotateStickerRight() {
        step(0, 0, 1, ROTATE_STEP);
    }
}
