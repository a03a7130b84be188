/*
 * Shows each drawable resource id in the list as a 64 dp square ImageView that crops the picture
 * to fill it, for any AdapterView this adapter is set on.
 */
package fenretec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square thumbnail per drawable resource id.
 */
public class ThumbnailListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept by reference, so later changes to it appear once the AdapterView asks the
     * adapter again.
     */
    private final ArrayList<Integer> drawableIds;

    public ThumbnailListAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves to another item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not an ImageView is thrown away and a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 64 dp in pixels: a density of 2.0 gives 128, and 1.5 gives 96.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // Padding is in raw pixels, not dp.
        view.setPadding(4, 4, 4, 4);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(drawableIds.get(position));
        return view;
    }
}
