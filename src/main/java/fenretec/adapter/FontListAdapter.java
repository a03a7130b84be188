/*
 * Lists the downloaded font files, each row titled with the file's base name and drawn in the
 * typeface loaded from that file. A tap passes the name, typeface and row position to the
 * listener, and the row at selectedPosition is drawn with a yellow background.
 */
package fenretec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import org.apache.commons.io.FilenameUtils;

import java.util.ArrayList;

import fenretec.listener.FontSelectListener;
import fenretec.model.ImageItem;

/**
 * The downloaded fonts, each shown in its own typeface; a tap hands the typeface to the listener.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {
    private final Context context;
    private final ArrayList<ImageItem> fonts;
    private final FontSelectListener listener;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public FontListAdapter(Context context, ArrayList<ImageItem> fonts, SBApp app, FontSelectListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    /**
     * Only stores the value; rows already on screen change colour when they are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setTextSize(18);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, final int position) {
        ImageItem font = fonts.get(position);
        // The base name drops folder and extension, e.g. ".../Love/Roboto.ttf" becomes "Roboto".
        final String name = FilenameUtils.getBaseName(font.getPath());
        // The typeface is read from the file on every bind, including rebinds of recycled rows.
        final Typeface typeface = Typeface.createFromFile(font.getPath());
        TextView view = (TextView) holder.itemView;
        view.setText(name);
        view.setTypeface(typeface);
        view.setBackgroundColor(position == selectedPosition ? Color.YELLOW : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the same Typeface object the row was drawn with, plus its
                // position for setSelectedPosition.
                listener.onFontSelected(name, typeface, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        FontHolder(View itemView) {
            super(itemView);
        }
    }
}
