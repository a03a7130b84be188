/*
 * Shows a grid of categories, each cell a name over a cropped image, and opens AllDPCategories for
 * the one tapped. RecyclerView takes the size from getItemCount, builds one category_grid_dp cell
 * per visible slot in onCreateViewHolder, and fills it from the constructor's list in
 * onBindViewHolder. A tap sends the item's id, name and image URL in a Bundle. Only after the new
 * screen is requested does it ask the shared SBApp instance to show an ad.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import app.model.CategoryItem;

import alveren.activity.AllDPCategories;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor, and the adapter reads that list directly,
     * so items added to it show only after the adapter is notified.
     */
    ArrayList<CategoryItem> categories =new ArrayList<>();
    /**
     * Shared base options: crop to fill the view, decode at full 32-bit colour, and keep both the
     * downloaded data and the decoded image in the disk cache.
     */
    final RequestOptions requestOptions = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);
    Context context;
    SBApp app;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories,SBApp app) {
        this.context = context;
        this.categories = categories;
        this.app=app;
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list on each call, so a null list there makes this throw.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent without attaching, so the cell gets the parent's layout params
        // and RecyclerView adds it itself; viewType is ignored because every cell uses one layout.
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_grid_dp, parent, false);

        return new CategoryHolder(mView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CategoryHolder mHolder = (CategoryHolder) holder;

        mHolder.titleView.setText(categories.get(position).getName());

        // First shows a copy at one tenth of full size while the full image loads. The options are
        // copied into a fresh object before priority is added, which leaves the shared field
        // unchanged.
        RequestBuilder<Drawable> request = Glide.with(context).load(categories.get(position).getUrl());
        request.thumbnail(0.1f);
        request.apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH));
        request.into(mHolder.thumbnailView);


        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context starts the activity without FLAG_ACTIVITY_NEW_TASK, so it must be an
                // Activity.
                Intent intent = new Intent(context, AllDPCategories.class);
                Bundle bundle=new Bundle();
                bundle.putInt("category_id",categories.get(position).getId());
                bundle.putString("category_name", categories.get(position).getName());
                bundle.putString("imgUrl",categories.get(position).getUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
                app.showAdOnAction();
            }
        });
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;



        CategoryHolder(View itemView) {
            super(itemView);

            RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(R.id.tv_android);
            thumbnailView = (ImageView) itemView.findViewById(R.id.grid_item);
            LinearLayout txtContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }
    }
}
