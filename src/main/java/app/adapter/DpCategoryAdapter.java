/*
 * Shows a grid of categories, each a title over a cropped thumbnail, and opens DPSingleCategory
 * for the one tapped. RecyclerView takes the grid size from the constructor's list, inflates one
 * category_grid_dp cell per slot and fills it in onBindViewHolder. Every cell shares the
 * rootCategory given to the constructor. On a tap that value goes into a Bundle with the item's
 * category name and thumbnail URL, and then the shared SBApp instance is asked to show an ad.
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

import app.model.DpCategory;

import alveren.activity.DPSingleCategory;

import java.util.ArrayList;

public class DpCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base options copied on each bind: crop to fill the view, full 32-bit colour, and disk
     * caching of both the source and the decoded image.
     */
    final RequestOptions requestOptions = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);
    ArrayList<DpCategory> categories = new ArrayList<>();
    Context context;
    SBApp app;
    /**
     * One parent category for the whole list, passed on unchanged with every tap.
     */
    String rootCategory;
    public DpCategoryAdapter(Context context, ArrayList<DpCategory> categories, SBApp app, String rootCategory) {
        this.context = context;
        this.categories = categories;
        this.app = app;
        this.rootCategory = rootCategory;
    }

    @Override
    public int getItemCount() {
        // Reads the list stored by the constructor, so a null list there makes this throw.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching so RecyclerView can add the cell itself; every cell uses the
        // same layout whatever viewType is.
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_grid_dp, parent, false);

        return new DpCategoryHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DpCategoryHolder mHolder = (DpCategoryHolder) holder;

        // The cell shows the title, but a tap sends categoryName; the two come from different JSON
        // keys and may differ.
        mHolder.titleView.setText(categories.get(position).getTitle());

        RequestBuilder<Drawable> request = Glide
                .with(context)
                .load(categories.get(position).getThumbnail());
        // Copies the shared options into a new object before adding high priority, so the field is
        // not changed; unlike CategoryAdapter, no reduced-size thumbnail is requested first.
        request.apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH));
        request.into(mHolder.thumbnailView);


        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context starts the activity without FLAG_ACTIVITY_NEW_TASK, so it must be an
                // Activity.
                Intent intent = new Intent(context, DPSingleCategory.class);
                Bundle bundle = new Bundle();
                // Keys sent: category gets the category name, RootCategory the adapter's root, and
                // imgUrl the same thumbnail address shown in the cell.
                bundle.putString("category", categories.get(position).getCategoryName());
                bundle.putString("RootCategory", rootCategory);
                bundle.putString("imgUrl", categories.get(position).getThumbnail());
                intent.putExtras(bundle);
                context.startActivity(intent);
                app.showAdOnAction();
            }
        });
    }

    class DpCategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;


        DpCategoryHolder(View itemView) {
            super(itemView);

            RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(R.id.tv_android);
            thumbnailView = (ImageView) itemView.findViewById(R.id.grid_item);
            LinearLayout txtContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }
    }
}
