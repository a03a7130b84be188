/*
 * RecyclerView adapter over file paths. Each row shows the file name and a Glide thumbnail. A tap
 * starts OfflineSingleDPActivity with the whole list and the tapped index, then calls SBApp to
 * show an ad.
 */
package com.milavia.app.videostatusforsocialmedia.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import alveren.activity.OfflineSingleDPActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of saved files: thumbnail and name. A tap opens the viewer on the whole list at that file.
 */
public class OfflineMediaAdapter extends RecyclerView.Adapter<OfflineMediaAdapter.MediaHolder> {
    ArrayList<String> paths;
    FragmentActivity activity;
    SBApp app;

    /**
     * type is the caller's list flag; the one row layout serves every type.
     */
    public OfflineMediaAdapter(FragmentActivity activity, ArrayList<String> paths, SBApp app, int type) {
        this.activity = activity;
        this.paths = paths;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        // The path list must not be null.
        return paths.size();
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, final int position) {
        // Shows only the last path part, so /a/b/pic.jpg displays as pic.jpg.
        holder.nameView.setText(new File(paths.get(position)).getName());
        // Glide loads the local path string directly as the thumbnail.
        Glide.with(activity).load(paths.get(position)).into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OfflineSingleDPActivity.class);
                // The viewer receives the whole list under "items" and the tapped index under
                // "id", so it can move between files.
                intent.putStringArrayListExtra("items", paths);
                // The position captured at bind time becomes the starting index.
                intent.putExtra("id", position);
                activity.startActivity(intent);
                // Called after startActivity, so the ad request follows the viewer's launch.
                app.showAdOnAction();
            }
        });
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView nameView;

        MediaHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
