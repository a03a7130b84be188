/*
 * Wires PortraitPhotoFrameActivity to its layout. Sixteen views are looked up and stored in the
 * activity's fields, then thirteen views get click handlers and sixteen get touch handlers. Every
 * click goes to the single method onCclick and every touch to onTouchView, so those methods can
 * only tell their sources apart by the View they receive. All lookups run in the constructor
 * against one root view, and the fields are assigned before any listener is attached. The class
 * keeps no state of its own; the listeners hold the activity for as long as their views live.
 */
package talvelin;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

/**
 * Implements Unbinder so that ButterKnife can return it from bind.
 */
public class PortraitPhotoFrameActivity_ViewBinding implements Unbinder {

    /**
     * Silences the lint check about touch listeners on views that don't override performClick,
     * which the sixteen setOnTouchListener calls below would raise.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PortraitPhotoFrameActivity_ViewBinding(PortraitPhotoFrameActivity portraitPhotoFrame, View source) {
        // A missing id or a view of another class throws at once, so the layout must hold all of
        // these with matching types; the quoted text names the field in that message.
        portraitPhotoFrame.seek_blur = Utils.findRequiredViewAsType(source, R.id.seek_blur, "field 'seek_blur'", SeekBar.class);
        portraitPhotoFrame.iv_img_background = Utils.findRequiredViewAsType(source, R.id.iv_img_background, "field 'iv_img_background'", ImageView.class);
        // iv_change_back and iv_erase_back are bound as LinearLayouts, while iv_choose_back
        // further down is an ImageView; the field types in the activity must match these.
        portraitPhotoFrame.iv_change_back = Utils.findRequiredViewAsType(source, R.id.iv_change_back, "field 'iv_change_back'", LinearLayout.class);
        portraitPhotoFrame.iv_erase_back = Utils.findRequiredViewAsType(source, R.id.iv_erase_back, "field 'iv_erase_back'", LinearLayout.class);
        portraitPhotoFrame.llOpacity = Utils.findRequiredViewAsType(source, R.id.llOpacity, "field 'llOpacity'", LinearLayout.class);
        portraitPhotoFrame.operationLinear = Utils.findRequiredViewAsType(source, R.id.operationLinear, "field 'operationLinear'", LinearLayout.class);
        portraitPhotoFrame.iv_choose_back = Utils.findRequiredViewAsType(source, R.id.iv_choose_back, "field 'iv_choose_back'", ImageView.class);
        // stickerOperationListener is bound as a plain LinearLayout container, like the other ll
        // fields.
        portraitPhotoFrame.stickerOperationListener = Utils.findRequiredViewAsType(source, R.id.stickerOperationListener, "field 'stickerOperationListener'", LinearLayout.class);
        portraitPhotoFrame.cardTopView = Utils.findRequiredViewAsType(source, R.id.cardTopView, "field 'cardTopView'", CardView.class);
        portraitPhotoFrame.ll_background_change = Utils.findRequiredViewAsType(source, R.id.ll_background_change, "field 'll_background_change'", LinearLayout.class);
        portraitPhotoFrame.llStroke = Utils.findRequiredViewAsType(source, R.id.llStroke, "field 'llStroke'", LinearLayout.class);
        portraitPhotoFrame.llDStickerMove = Utils.findRequiredViewAsType(source, R.id.llDStickerMove, "field 'llDStickerMove'", LinearLayout.class);
        portraitPhotoFrame.llDOpacity = Utils.findRequiredViewAsType(source, R.id.llDOpacity, "field 'llDOpacity'", LinearLayout.class);
        portraitPhotoFrame.llShadow = Utils.findRequiredViewAsType(source, R.id.llShadow, "field 'llShadow'", LinearLayout.class);
        portraitPhotoFrame.llFontList = Utils.findRequiredViewAsType(source, R.id.llFontList, "field 'llFontList'", LinearLayout.class);
        portraitPhotoFrame.llStickerMove = Utils.findRequiredViewAsType(source, R.id.llStickerMove, "field 'llStickerMove'", LinearLayout.class);
        // Click and touch sources are checked by id only, since findRequiredView returns a plain
        // View. DebouncingOnClickListener shares one enabled flag across all its instances and
        // turns it back on at the next main-thread pass. So a double tap, or two different buttons
        // tapped in the same frame, reaches onCclick only once. The quoted method name appears in
        // the error if lnrStatus is missing.
        Utils.findRequiredView(source, R.id.lnrStatus, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        // The opacity and move-sticker rows come in pairs, lnrDOpacity with lnrOpacity and
        // lnrDMoveSticker with lnrMoveSticker. All of them land in the same onCclick, so any split
        // between the two sets has to be made there by view id.
        Utils.findRequiredView(source, R.id.lnrDOpacity, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrDMoveSticker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrMoveSticker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrShadow, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        // Both color-picker views are found as plain Views, so any view type with these ids is
        // accepted.
        Utils.findRequiredView(source, R.id.imgShadowColorPicker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgStrokeColorPicker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrStroke, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrFontColor, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrAlign, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrOpacity, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrEditText, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrChangeFont, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                portraitPhotoFrame.onCclick(v);
            }
        });
        // Touch handlers have no debouncing, so every MotionEvent, whether DOWN, MOVE or UP,
        // reaches onTouchView. Its return value goes straight back to the framework: true keeps
        // the rest of the gesture coming to this view, and false stops delivery after DOWN.
        Utils.findRequiredView(source, R.id.imgDStickerMoveLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        // Rotation for the imgDSticker set; together with the four move buttons above and the
        // scale pair at the end, that set has eight touch sources.
        Utils.findRequiredView(source, R.id.imgDStickerRotateLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerRotateRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        // The imgSticker set repeats the same layout: four move directions, two rotations and,
        // just below, a scale pair, making eight more touch sources.
        Utils.findRequiredView(source, R.id.imgStickerMoveLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerRotateLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerRotateRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        // Scale up and down are separate views, so onTouchView gets a distinct View for each
        // direction rather than a sign in the event.
        Utils.findRequiredView(source, R.id.imgStickerScaleUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerScaleDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerScaleUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
        // This is the last lookup; if any earlier one throws, the constructor never returns and
        // the listeners attached before it stay on their views.
        Utils.findRequiredView(source, R.id.imgDStickerScaleDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return portraitPhotoFrame.onTouchView(v, event);
            }
        });
    }

    /**
     * Resets nothing: after this call the activity's fields and the listeners keep their
     * references.
     */
    @Override
    public void unbind() {
    }
}
