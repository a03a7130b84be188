/*
 * Adapts effect items to ThumbnailListAdapter by passing it their drawable ids, then restyles each
 * thumbnail view. ColorFilters.apply uses the view's position as the effect to show, and a yellow
 * background marks the position last given to setSelectedPosition.
 */
package talvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import fenretec.adapter.ThumbnailListAdapter;
import talvelin.model.EffectItem;

/**
 * The effect list: each item's picture under the effect of its position, the selected one framed.
 */
public class EffectAdapter extends ThumbnailListAdapter {
    /**
     * -1 matches no position, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        super(context, drawableIds(items));
    }

    private static ArrayList<Integer> drawableIds(ArrayList<EffectItem> items) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (EffectItem item : items) ids.add(item.getDrawableId());
        return ids;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter supplies the thumbnail view for the position; the cast relies on it
        // being an ImageView.
        ImageView view = (ImageView) super.getView(position, convertView, parent);
        talvelin.ColorFilters.apply(view, position);
        // Both branches set the background, so a recycled view never keeps the highlight from an
        // earlier position.
        view.setBackgroundColor(position == selectedPosition ? Color.YELLOW : Color.TRANSPARENT);
        return view;
    }
}
