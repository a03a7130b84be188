/*
 * RecyclerView adapter over DescriptionData. Each row shows the description, and a tap sends that
 * text to a share chooser. The list is kept by reference, so a caller that changes it must call
 * the notify methods itself.
 */
package com.milavia.app.videostatusforsocialmedia.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.model.DescriptionData;

import java.util.ArrayList;

/**
 * Rows of favourite status texts. A tap shares the text.
 */
public class FavouriteStatusAdapter extends RecyclerView.Adapter<FavouriteStatusAdapter.StatusHolder> {
    ArrayList<DescriptionData> items;
    FragmentActivity activity;

    public FavouriteStatusAdapter(FragmentActivity activity, ArrayList<DescriptionData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, final int position) {
        // The text is read at bind time and captured by the listener, so a tap shares what the row
        // currently shows.
        final String status = items.get(position).getDescription();
        holder.statusView.setText(status);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain reaches any app that accepts shared text.
                // createChooser shows the picker every time, titled with share_via.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, status);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_via)));
            }
        });
    }

    class StatusHolder extends RecyclerView.ViewHolder {
        TextView statusView;

        /**
         * The TextView is found once per holder and reused on every bind.
         */
        StatusHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.txtStatus);
        }
    }
}
