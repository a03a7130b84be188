/*
 * Binds each category's title and Glide thumbnail into a row_frame item and makes the title
 * visible. A tap starts OnlineFrameListActivity through the hosting activity with the category
 * name and the frame type under the "isPortrait" extra, for request 111. The result therefore
 * returns to that activity's onActivityResult.
 */
package talvelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DpCategory;

import com.bumptech.glide.Glide;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

import talvelin.OnlineFrameListActivity;

/**
 * The frame categories; a tap opens the category's frames for the frame type, for result 111 (an
 * OK result there closes this screen too).
 */
public class FrameCategoryAdapter extends RecyclerView.Adapter<FrameCategoryAdapter.CategoryHolder> {
    /**
     * An Activity rather than a plain Context, because startActivityForResult needs one and the
     * result has to return to the category screen.
     */
    private final Activity activity;
    private final ArrayList<DpCategory> categories;
    private final SBApp app;
    private final int frameType;

    public FrameCategoryAdapter(Activity activity, ArrayList<DpCategory> categories, SBApp app, int frameType) {
        this.activity = activity;
        this.categories = categories;
        this.app = app;
        this.frameType = frameType;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.row_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final DpCategory category = categories.get(position);
        holder.title.setText(category.getTitle());
        // row_frame is also the layout used for frame rows; category rows explicitly show its
        // title view.
        holder.title.setVisibility(View.VISIBLE);
        Glide.with(activity).load(category.getThumbnail()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OnlineFrameListActivity.class);
                intent.putExtra("category", category.getCategoryName());
                // Despite the key's name, this carries the full frame type (0, 1 or 3), not a
                // yes/no flag.
                intent.putExtra("isPortrait", frameType);
                // 111 is the code FrameCategoryActivity.onActivityResult checks before finishing
                // on an OK result.
                activity.startActivityForResult(intent, 111);
                app.showAdOnAction();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        CategoryHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumb);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
