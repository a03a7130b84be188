package fenretec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import stickerviewlib.StickerView;
import talvelin.view.HorizontalListView;

/**
 * The quote maker. For now a shell holding the fields and handlers its binding uses (issue 10
 * writes the screen).
 */
public class FenreTecActivity extends AppCompatActivity {
    ImageView imgColor;
    ImageView imgBackground;
    StickerView stickerView;
    RelativeLayout quoteView;
    HorizontalListView hlvShape;
    LinearLayout ll_effect_list;
    LinearLayout lnrShapeMask;
    HorizontalListView grid_Sticker;
    LinearLayout ll_grid_sticker;
    LinearLayout ll_grid_backgrounds;
    LinearLayout lntFancyText;
    LinearLayout lntTextSticker;
    LinearLayout ll_grid_fancy_font_styles;
    RecyclerView rvFancyStyle;
    LinearLayout ll_png_background;
    LinearLayout llShadow;
    HorizontalScrollView hscrollPhoto;
    CardView cardTopView;
    TextView txtNoPNG;
    LinearLayout operationLinear;
    LinearLayout llFontList;
    LinearLayout llStickerMove;
    LinearLayout llOpacity;
    LinearLayout llStroke;
    LinearLayout llDStickerMove;
    LinearLayout llDOpacity;
    LinearLayout operationContainer;
    LinearLayout stickerSubOperationContainer;
    LinearLayout effectContainer;
    LinearLayout stickerOperationListener;

    public void onCclick(View view) {
    }

    public boolean onTouchView(View v, MotionEvent event) {
        return true;
    }
}
