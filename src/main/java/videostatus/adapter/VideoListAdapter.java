/*
 * Shows one category's videos and picks both the row layout and the player screen from fullScreen.
 * A value of 1 gives video_grid_item tiles that open OnlinePortraitVideoPlay; any other value
 * gives video_list_item rows that open OnlineVideoPlay. Each bind fills the title, duration,
 * views, likes and a Glide thumbnail. A tap passes the video's id, title, thumbnail, counts and
 * download URL to the player, with the category name under "query".
 */
package videostatus.adapter;

import android.app.Activity;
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

import videostatus.OnlinePortraitVideoPlay;
import videostatus.OnlineVideoPlay;
import videostatus.model.VideoItem;

/**
 * The videos of one category: grid tiles that open OnlinePortraitVideoPlay when fullScreen is 1,
 * else list rows that open OnlineVideoPlay.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    ArrayList<VideoItem> videos;
    Activity activity;
    SBApp app;
    /**
     * Fixed for the adapter's lifetime; with a single view type, every holder is inflated from the
     * one layout this value chooses.
     */
    int fullScreen;
    String categoryName;

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, SBApp app, int fullScreen, String categoryName) {
        this.activity = activity;
        this.videos = videos;
        this.app = app;
        this.fullScreen = fullScreen;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the value 1 selects the grid tile; 0 or any other value falls back to the list row.
        int layout = fullScreen == 1 ? R.layout.video_grid_item : R.layout.video_list_item;
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final VideoItem video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        holder.durationView.setText(video.getDuration());
        holder.viewsView.setText(video.getViews());
        holder.likesView.setText(video.getLikes());
        // Glide replaces any earlier request on the recycled thumbnail view, so old images do not
        // linger.
        Glide.with(activity).load(video.getThumbnail()).into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same test as in onCreateViewHolder, which keeps the player screen matched to
                // the layout the user tapped.
                Intent intent = new Intent(activity, fullScreen == 1 ? OnlinePortraitVideoPlay.class : OnlineVideoPlay.class);
                // These extra keys are what the player screens look up, so renaming one here
                // leaves that value missing on the other side.
                intent.putExtra("ID", video.getVideoId());
                intent.putExtra("TITLE", video.getTitle());
                intent.putExtra("IMG", video.getThumbnail());
                intent.putExtra("txtTotalLike", video.getLikes());
                intent.putExtra("txtTotalView", video.getViews());
                intent.putExtra("download_url", video.getDownloadUrl());
                // The category name is passed under "query", alongside the video's own fields.
                intent.putExtra("query", categoryName);
                activity.startActivity(intent);
                app.showAdOnAction();
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView titleView, durationView, viewsView, likesView;

        VideoHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.imgThumbnail);
            titleView = itemView.findViewById(R.id.txtTitle);
            durationView = itemView.findViewById(R.id.txtDuration);
            viewsView = itemView.findViewById(R.id.txtViews);
            likesView = itemView.findViewById(R.id.txtLikes);
        }
    }
}
