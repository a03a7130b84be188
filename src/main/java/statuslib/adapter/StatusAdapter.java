/*
 * Binds a list of plain strings into rows and reports taps by position to an OnItemClickListener,
 * which decides what a row means. When isStatus is set, each row also gets a share button that
 * sends its text through a chooser. It also gets a favourite button whose label comes from
 * StatusDatabaseHelper and flips on each successful add or remove. One class serves both kinds of
 * row because category rows simply hide those two buttons.
 */
package statuslib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;

import statuslib.database.StatusDatabaseHelper;

import java.util.ArrayList;

/**
 * Rows of text: the names of a list of categories, or the statuses of one category. Status rows
 * also share their text and toggle it as a favourite. A tap on a row goes to the listener.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    Context context;
    ArrayList<String> items;
    boolean isStatus;
    OnItemClickListener listener;
    /**
     * One database helper per adapter, opened with the adapter's context.
     */
    StatusDatabaseHelper db;

    public StatusAdapter(Context context, ArrayList<String> items, boolean isStatus, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.isStatus = isStatus;
        this.listener = listener;
        this.db = new StatusDatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final StatusHolder holder, int position) {
        final String status = items.get(position);
        holder.txtStatus.setText(status);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it follows the
                // row if the list shifts.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        // The buttons are shown only for status rows; category rows hide them and return below,
        // leaving their click handlers unset.
        holder.txtShare.setVisibility(isStatus ? View.VISIBLE : View.GONE);
        holder.txtLike.setVisibility(isStatus ? View.VISIBLE : View.GONE);
        if (!isStatus)
            return;
        // The label reads the database on every bind: a status already stored shows the
        // unfavourite text.
        holder.txtLike.setText(db.getFavouriteCount(status) >= 1 ? R.string.status_unfavourite : R.string.status_favourite);
        holder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, status);
                context.startActivity(Intent.createChooser(shareIntent, "Share Using...."));
            }
        });
        holder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status is stored once: a second tap removes it.
                if (db.getFavouriteCount(status) >= 1) {
                    // The label and toast change only when the delete removed at least one row.
                    if (db.removeFavourite(status)) {
                        holder.txtLike.setText(R.string.status_favourite);
                        Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else if (db.addFavourite(status)) {
                    // Reached only when the insert returned a row id.
                    holder.txtLike.setText(R.string.status_unfavourite);
                    Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the three text views of status_item; the share and like views exist in every row but
     * are shown only for statuses.
     */
    class StatusHolder extends RecyclerView.ViewHolder {
        TextView txtStatus;
        TextView txtShare;
        TextView txtLike;

        StatusHolder(View itemView) {
            super(itemView);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtShare = itemView.findViewById(R.id.txtShare);
            txtLike = itemView.findViewById(R.id.txtLike);
        }
    }
}
