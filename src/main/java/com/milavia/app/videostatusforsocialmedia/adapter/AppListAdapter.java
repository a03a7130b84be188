/*
 * RecyclerView adapter over a list of AppItem. Each row shows the app's name and an icon loaded
 * through Glide. The click listener tries the market: scheme and falls back to the web store page.
 * The list is kept by reference, so a caller that changes it must call the notify methods itself.
 */
package com.milavia.app.videostatusforsocialmedia.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.model.AppItem;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.util.ArrayList;

/**
 * Grid cells of the developer's other apps: icon and name. A tap opens the app's store listing.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    ArrayList<AppItem> apps;
    Activity activity;
    SBApp app;

    /**
     * type is the caller's layout flag; the one cell layout serves every type.
     */
    public AppListAdapter(Activity activity, ArrayList<AppItem> apps, int type, SBApp app) {
        this.activity = activity;
        this.apps = apps;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return apps.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        final AppItem item = apps.get(position);
        holder.nameView.setText(item.getAppName());
        // Tied to the activity's lifecycle. A new into() on a recycled view replaces that view's
        // earlier request.
        Glide.with(activity).load(item.getIconUrl()).into(holder.iconView);
        // The listener is set again on every bind so that a recycled row opens the app now shown
        // in it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store app when one takes the market link, else the web listing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + item.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + item.getPackageName())));
                }
            }
        });
    }

    class AppHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        /**
         * Views are looked up once per holder rather than on every bind.
         */
        AppHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.imgIcon);
            nameView = (TextView) itemView.findViewById(R.id.txtAppName);
        }
    }
}
