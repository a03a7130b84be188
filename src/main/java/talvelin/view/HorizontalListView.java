/*
 * Lays its adapter's views out left to right in one row, each at its natural width and no taller
 * than the list. fillViews rebuilds the children whenever the adapter is set or reports a change,
 * reusing existing children by index. onInterceptTouchEvent and onTouchEvent share downX, lastX
 * and dragging. Movement beyond the touch slop turns a gesture into a drag that scrolls, clamped
 * to the content, and a release without a drag becomes an item click on the view under the finger.
 */
package talvelin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of its adapter's views, side by side, scrolled sideways by dragging; a tap on a view is
 * an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * The system's minimum finger travel before movement counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;
    /**
     * Any change or invalidation reported by the adapter rebuilds the children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching from the previous adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    private void fillViews() {
        // Each existing child is offered back to the adapter as its convertView; if the adapter
        // returns a different view, that view replaces the child at the same index.
        for (int i = 0; i < getChildCount(); i++) {
            View child = adapter.getView(i, getChildAt(i), this);
            if (child != getChildAt(i)) {
                removeViewInLayout(getChildAt(i));
                addViewInLayout(child, i, child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams(), true);
            }
        }
        while (getChildCount() > adapter.getCount()) removeViewInLayout(getChildAt(getChildCount() - 1));
        // Appends views for positions beyond the current children. For example, with 3 children
        // and a count of 5, indices 0 to 2 are rebound and 3 and 4 are added.
        for (int i = getChildCount(); i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, i, child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams(), true);
        }
        // The InLayout add and remove calls do not request layout themselves, so layout and redraw
        // are requested here.
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default child size: natural width, full height of the list.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // An UNSPECIFIED width lets each child take its own width, while AT_MOST caps its
            // height at the list's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children sit edge to edge from x = 0, and scrolling moves the view's scrollX rather than
        // the children. For example, widths 100 and 150 give spans 0–100 and 100–250.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        // The furthest scroll is the last child's right edge minus the visible width, never below
        // zero. For example, a right edge of 250 gives 50 at width 200 and 0 at width 300.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The DOWN is recorded here because a child may consume it, and onTouchEvent would then
        // never see it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        }
        // The gesture is taken from the children only once horizontal travel passes the slop;
        // after that, onTouchEvent scrolls it.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps a drag going even if the finger comes back near where it started,
                // so a drag never turns into a click.
                dragging |= Math.abs(ev.getX() - downX) > touchSlop;
                // Moving the finger left raises scrollX, clamped to 0..maxScroll. For example,
                // lastX 300, x 280 and scrollX 40 give 60.
                if (dragging) scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + (int) (lastX - ev.getX()))), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adding the scroll offset turns the touch point into content coordinates,
                    // which the children's left and right edges use.
                    float x = ev.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here, even when it began on empty
        // space.
        return true;
    }
}
