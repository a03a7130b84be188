/*
 * Binds each Category's name and Glide-loaded image into a video_category_item tile. A tap starts
 * OnlineSingleVideoCategory with the extras "category" (the id), "category_name" and
 * "is_full_screen", then asks the app to show an action ad. The list is kept by reference, so the
 * owner's changes to it appear once the adapter is notified.
 */
package videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

import videostatus.OnlineSingleVideoCategory;
import videostatus.model.Category;

/**
 * Grid of video categories. A tile opens OnlineSingleVideoCategory with the category's id, name
 * and full-screen flag.
 */
public class VideoCategoryAdapter extends RecyclerView.Adapter<VideoCategoryAdapter.CategoryHolder> {
    ArrayList<Category> categories;
    Context context;
    SBApp app;

    public VideoCategoryAdapter(Context context, ArrayList<Category> categories, SBApp app) {
        this.context = context;
        this.categories = categories;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context gives tiles the RecyclerView's theme; the context
        // field is used for Glide and for starting the screen.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final Category category = categories.get(position);
        holder.titleView.setText(category.getName());
        // Glide cancels the previous request on a reused ImageView, so a recycled tile does not
        // show the old category's image.
        Glide.with(context).load(category.getImageUrl()).into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlineSingleVideoCategory.class);
                // These extra keys are the contract with OnlineSingleVideoCategory, which has to
                // read the same names with types matching these getters.
                intent.putExtra("category", category.getId());
                intent.putExtra("category_name", category.getName());
                intent.putExtra("is_full_screen", category.getFullScreen());
                context.startActivity(intent);
                // The ad request follows the screen start, so the new screen is already on its way
                // when the ad is asked for.
                app.showAdOnAction();
            }
        });
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;

        CategoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtCategoryName);
            thumbnailView = itemView.findViewById(R.id.imgCategory);
        }
    }
}
