/*
 * Wires the views of a FenreTecActivity layout to the activity. The constructor looks up each
 * required view under source by resource id, stores the ones the activity keeps as fields, and
 * attaches listeners that forward events back to the activity. Every click listener calls
 * target.onCclick with the clicked view, and every touch listener returns target.onTouchView's
 * result, so those two methods are the only input entry points for this layout. Lookups run in a
 * fixed order and stop at the first id that is absent or of the wrong type, so the layout must
 * already be in place under source. The binding keeps no state of its own, and unbind does
 * nothing.
 */
package fenretec;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavia.app.videostatusforsocialmedia.R;

import talvelin.view.HorizontalListView;

import stickerviewlib.StickerView;

/**
 * Implements Butterknife's Unbinder so the owner can hold the binding and call unbind later. The
 * class declares no fields, so the binding itself keeps no reference to target or source once the
 * constructor returns.
 */
public class FenreTecActivity_ViewBinding implements Unbinder {
    /**
     * Lint flags setOnTouchListener on views whose listener may not call performClick. The
     * annotation silences that check for the touch listeners attached at the end of this
     * constructor.
     */
    @SuppressLint("ClickableViewAccessibility")
    public FenreTecActivity_ViewBinding(final FenreTecActivity target, View source) {
        // findRequiredView throws an IllegalStateException when source has no view with this id,
        // and the description string is what that message names. The found View is reused for both
        // the cast and the listener, so the lookup happens only once.
        View view = Utils.findRequiredView(source, R.id.imgColor, "field 'imgColor' and method 'onCclick'");
        // castView throws if the found view is not an ImageView. The field is assigned before the
        // listener is attached, so onCclick can already read imgColor when the first click
        // arrives.
        target.imgColor = Utils.castView(view, R.id.imgColor, "field 'imgColor'", ImageView.class);
        // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it by posting to the view's handler. A second tap on this or any other
        // debounced view before that post runs is dropped. For example, two of these buttons
        // pressed within the same frame produce only one onCclick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // Uses the same find, cast, then listen sequence as imgColor. Reassigning the local view
        // is harmless because each anonymous listener receives the clicked view as v and does not
        // capture the local.
        view = Utils.findRequiredView(source, R.id.imgBackground, "field 'imgBackground' and method 'onCclick'");
        target.imgBackground = Utils.castView(view, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the typed cast in one call. It is used for
        // views the activity keeps but does not receive clicks from here.
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        // quoteView is bound as a RelativeLayout, so a layout that declares another container type
        // under this id fails at construction rather than later in the activity.
        target.quoteView = Utils.findRequiredViewAsType(source, R.id.quoteView, "field 'quoteView'", RelativeLayout.class);
        // hlvShape and grid_Sticker use the project's HorizontalListView type. A mismatched class
        // in the layout therefore throws during binding, before any adapter is set.
        target.hlvShape = Utils.findRequiredViewAsType(source, R.id.hlvShape, "field 'hlvShape'", HorizontalListView.class);
        target.ll_effect_list = Utils.findRequiredViewAsType(source, R.id.ll_effect_list, "field 'll_effect_list'", LinearLayout.class);
        // Like the two images above, this container is stored and also made clickable, so the
        // activity can reach it both through the field and through the v passed to onCclick.
        view = Utils.findRequiredView(source, R.id.lnrShapeMask, "field 'lnrShapeMask' and method 'onCclick'");
        target.lnrShapeMask = Utils.castView(view, R.id.lnrShapeMask, "field 'lnrShapeMask'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        target.grid_Sticker = Utils.findRequiredViewAsType(source, R.id.grid_Sticker, "field 'grid_Sticker'", HorizontalListView.class);
        target.ll_grid_sticker = Utils.findRequiredViewAsType(source, R.id.ll_grid_sticker, "field 'll_grid_sticker'", LinearLayout.class);
        target.ll_grid_backgrounds = Utils.findRequiredViewAsType(source, R.id.ll_grid_backgrounds, "field 'll_grid_backgrounds'", LinearLayout.class);
        // lntFancyText and lntTextSticker follow the same pattern. These five views are the only
        // ones here that are both stored and click-bound; each other view is either stored or
        // given a listener, but not both.
        view = Utils.findRequiredView(source, R.id.lntFancyText, "field 'lntFancyText' and method 'onCclick'");
        target.lntFancyText = Utils.castView(view, R.id.lntFancyText, "field 'lntFancyText'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lntTextSticker, "field 'lntTextSticker' and method 'onCclick'");
        target.lntTextSticker = Utils.castView(view, R.id.lntTextSticker, "field 'lntTextSticker'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // This binding attaches no listener to the grid containers and no adapter or layout
        // manager to rvFancyStyle. It only hands the references to the activity.
        target.ll_grid_fancy_font_styles = Utils.findRequiredViewAsType(source, R.id.ll_grid_fancy_font_styles, "field 'll_grid_fancy_font_styles'", LinearLayout.class);
        target.rvFancyStyle = Utils.findRequiredViewAsType(source, R.id.rvFancyStyle, "field 'rvFancyStyle'", RecyclerView.class);
        target.ll_png_background = Utils.findRequiredViewAsType(source, R.id.ll_png_background, "field 'll_png_background'", LinearLayout.class);
        target.llShadow = Utils.findRequiredViewAsType(source, R.id.llShadow, "field 'llShadow'", LinearLayout.class);
        // hscrollPhoto must be a HorizontalScrollView. A plain ScrollView under this id fails the
        // cast.
        target.hscrollPhoto = Utils.findRequiredViewAsType(source, R.id.hscrollPhoto, "field 'hscrollPhoto'", HorizontalScrollView.class);
        // cardTopView needs the AndroidX CardView class, so a layout using a different card
        // implementation under this id fails castView.
        target.cardTopView = Utils.findRequiredViewAsType(source, R.id.cardTopView, "field 'cardTopView'", CardView.class);
        target.txtNoPNG = Utils.findRequiredViewAsType(source, R.id.txtNoPNG, "field 'txtNoPNG'", TextView.class);
        // The views from operationLinear through llDOpacity are stored only. Clicks on them are
        // not routed by this binding, though buttons nested inside them may be bound below by
        // their own ids.
        target.operationLinear = Utils.findRequiredViewAsType(source, R.id.operationLinear, "field 'operationLinear'", LinearLayout.class);
        target.llFontList = Utils.findRequiredViewAsType(source, R.id.llFontList, "field 'llFontList'", LinearLayout.class);
        target.llStickerMove = Utils.findRequiredViewAsType(source, R.id.llStickerMove, "field 'llStickerMove'", LinearLayout.class);
        target.llOpacity = Utils.findRequiredViewAsType(source, R.id.llOpacity, "field 'llOpacity'", LinearLayout.class);
        target.llStroke = Utils.findRequiredViewAsType(source, R.id.llStroke, "field 'llStroke'", LinearLayout.class);
        target.llDStickerMove = Utils.findRequiredViewAsType(source, R.id.llDStickerMove, "field 'llDStickerMove'", LinearLayout.class);
        target.llDOpacity = Utils.findRequiredViewAsType(source, R.id.llDOpacity, "field 'llDOpacity'", LinearLayout.class);
        // The containers from operationContainer through stickerOperationListener are stored as
        // plain LinearLayouts, even where a field name reads like a listener. None of them gets a
        // listener here.
        target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operationContainer, "field 'operationContainer'", LinearLayout.class);
        target.stickerSubOperationContainer = Utils.findRequiredViewAsType(source, R.id.stickerSubOperationContainer, "field 'stickerSubOperationContainer'", LinearLayout.class);
        target.effectContainer = Utils.findRequiredViewAsType(source, R.id.effectContainer, "field 'effectContainer'", LinearLayout.class);
        target.stickerOperationListener = Utils.findRequiredViewAsType(source, R.id.stickerOperationListener, "field 'stickerOperationListener'", LinearLayout.class);
        // From here on the views are not stored, and only a listener is attached, so the
        // description names just the method. The activity can reach these views only through the v
        // passed to onCclick.
        Utils.findRequiredView(source, R.id.imgFontClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgShadowClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgStrokeClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // The opacity, move and sticker close icons are separate ids, so each close control must
        // exist in the layout even if only one panel is visible at a time.
        Utils.findRequiredView(source, R.id.imgOpacityClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgImageStickerMoveClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerOpacityClose, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // lnrStatus and the rows after it use the same single handler as the close icons above, so
        // onCclick must tell every source apart by the View it receives.
        Utils.findRequiredView(source, R.id.lnrStatus, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrDOpacity, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrDMoveSticker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrMoveSticker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrShadow, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // The two colour picker icons are wired exactly like the row buttons. Nothing here
        // distinguishes a picker tap from any other click.
        Utils.findRequiredView(source, R.id.imgShadowColorPicker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgStrokeColorPicker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrStroke, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrFontColor, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrAlign, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // lnrOpacity and lnrDOpacity are distinct ids with distinct listeners, and both are
        // required.
        Utils.findRequiredView(source, R.id.lnrOpacity, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrEditText, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrChangeFont, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrCutoutImage, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrColorFilter, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // The Bg-prefixed ids are different views from imgChooseFromGallery and
        // imgOpenStickerSotre further down. Both sets are required, so the layout must contain all
        // four.
        Utils.findRequiredView(source, R.id.imgBgBackgroundColor, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgBgOpenStickerSotre, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgBgChooseFromGallery, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgChooseFromGallery, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.imgOpenStickerSotre, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrAddOwnSticker, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrSetColor, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrDownload, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrSetBG, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // lnrSaveQuote and lnrDownload are debounced like the rest, so a double tap on either
        // triggers one onCclick call, not two.
        Utils.findRequiredView(source, R.id.lnrSaveQuote, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrLike, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        Utils.findRequiredView(source, R.id.lnrStickers, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // lntSelectQuote is the last click binding. Any missing id earlier in the constructor
        // would have thrown before this point, leaving later fields unassigned.
        Utils.findRequiredView(source, R.id.lntSelectQuote, "method 'onCclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCclick(v);
            }
        });
        // Touch bindings forward the raw MotionEvent and return the activity's result. Returning
        // true consumes the event, so the view's own onTouchEvent is skipped; returning false lets
        // it run. These listeners are not debounced, so each down, move and up event of a press
        // reaches onTouchView.
        Utils.findRequiredView(source, R.id.imgDStickerMoveLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerMoveDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        // The rotate controls share a handler with the move controls, so onTouchView must branch
        // on v to tell which control is pressed.
        Utils.findRequiredView(source, R.id.imgDStickerRotateLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerRotateRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        // The ids without the D infix form a second, parallel set of move, rotate and scale
        // controls, and both sets share the one touch handler.
        Utils.findRequiredView(source, R.id.imgStickerMoveLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerMoveDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerRotateLeft, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerRotateRight, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        // The scale controls are bound for both sets, this plain pair and the D pair next. That
        // brings the total to sixteen touch bindings.
        Utils.findRequiredView(source, R.id.imgStickerScaleUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgStickerScaleDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerScaleUp, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
        Utils.findRequiredView(source, R.id.imgDStickerScaleDown, "method 'onTouchView'").setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchView(v, event);
            }
        });
    }

    /**
     * unbind performs no work. The fields set on target and the listeners attached in the
     * constructor all remain in place after it is called.
     */
    @Override
    public void unbind() {
    }
}
