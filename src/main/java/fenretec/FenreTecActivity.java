/*
 * Runs the quote editor: a RelativeLayout background with a StickerView of text and picture
 * stickers on top. It is driven by onCclick and onTouchView, by list and seek bar callbacks, and
 * by a chain of activity results. Those chains run a status pick into AddTextActivity and then a
 * text sticker, a gallery pick through the cropper and eraser to a picture sticker, and a gallery
 * pick through uCrop to the background. Exactly one of three menus shows at a time, each with its
 * own panels. background keeps the unmasked drawable so that shapes can be re-cut, and savedPath
 * ties save, download and like together.
 */
package fenretec;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import eraserlib.EditEraserActivity;

import fenretec.adapter.CategoryAdapter;
import fenretec.adapter.FontListAdapter;
import fenretec.adapter.ThumbnailListAdapter;
import fenretec.listener.FontSelectListener;
import fenretec.listener.RefreshListener;
import fenretec.model.ImageItem;
import fenretec.model.fancyfont.FancyFontCategory;
import fenretec.model.fancyfont.FancyFontCategoryResponse;
import fenretec.model.font.FontCategoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import statuslib.AllCategories;
import statuslib.favourite.FavouriteManager;

import stickerviewlib.DrawableSticker;
import stickerviewlib.IconDeleteHandler;
import stickerviewlib.IconResizeHandler;
import stickerviewlib.IconRotateHandler;
import stickerviewlib.Sticker;
import stickerviewlib.StickerIcon;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;

import talvelin.AddTextActivity;
import talvelin.ColorFilters;
import talvelin.ImageSaveFinalActivity;
import talvelin.PortraitPhotoFrameActivity;
import talvelin.adapter.EffectAdapter;
import talvelin.model.EffectItem;
import talvelin.view.HorizontalListView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The quote maker: a background (a colour, a gallery picture through uCrop, a PNG from the store,
 * cut to a shape) under text and picture stickers with the portrait editor's menus; saved,
 * downloaded, set as wallpaper or liked. Request codes are the portrait editor's, plus 16 (gallery
 * sticker) and 18 (gallery picture to cut out).
 */
public class FenreTecActivity extends AppCompatActivity implements FontSelectListener, RefreshListener,
        AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerClickListener,
        DialogInterface.OnClickListener {
    /**
     * lnrAlign steps through this array, with alignState as the index. alignState starts at 0
     * (centre), so the first tap gives ALIGN_NORMAL.
     */
    static final Layout.Alignment[] ALIGNMENTS = {Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_NORMAL,
            Layout.Alignment.ALIGN_OPPOSITE};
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

    SBApp app;
    HorizontalListView effectList;
    EffectAdapter effectAdapter;
    RecyclerView fontCategoryList, fontList;
    FontListAdapter fontAdapter;
    ArrayList<ImageItem> fonts = new ArrayList<>();
    ArrayList<FancyFontCategory> fancyStyles;
    /**
     * Filled in onCreate in thumbnail order, so a clicked position in grid_Sticker indexes
     * straight into it.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Masks offered in hlvShape; the clicked position indexes this list.
     */
    ArrayList<Integer> shapeIds = new ArrayList<>(Arrays.asList(R.drawable.mask_square, R.drawable.mask_oval, R.drawable.mask_rounded));
    /** The text each sticker had before a fancy style rewrote it. */
    Map<Sticker, String> plainTexts = new HashMap<>();
    /** The background as chosen, before a shape cuts it. */
    Drawable background;
    /** The view a colour wheel is for, and the one waiting for the storage permission. */
    int colorTarget;
    View pendingView;
    int alignState;
    /**
     * Tells the eraser result (300) whether to replace the selected picture sticker (true, from
     * the cutout button) or add a new one (false, from a gallery pick). It is set before the
     * cropper starts.
     */
    boolean replaceOnErase;
    /**
     * Path of the last successful save, or null. Like uses it without saving again.
     */
    String savedPath;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenre_tec);
        ButterKnife.bind(this);
        app = (SBApp) getApplication();
        // Keeps the layout's own background so that a shape chosen before any other background
        // still has something to cut.
        background = quoteView.getBackground();
        setupStickerView();
        // Thumbnails come from mipmaps cute_couple3 to cute_couple30, 28 ids looked up by name.
        for (int i = 3; i <= 30; i++) {
            stickerIds.add(getResources().getIdentifier("cute_couple" + i, "mipmap", getPackageName()));
        }
        grid_Sticker.setAdapter(new ThumbnailListAdapter(this, stickerIds));
        hlvShape.setAdapter(new ThumbnailListAdapter(this, shapeIds));
        ArrayList<EffectItem> effects = new ArrayList<>();
        // 19 effect slots, all showing the launcher icon. The clicked position, 0 to 18, is what
        // ColorFilters.apply receives.
        for (int i = 0; i < 19; i++) {
            effects.add(new EffectItem(R.mipmap.ic_launcher));
        }
        effectAdapter = new EffectAdapter(this, effects);
        effectList = findViewById(R.id.hvEffect);
        effectList.setAdapter(effectAdapter);
        // One listener serves all three lists; onItemClick tells them apart by parent.
        for (AdapterView<?> list : new AdapterView<?>[]{grid_Sticker, hlvShape, effectList}) {
            list.setOnItemClickListener(this);
        }
        // The four bars share onProgressChanged, which tells them apart by id.
        for (int id : new int[]{R.id.seek_opacity, R.id.dseek_opacity, R.id.seek_stroke_size, R.id.seek_shadow_size}) {
            ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(this);
        }
        fontCategoryList = findViewById(R.id.rvFontCategory);
        fontList = findViewById(R.id.rvFont);
        for (RecyclerView list : new RecyclerView[]{fontCategoryList, fontList, rvFancyStyle}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // A touch beside the stickers closes the menus and lets go of the sticker.
        quoteView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed here after the menus are reset.
                showMenu(cardTopView);
                stickerView.deselectSticker();
                return false;
            }
        });
    }

    /** The store downloads into the app's folder: listed each time this shows. */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPngBackgrounds();
    }

    /** Corner icons (delete, resize, rotate) and the menus a touched sticker opens. */
    void setupStickerView() {
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_close_87), StickerIcon.LEFT_TOP);
        delete.setIconEvent(new IconDeleteHandler());
        StickerIcon resize = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_resize_87), StickerIcon.RIGHT_BOTTOM);
        resize.setIconEvent(new IconResizeHandler());
        StickerIcon rotate = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_rotate_87), StickerIcon.RIGHT_TOP);
        rotate.setIconEvent(new IconRotateHandler());
        stickerView.setIcons(Arrays.asList(delete, resize, rotate));
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerColorChanged(Sticker sticker, int color) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // After a delete, the top card replaces the sticker menu.
                showMenu(cardTopView);
            }

            @Override
            public void onDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                // Text stickers get operationLinear and pictures get stickerOperationListener. The
                // call is skipped when that menu already shows, because showMenu would close the
                // panel the user has open.
                View menu = sticker instanceof TextSticker ? operationLinear : stickerOperationListener;
                if (menu.getVisibility() != View.VISIBLE) {
                    showMenu(menu);
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }
        });
    }

    /** Shows the top card or a sticker menu in its place, every panel closed. */
    void showMenu(View menu) {
        // Panels close even when the menu already shows; the early return only skips re-showing it
        // and the slide animation.
        toggle(null);
        showPanel(null);
        if (menu.getVisibility() == View.VISIBLE) {
            return;
        }
        // Leaves exactly one of the three menus visible.
        for (View view : new View[]{cardTopView, operationLinear, stickerOperationListener}) {
            view.setVisibility(view == menu ? View.VISIBLE : View.GONE);
        }
        menu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
    }

    /** Opens or closes one of the top card's panels, closing the others (null: all). */
    void toggle(View panel) {
        for (View view : new View[]{ll_grid_backgrounds, hlvShape, ll_grid_sticker, ll_grid_fancy_font_styles}) {
            // A second tap on an open panel closes it, because it fails the not-visible test.
            view.setVisibility(view == panel && view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows one panel of the sticker menus, hiding the others (null: all). */
    void showPanel(View panel) {
        for (View view : new View[]{llFontList, llOpacity, llStroke, llShadow, llStickerMove, llDStickerMove, llDOpacity, effectContainer}) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
    }

    TextSticker currentText() {
        // Null when nothing or a picture sticker is selected; text-only actions check for that.
        Sticker sticker = stickerView.getCurrentSticker();
        return sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    /**
     * Shared click handler. onRequestPermissionsResult also calls it again with the view that
     * asked for storage. text is read once, before the switch.
     */
    public void onCclick(View view) {
        TextSticker text = currentText();
        switch (view.getId()) {
            case R.id.imgColor:
            case R.id.lnrSetColor:
            case R.id.imgBgBackgroundColor:
                // All three open the wheel for the background. applyColor recognises
                // R.id.quoteView as that target.
                pickColor(R.id.quoteView, "Background Color", null);
                break;
            case R.id.imgBackground:
                toggle(ll_grid_backgrounds);
                break;
            case R.id.lnrShapeMask:
                toggle(hlvShape);
                break;
            case R.id.lnrStickers:
                toggle(ll_grid_sticker);
                break;
            case R.id.lntFancyText:
                loadFancyStyles();
                toggle(ll_grid_fancy_font_styles);
                break;
            case R.id.imgBgOpenStickerSotre:
                // No result is requested: onResume relists the downloaded PNGs when the user comes
                // back.
                startActivity(new Intent(this, OnlinePictureDataActivity.class).putExtra("pictureDataFlag", 2));
                break;
            case R.id.imgBgChooseFromGallery:
                // Result 251 is forwarded to uCrop, and the crop becomes the background.
                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Select an Image"), 251);
                break;
            case R.id.imgOpenStickerSotre:
                startActivityForResult(new Intent(this, OnlinePictureDataActivity.class).putExtra("pictureDataFlag", 3), 15);
                break;
            case R.id.imgChooseFromGallery:
            case R.id.lnrAddOwnSticker:
                // Both open the gallery. 16 adds the picture as a sticker directly, and 18 sends
                // it through the cropper and eraser first.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        view.getId() == R.id.imgChooseFromGallery ? 16 : 18);
                break;
            case R.id.lntTextSticker:
                startActivityForResult(new Intent(this, AddTextActivity.class), 7);
                break;
            // A chosen status goes on into AddTextActivity: 28 as plain text, 35 on a tinted box.
            case R.id.lnrStatus:
            case R.id.lntSelectQuote:
                startActivityForResult(new Intent(this, AllCategories.class).putExtra("isFromFenreTec", 1),
                        view.getId() == R.id.lnrStatus ? 28 : 35);
                break;
            case R.id.lnrSaveQuote:
                // canWrite returns false after asking for permission, and a grant replays this
                // case. save() returns null on failure, and then nothing is opened.
                if (canWrite(view) && save() != null) {
                    startActivityForResult(new Intent(this, ImageSaveFinalActivity.class), 111);
                    app.showAdOnAction();
                }
                break;
            case R.id.lnrDownload:
                if (canWrite(view) && save() != null) {
                    Toast.makeText(this, "Saved to " + savedPath, Toast.LENGTH_SHORT).show();
                }
                break;
            // Likes the picture last saved (saved now if none).
            case R.id.lnrLike:
                // The favourite count for the file name decides whether this tap adds or removes
                // it. A toast shows only when the database call reports success.
                if (savedPath == null && !(canWrite(view) && save() != null)) {
                    break;
                }
                FavouriteManager db = new FavouriteManager(this);
                String name = new File(savedPath).getName();
                boolean liked = db.getFavouriteCount(name) >= 1;
                if (liked ? db.removeFavourite(name) : db.addFavourite(name)) {
                    Toast.makeText(this, liked ? "Removed from favourite" : "Added to favourite", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lnrSetBG:
                try {
                    // capture() renders into memory, so unlike save no storage permission is
                    // checked here.
                    WallpaperManager.getInstance(this).setBitmap(capture());
                    Toast.makeText(this, "wallpaper changed !", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "The wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lnrEditText:
                if (text != null) {
                    // Hands the sticker's text, font path and colours to AddTextActivity. Result
                    // 1021 builds a new sticker, and replace() puts it in this one's place.
                    startActivityForResult(new Intent(this, AddTextActivity.class).putExtra("isFromDualFrame", 3)
                            .putExtra("quote", text.getText()).putExtra("srtTypeFace", text.getTypefacePath())
                            .putExtra("color", text.getTextColor()).putExtra("shadowcolor", text.getShadowColor()), 1021);
                }
                break;
            case R.id.lnrChangeFont:
                // Categories are fetched at most once, while onRefresh relists the fonts already
                // on disk each time.
                loadFontCategories();
                onRefresh();
                showPanel(llFontList);
                break;
            case R.id.lnrOpacity:
                showPanel(llOpacity);
                break;
            case R.id.lnrMoveSticker:
                showPanel(llStickerMove);
                break;
            case R.id.lnrStroke:
                showPanel(llStroke);
                break;
            case R.id.lnrShadow:
                showPanel(llShadow);
                break;
            case R.id.lnrDMoveSticker:
                showPanel(llDStickerMove);
                break;
            case R.id.lnrDOpacity:
                showPanel(llDOpacity);
                break;
            case R.id.lnrColorFilter:
                showPanel(effectContainer);
                break;
            case R.id.lnrAlign:
                showPanel(null);
                if (text != null) {
                    // Wraps modulo 3: 0 centre, 1 normal, 2 opposite, then 0 again. One counter
                    // serves every sticker, so the next alignment follows the last tap on any of
                    // them.
                    alignState = (alignState + 1) % ALIGNMENTS.length;
                    text.setTextAlign(ALIGNMENTS[alignState]);
                    text.resizeText();
                    stickerView.invalidate();
                }
                break;
            case R.id.lnrFontColor:
                showPanel(null);
                pickColor(R.id.lnrFontColor, "Choose Text Color", null);
                break;
            case R.id.imgStrokeColorPicker:
                // The neutral button turns the stroke off through onClick(dialog, which).
                pickColor(R.id.imgStrokeColorPicker, "Text Border Color", "Remove Stroke");
                break;
            case R.id.imgShadowColorPicker:
                pickColor(R.id.imgShadowColorPicker, "Shadow Color", "Remove Shadow");
                break;
            // The picture sticker goes through the cropper (203) and the eraser (300) back to its place.
            case R.id.lnrCutoutImage:
                // Renders the drawable into a bitmap at its intrinsic size and inserts it into
                // MediaStore to get a URI the cropper can open. It also marks the coming eraser
                // result to replace this sticker.
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    Drawable picture = ((DrawableSticker) stickerView.getCurrentSticker()).getDrawable();
                    Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    picture.draw(new Canvas(bitmap));
                    replaceOnErase = true;
                    CropImage.activity(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null))).setOutputCompressFormat(Bitmap.CompressFormat.PNG).start(this);
                }
                break;
            default:
                showPanel(null);
                break;
        }
    }

    /** The move, turn and size buttons of both menus step the selected sticker while pressed. */
    public boolean onTouchView(View v, MotionEvent event) {
        // DOWN starts the control action and makes one step, and UP ends it. Every event redraws
        // and is consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stickerView.beginControlAction();
            switch (v.getId()) {
                case R.id.imgStickerMoveLeft:
                case R.id.imgDStickerMoveLeft:
                    stickerView.moveStickerLeft();
                    break;
                case R.id.imgStickerMoveRight:
                case R.id.imgDStickerMoveRight:
                    stickerView.moveStickerRight();
                    break;
                case R.id.imgStickerMoveUp:
                case R.id.imgDStickerMoveUp:
                    stickerView.moveStickerUp();
                    break;
                case R.id.imgStickerMoveDown:
                case R.id.imgDStickerMoveDown:
                    stickerView.moveStickerDown();
                    break;
                case R.id.imgStickerRotateLeft:
                case R.id.imgDStickerRotateLeft:
                    stickerView.rotateStickerLeft();
                    break;
                case R.id.imgStickerRotateRight:
                case R.id.imgDStickerRotateRight:
                    stickerView.rotateStickerRight();
                    break;
                case R.id.imgStickerScaleUp:
                case R.id.imgDStickerScaleUp:
                    stickerView.scaleUpSticker();
                    break;
                case R.id.imgStickerScaleDown:
                case R.id.imgDStickerScaleDown:
                    stickerView.scaleDownSticker();
                    break;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            stickerView.endControlAction();
        }
        stickerView.invalidate();
        return true;
    }

    /** The portrait editor's colour wheel for the target view; clear names a neutral button. */
    void pickColor(int target, String title, String clear) {
        // Stored for the dialog callbacks, which receive no target of their own.
        colorTarget = target;
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this, R.style.AlertDialog);
        builder.setTitle(title);
        builder.initialColor(Color.RED);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        builder.density(8);
        builder.setPositiveButton("ok", this);
        if (clear != null) {
            builder.setNeutralButton(clear, this);
        }
        // Cancel has a null listener, so it only closes the wheel and no colour is applied.
        builder.setNegativeButton("cancel", null);
        builder.build().show();
    }

    /** The colour picked. */
    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
        applyColor(color, true);
    }

    /** The wheel's clear button: no stroke, or no shadow. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the stroke and shadow wheels have this button. The colour 0 (transparent in ARGB)
        // with on false disables the stroke, or gives the shadow colour 0.
        applyColor(0, false);
    }

    void applyColor(int color, boolean on) {
        TextSticker text = currentText();
        // A background colour needs no selected text; every other target returns early without
        // one. The colour also replaces background, so a later shape masks the colour.
        if (colorTarget == R.id.quoteView) {
            setQuoteBackground(new ColorDrawable(color));
            // Tints the swatch to match the chosen colour.
            imgColor.setColorFilter(color);
        } else if (text == null) {
            return;
        } else if (colorTarget == R.id.lnrFontColor) {
            text.setTextColor(color);
        } else if (colorTarget == R.id.imgStrokeColorPicker) {
            text.setStrokeColor(color);
            // on is only read here: true from the OK button, false from Remove Stroke.
            text.setStrokeEnabled(on);
        } else {
            // Reached only by the shadow wheel, the remaining target.
            text.setShadowColor(color);
        }
        if (text != null) {
            // Text stickers re-measure after each style change before redrawing.
            text.resizeText();
        }
        stickerView.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextSticker text = currentText();
        // The opacity bars are inverted: 0 is opaque.
        if (seekBar.getId() == R.id.dseek_opacity) {
            if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                // Picture stickers: progress 0 gives alpha 255, and 55 gives 200.
                stickerView.getCurrentSticker().setAlpha(255 - progress);
            }
        } else if (text == null) {
            return;
        } else if (seekBar.getId() == R.id.seek_opacity) {
            text.setAlpha(255 - progress);
        } else if (seekBar.getId() == R.id.seek_stroke_size) {
            text.setStrokeWidth(progress);
        } else {
            // seek_shadow_size, the last of the four bars registered in onCreate.
            text.setShadowRadius(progress);
        }
        if (text != null) {
            text.resizeText();
        }
        stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** A bundled sticker, a shape for the background, or an effect for the picture sticker. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent identifies the list. The effect list acts only on a selected picture sticker
        // and is otherwise ignored.
        if (parent == grid_Sticker) {
            addPicture(ContextCompat.getDrawable(this, stickerIds.get(position)));
        } else if (parent == hlvShape) {
            maskBackground(shapeIds.get(position));
        } else if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
            // Highlights the chosen slot, then applies filter number position to the sticker's
            // drawable in place.
            effectAdapter.setSelectedPosition(position);
            effectAdapter.notifyDataSetChanged();
            ColorFilters.apply(((DrawableSticker) stickerView.getCurrentSticker()).getDrawable(), position);
            stickerView.invalidate();
        }
    }

    void setQuoteBackground(Drawable drawable) {
        // Updates the unmasked copy as well. maskBackground never writes this field, so shapes can
        // be swapped without cutting an already cut picture.
        background = drawable;
        quoteView.setBackground(drawable);
    }

    /** Shows the background only inside the shape; the rest is left transparent. */
    void maskBackground(int shapeId) {
        int width = quoteView.getWidth(), height = quoteView.getHeight();
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Drawable shape = ContextCompat.getDrawable(this, shapeId);
        shape.setBounds(0, 0, width, height);
        // The shape's opaque pixels form the destination that the layer below is clipped to.
        shape.draw(canvas);
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // saveLayer gathers the background offscreen. restore composites it onto the shape with
        // SRC_IN, so it survives only where the shape has alpha and everything else stays
        // transparent.
        canvas.saveLayer(0, 0, width, height, inside);
        // Stretched to the whole view, so a colour, a picture or a store PNG all fill the shape.
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        canvas.restore();
        // Only the view gets the masked bitmap; background keeps the original for the next shape.
        quoteView.setBackground(new BitmapDrawable(getResources(), masked));
    }

    /** The PNG pictures in the app's folder, saved quotes aside. */
    void refreshPngBackgrounds() {
        ll_png_background.removeAllViews();
        // A public folder named after the app. listFiles gives null when it is missing, which is
        // treated below as empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)).listFiles();
        // Thumbnails are 64 dp square: 128 px at density 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final File file : files == null ? new File[0] : files) {
            // The match is case-sensitive, so names ending .PNG are also left out.
            if (!file.getName().endsWith(".png") || file.getName().startsWith("IMG_")) {
                continue;
            }
            ImageView thumbnail = new ImageView(this);
            thumbnail.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(file).into(thumbnail);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the full file rather than the thumbnail, and replaces the unmasked
                    // background, dropping any shape.
                    setQuoteBackground(Drawable.createFromPath(file.getAbsolutePath()));
                }
            });
            ll_png_background.addView(thumbnail);
        }
        // The hint shows exactly when no thumbnail was added.
        txtNoPNG.setVisibility(ll_png_background.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Adds the sticker selected, centred, at the scale given. */
    void add(Sticker sticker, float scale) {
        // The offsets centre the scaled size. In a 1000 px view, a 400 px sticker at scale 0.5 is
        // 200 px wide and starts at 400.
        sticker.setInitialScale(scale);
        stickerView.placeSticker(sticker, (stickerView.getWidth() - sticker.getWidth() * scale) / 2,
                (stickerView.getHeight() - sticker.getHeight() * scale) / 2);
        stickerView.addSticker(sticker);
    }

    /** A picture sticker, at most half the view's width. */
    void addPicture(Drawable picture) {
        // The scale is capped at 1, so only wide pictures shrink: a 1000 px picture in an 800 px
        // view gets 400 / 1000 = 0.4. mutate gives the sticker its own drawable state, so effect
        // filters do not reach other users of the same resource.
        add(new DrawableSticker(picture.mutate()), Math.min(1f, stickerView.getWidth() / 2f / picture.getIntrinsicWidth()));
    }

    /** Puts the sticker where the selected one is, at its size and angle, in its place. */
    void replace(Sticker sticker) {
        // Needs a selected sticker. The position, scale and angle are copied so the swap does not
        // move it.
        Sticker old = stickerView.getCurrentSticker();
        sticker.setPositionX(old.getPositionX());
        sticker.setPositionY(old.getPositionY());
        sticker.setInitialScale(old.getScale());
        sticker.setAngle(old.getAngle());
        stickerView.replaceSticker(sticker);
        stickerView.invalidate();
    }

    /** A text sticker from AddTextActivity's result. */
    TextSticker textSticker(Intent data) {
        TextSticker sticker = new TextSticker(this);
        // Without a font path the sticker keeps its default typeface. The path is stored so that a
        // later edit can hand it back.
        String font = data.getStringExtra("srtTypeFace");
        if (font != null) {
            sticker.setTypeface(Typeface.createFromFile(font));
            sticker.setTypefacePath(font);
        }
        sticker.setText(data.getStringExtra("text"));
        // Missing extras fall back to black text and no shadow.
        sticker.setTextColor(data.getIntExtra("color", Color.BLACK));
        sticker.setShadow(data.getIntExtra("shadowsize", 0), data.getIntExtra("shadowcolor", Color.BLACK));
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        return sticker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any case runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        TextSticker text;
        // An IOException from the MediaStore bitmap loads is logged, and that result is dropped.
        try {
            switch (requestCode) {
                case 7:
                    text = textSticker(data);
                    // Sizes differ by source: own text uses a 200 box at scale 1, a plain status a
                    // 300 box at 0.8, and a boxed status its box's size at 0.5.
                    text.setBoxWidth(200f);
                    text.setBoxHeight(200f);
                    text.resizeText();
                    add(text, 1f);
                    break;
                case 11:
                    text = textSticker(data);
                    text.setBoxWidth(300f);
                    text.setBoxHeight(300f);
                    text.resizeText();
                    add(text, 0.8f);
                    // A status text opens the text menu at once, ready to style.
                    showMenu(operationLinear);
                    break;
                // On the portrait editor's tinted box (alpha 99).
                case 222:
                    text = textSticker(data);
                    // The transparent background drawable only lends its intrinsic size to the
                    // rectangle.
                    Drawable size = ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background);
                    ShapeDrawable box = new ShapeDrawable(new RectShape());
                    box.setAlpha(99);
                    box.setIntrinsicWidth(size.getIntrinsicWidth());
                    box.setIntrinsicHeight(size.getIntrinsicHeight());
                    // SRC_IN tints the rectangle with colorEnd while keeping its alpha.
                    box.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorEnd), PorterDuff.Mode.SRC_IN));
                    text.setTextBackground(box);
                    text.resizeText();
                    add(text, 0.5f);
                    break;
                case 1021:
                    // Edit result: the new sticker takes the selected one's place, size and angle.
                    text = textSticker(data);
                    text.resizeText();
                    replace(text);
                    break;
                case 28:
                case 35:
                    // The status text goes to AddTextActivity, and its result comes back as 11 or
                    // 222 to be added like typed text.
                    startActivityForResult(new Intent(this, AddTextActivity.class).putExtra("quote", data.getStringExtra("shayari"))
                            .putExtra("isFromStatusDetail", 2), requestCode == 28 ? 11 : 222);
                    break;
                case 15:
                    addPicture(Drawable.createFromPath(data.getStringExtra("sticker_path")));
                    break;
                case 16:
                    addPicture(new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())));
                    break;
                case 18:
                    replaceOnErase = false;
                    // The cutout from this pick is added as a new sticker.
                    CropImage.activity(data.getData()).setOutputCompressFormat(Bitmap.CompressFormat.PNG).start(this);
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // Every crop, from either cutout path, goes on to the eraser with request 300.
                    startActivityForResult(new Intent(this, EditEraserActivity.class).putExtra("isFromFrameList", 2)
                            .setData(CropImage.getActivityResult(data).getUri()), 300);
                    break;
                case 300:
                    // The eraser's PNG path. replaceOnErase, set when the crop started, chooses
                    // between replace and add.
                    Drawable own = Drawable.createFromPath(data.getStringExtra("imagepath"));
                    if (replaceOnErase) {
                        replace(new DrawableSticker(own));
                    } else {
                        addPicture(own);
                    }
                    break;
                // Some pickers hand the picture over as EXTRA_STREAM.
                case 251:
                    Uri picked = data.getData() != null ? data.getData() : data.getParcelableExtra(Intent.EXTRA_STREAM);
                    // uCrop writes to a fresh timestamped cache file, and its result returns as
                    // UCrop.REQUEST_CROP.
                    UCrop.of(picked, Uri.fromFile(new File(getCacheDir(), "SampleCropImage" + System.currentTimeMillis() + ".png"))).start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped picture becomes both the shown and the unmasked background.
                    setQuoteBackground(new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), UCrop.getOutput(data))));
                    break;
                // ImageSaveFinalActivity's Home.
                case 111:
                    finish();
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** True when storage may be written; else asks, and a grant runs the view's action again. */
    boolean canWrite(View view) {
        // Already granted: the caller goes on at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        pendingView = view;
        // The request code 6 is not checked in the result; only the first grant is read there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Replays the click that asked, so save, download or like finishes without a second
            // tap.
            onCclick(pendingView);
        }
    }

    /** Saves the quote, without the selection frame, also for ImageSaveFinalActivity. */
    String save() {
        // Locked only around the snapshot; the stickers are editable again straight after.
        stickerView.setLocked(true);
        savedPath = app.saveViewAsImage(quoteView);
        stickerView.setLocked(false);
        PortraitPhotoFrameActivity.savedImagePath = savedPath;
        // A null path also leaves savedPath null, so the next like tries to save again.
        if (savedPath == null) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
        }
        return savedPath;
    }

    Bitmap capture() {
        // Same lock as save, but into an in-memory bitmap the size of the view, used for the
        // wallpaper.
        stickerView.setLocked(true);
        Bitmap bitmap = Bitmap.createBitmap(quoteView.getWidth(), quoteView.getHeight(), Bitmap.Config.ARGB_8888);
        quoteView.draw(new Canvas(bitmap));
        stickerView.setLocked(false);
        return bitmap;
    }

    /** The fancy styles of this app, fetched once. */
    void loadFancyStyles() {
        // Once loaded, taps only reopen the panel. A failed call leaves the list null, so the next
        // tap retries.
        if (fancyStyles != null) {
            return;
        }
        // The package name selects this app's styles. The call is asynchronous, and Retrofit
        // delivers the callbacks on the main thread on Android.
        ServiceFactory.createService(ApiService.class, "http://service.example/api/").getFancyFontStyles(getPackageName())
                .enqueue(new Callback<FancyFontCategoryResponse>() {
                    @Override
                    public void onResponse(Call<FancyFontCategoryResponse> call, Response<FancyFontCategoryResponse> response) {
                        // The adapter is set only for a successful body with results; otherwise
                        // the panel stays empty.
                        if (response.isSuccessful() && response.body().getResults() != null) {
                            fancyStyles = response.body().getResults();
                            rvFancyStyle.setAdapter(new FancyStyleAdapter());
                        }
                    }

                    @Override
                    public void onFailure(Call<FancyFontCategoryResponse> call, Throwable t) {
                        Toast.makeText(FenreTecActivity.this, "Error In Calling", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The text with a to z and A to Z written in the style's 52 letters. */
    static String fancy(String text, String letters) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // a to z map to 0 to 25 and A to Z to 26 to 51: 'c' is 2 and 'C' is 28. Anything else
            // is copied unchanged.
            int index = c >= 'a' && c <= 'z' ? c - 'a' : c >= 'A' && c <= 'Z' ? c - 'A' + 26 : -1;
            if (index < 0) {
                out.append(c);
            } else {
                // Letters are counted in code points because styled letters can be surrogate
                // pairs. The index'th code point and the one after it bound the letter's
                // substring.
                int start = letters.offsetByCodePoints(0, index);
                out.append(letters, start, letters.offsetByCodePoints(start, 1));
            }
        }
        return out.toString();
    }

    /** Each style's name in its letters; a tap writes the selected text in them. */
    class FancyStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The adapter is only set after fancyStyles has loaded.
            return fancyStyles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(FenreTecActivity.this);
            view.setPadding(24, 16, 24, 16);
            view.setTextSize(18);
            // ViewHolder is abstract, hence the empty anonymous subclass around the TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FancyFontCategory style = fancyStyles.get(position);
            ((TextView) holder.itemView).setText(fancy(style.getName(), style.getLetters()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextSticker text = currentText();
                    if (text != null) {
                        // The first style remembers the original text, and later styles rewrite
                        // from it, so they never stack on each other's letters.
                        if (!plainTexts.containsKey(text)) {
                            plainTexts.put(text, text.getText());
                        }
                        text.setText(fancy(plainTexts.get(text), style.getLetters()));
                        text.resizeText();
                        stickerView.invalidate();
                    }
                }
            });
        }
    }

    /** The font categories, fetched once; a tap downloads a category's fonts. */
    void loadFontCategories() {
        // Having an adapter marks the categories as loaded. A failure leaves none, so the next tap
        // tries again.
        if (fontCategoryList.getAdapter() != null) {
            return;
        }
        ServiceFactory.createService(ApiService.class, "http://service.example/api/").getFontCategoryFromFolder(getPackageName())
                .enqueue(new Callback<FontCategoryResponse>() {
                    @Override
                    public void onResponse(Call<FontCategoryResponse> call, Response<FontCategoryResponse> response) {
                        if (response.isSuccessful() && response.body().getData() != null) {
                            fontCategoryList.setAdapter(new CategoryAdapter(FenreTecActivity.this, response.body().getData(), app, FenreTecActivity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<FontCategoryResponse> call, Throwable t) {
                    }
                });
    }

    /** The fonts downloaded so far, one folder a category. */
    @Override
    public void onRefresh() {
        // Rebuilt from disk on every call: each folder name is a category and each file in it a
        // font. A missing root lists nothing.
        fonts.clear();
        File[] folders = new File(getFilesDir() + "/" + getString(R.string.app_name)).listFiles();
        for (File folder : folders == null ? new File[0] : folders) {
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                fonts.add(new ImageItem(file.getAbsolutePath(), folder.getName()));
            }
        }
        // A new adapter on each refresh. Its positions index fonts, which onFontSelected relies on
        // for the path.
        fontAdapter = new FontListAdapter(this, fonts, app, this);
        fontList.setAdapter(fontAdapter);
    }

    @Override
    public void onFontSelected(String familyName, Typeface typeface, int position) {
        // The choice is highlighted even with no text selected. The stored path lets a later edit
        // reopen with this font.
        fontAdapter.setSelectedPosition(position);
        fontAdapter.notifyDataSetChanged();
        TextSticker text = currentText();
        if (text != null) {
            text.setTypeface(typeface);
            text.setTypefacePath(fonts.get(position).getPath());
            text.resizeText();
            stickerView.invalidate();
        }
    }

    /** Back closes a sticker menu first. */
    @Override
    public void onBackPressed() {
        // When a sticker menu is showing, back returns to the top card instead of leaving.
        if (cardTopView.getVisibility() != View.VISIBLE) {
            showMenu(cardTopView);
        } else {
            super.onBackPressed();
            app.showInterstitialAd(1);
        }
    }
}
