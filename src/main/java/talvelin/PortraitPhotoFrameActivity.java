/*
 * Runs a full-screen editor that stacks a photo and a frame image inside a sticker canvas over a
 * replaceable background. The user can add picture and text stickers, pass the photo to numbered
 * color effects, change its brightness and blur the background, and then write the canvas to
 * external storage as a JPEG. onCreate reads the launch extras and hands over to initViews, which
 * wires every list, seek bar and button. The text, sticker, crop, eraser, gallery and final
 * screens report back through onActivityResult, keyed by the request code each launcher used. Seek
 * bars, font picks, color dialogs and the arrow buttons all act on whichever sticker stickerView
 * has selected, and several click paths share the panel flags and alignState.
 */
package talvelin;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.api.ApiService;
import com.milavia.app.videostatusforsocialmedia.api.ServiceFactory;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import eraserlib.EditEraserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import talvelin.adapter.EffectAdapter;
import talvelin.model.EffectItem;
import talvelin.view.HorizontalListView;

import fenretec.OnlinePictureDataActivity;
import fenretec.adapter.CategoryAdapter;
import fenretec.adapter.FontListAdapter;
import fenretec.adapter.ThumbnailListAdapter;
import fenretec.listener.FontSelectListener;
import fenretec.listener.RefreshListener;
import fenretec.model.ImageFolder;
import fenretec.model.ImageItem;
import fenretec.model.font.FontCategoryResponse;
import fenretec.model.font.QuoteCategory;
import fenretec.utils.ImageTouchListener;
import fenretec.utils.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import statuslib.AllCategories;

import stickerviewlib.DrawableSticker;
import stickerviewlib.IconDeleteHandler;
import stickerviewlib.IconResizeHandler;
import stickerviewlib.IconRotateHandler;
import stickerviewlib.Sticker;
import stickerviewlib.StickerIcon;
import stickerviewlib.StickerOperationListener;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import app.storage.cache.FileCache;

public class PortraitPhotoFrameActivity extends AppCompatActivity implements View.OnClickListener, FontSelectListener, RefreshListener {

    /**
     * Absolute path of the JPEG that saveBitmap last began writing. It is set before the write and
     * reset to null when the write throws, which is how saveFrameImage tells success from failure.
     * Because it is static, it keeps its value after this activity finishes and other classes can
     * read it.
     */
    public static String savedImagePath;
    private StickerView stickerView;
    private ImageView mainImage;
    private ImageView frameImage;

    private ImageView effectButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private ImageView brightnessButton;
    private ImageView galleryButton;
    private HorizontalListView stickerList;
    private HorizontalListView effectList;
    private SeekBar brightnessSeek;
    private LinearLayout effectListLayout;

    @BindView(R.id.seek_blur)
    SeekBar seek_blur;

    /**
     * Bitmap captured from stickerView by the latest save. It is the same object passed to
     * saveBitmap and stays reachable after the activity closes because it is static.
     */
    public static Bitmap capturedBitmap;
    private RelativeLayout mainFrame;
    private ImageView saveButton;
    /**
     * Image currently shown in the background view after a blur-bar move. At progress 0 it is the
     * backgroundBitmap object itself.
     */
    Bitmap blurredBitmap;
    /**
     * Unblurred source for the blur bar. It is set by a background thumbnail click and by the
     * UCrop result. Every blur step starts from it, so moving the bar back and forth never blurs
     * an already blurred picture.
     */
    Bitmap backgroundBitmap;
    private ThumbnailListAdapter listAdapter;
    ArrayList<Integer> backgroundIds;
    ArrayList<EffectItem> effectItems;
    ArrayList<Integer> stickerIds;
    private EffectAdapter effectAdapter;
    /**
     * Row-major 4x5 color matrix that starts as the identity. Only applyBrightness writes to it,
     * and only at indices 4, 9 and 14, the red, green and blue offset column. Each call overwrites
     * those three cells, so effects never pile up from one call to the next.
     */
    public float[] colorMatrix = {
            1, 0, 0, 0, 0, // red
            0, 1, 0, 0, 0, //green
            0, 0, 1, 0, 0, //blue
            0, 0, 0, 1, 0  //alpha
    };
    /**
     * Panel toggles: true means the next tap on that button opens its panel. effectShown is also
     * read and written by the change-background button, so those two buttons share one toggle.
     */
    private Boolean brightnessShown = true;
    private Boolean stickerShown = true;
    private Boolean effectShown = true;

    RecyclerView fontCategoryList;
    RecyclerView fontList;
    FontListAdapter fontAdapter;
    SeekBar opacitySeek;
    SeekBar stickerOpacitySeek;
    SeekBar strokeSeek;
    SeekBar shadowSeek;
    @BindView(R.id.llStickerMove)
    LinearLayout llStickerMove;
    @BindView(R.id.llFontList)
    LinearLayout llFontList;
    @BindView(R.id.llOpacity)
    LinearLayout llOpacity;
    @BindView(R.id.llStroke)
    LinearLayout llStroke;
    @BindView(R.id.llShadow)
    LinearLayout llShadow;
    @BindView(R.id.llDOpacity)
    LinearLayout llDOpacity;
    @BindView(R.id.llDStickerMove)
    LinearLayout llDStickerMove;
    @BindView(R.id.cardTopView)
    CardView cardTopView;
    @BindView(R.id.operationLinear)
    LinearLayout operationLinear;
    @BindView(R.id.stickerOperationListener)
    LinearLayout stickerOperationListener;

    SBApp app;
    private String selectedImagePath;
    PrefsManager preferences;
    ArrayList<QuoteCategory> categories;
    CategoryAdapter categoryAdapter;
    FileCache fileCache;
    ApiService apiService;
    private String imagePath;
    String jsonPath;
    /**
     * Serves both as the PrefsManager expiry key and as the base name of the cache file, which
     * gives <cache dir>/font_category.json.
     */
    public String fontCategoryKey = "font_category";
    ArrayList<ImageFolder> folderList;
    ArrayList<ImageItem> imageList;
    //change background
    @BindView(R.id.ll_background_change)
    LinearLayout ll_background_change;
    @BindView(R.id.iv_img_background)
    ImageView iv_img_background;

    @BindView(R.id.iv_change_back)
    LinearLayout iv_change_back;
    @BindView(R.id.iv_choose_back)
    ImageView iv_choose_back;

    @BindView(R.id.iv_erase_back)
    LinearLayout iv_erase_back;

    Bitmap pickedBitmap;

    Intent categoryIntent;

    /**
     * Bitmap currently in the photo slot. initViews, the gallery result and the eraser result set
     * it. The erase button reassigns it from its own source rule and then inserts it into the
     * media store so the cropper can read it.
     */
    public static Bitmap photoBitmap;
    private Bundle extras;
    /**
     * Drawable resource id read from the FrmID extra. Only the isFromBorderFeather == 1 branch of
     * initViews shows it.
     */
    int frameId;
    /**
     * Content Uri returned by insertImageToStore and handed to the cropper in the erase flow.
     */
    Uri imageUri;
    /**
     * Next step of the alignment cycle in toggleTextAlignment: 0 applies center, 1 normal and 2
     * opposite. It starts at 0 and belongs to the activity, not to a sticker, so selecting another
     * sticker continues the same cycle.
     */
    int alignState;

    HorizontalListView backgroundList;

    /**
     * Wrapping the base context with Calligraphy lets that library's font handling reach every
     * view this activity inflates. It must happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the platform throws if they are
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_frame_portrait);
        // Binding runs after setContentView so the @BindView fields find their views. initViews
        // uses several of them, so it has to come after this call.
        ButterKnife.bind(this);
        // The launching intent must carry extras, because getExtras() is not checked for null.
        // imagepath is the file that initViews decodes, and FrmID is the frame drawable id; a
        // missing FrmID reads as 0.
        extras = getIntent().getExtras();
        imagePath = extras.getString("imagepath");
        frameId = extras.getInt("FrmID");
        Log.e("======", "onCreate: " + imagePath);
        initViews();
    }

    /**
     * Eleven background drawables. A list position is also the adapter position that the
     * background click handler reads, so the order here is the order shown.
     */
    private void initBackgroundIds() {
        backgroundIds = new ArrayList<>();
        backgroundIds.add(R.mipmap.bg1);
        backgroundIds.add(R.mipmap.bg2);
        backgroundIds.add(R.mipmap.bg4);
        backgroundIds.add(R.mipmap.bg5);
        backgroundIds.add(R.mipmap.bg6);
        backgroundIds.add(R.mipmap.bg7);
        backgroundIds.add(R.mipmap.bg8);
        backgroundIds.add(R.mipmap.bg9);
        backgroundIds.add(R.mipmap.bg10);
        backgroundIds.add(R.mipmap.bg13);
        backgroundIds.add(R.mipmap.bg14);
    }

    /**
     * A background thumbnail click converts the drawable to a bitmap and keeps it in
     * backgroundBitmap for the blur bar, while the view shows the drawable itself. The listAdapter
     * field is reassigned here after setupStickerList has already used it, so from then on it
     * holds the background adapter.
     */
    private void setupBackgroundList() {
        initBackgroundIds();
        backgroundList = (HorizontalListView) findViewById(R.id.hvBackground);
        listAdapter = new ThumbnailListAdapter(this, backgroundIds);
        backgroundList.setAdapter(listAdapter);
        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drawable d = ContextCompat.getDrawable(PortraitPhotoFrameActivity.this, backgroundIds.get(position));
                backgroundBitmap = toBitmap(d);
                iv_img_background.setImageDrawable(d);
            }
        });
    }

    /**
     * Each list position moves the selection highlight and then calls the ColorFilters method with
     * the same number on mainImage. Positions 0 to 18 match the nineteen items from
     * initEffectItems. mainImage is read only when a click happens, so it can be assigned after
     * this setup runs.
     */
    private void setupEffectList() {
        initEffectItems();
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        ColorFilters.applyEffect0(mainImage);
                        break;
                    case 1:
                        ColorFilters.applyEffect1(mainImage);
                        break;
                    case 2:
                        ColorFilters.applyEffect2(mainImage);
                        break;
                    case 3:
                        ColorFilters.applyEffect3(mainImage);
                        break;
                    case 4:
                        ColorFilters.applyEffect4(mainImage);
                        break;
                    case 5:
                        ColorFilters.applyEffect5(mainImage);
                        break;
                    case 6:
                        ColorFilters.applyEffect6(mainImage);
                        break;
                    case 7:
                        ColorFilters.applyEffect7(mainImage);
                        break;
                    case 8:
                        ColorFilters.applyEffect8(mainImage);
                        break;
                    case 9:
                        ColorFilters.applyEffect9(mainImage);
                        break;
                    case 10:
                        ColorFilters.applyEffect10(mainImage);
                        break;
                    case 11:
                        ColorFilters.applyEffect11(mainImage);
                        break;
                    case 12:
                        ColorFilters.applyEffect12(mainImage);
                        break;
                    case 13:
                        ColorFilters.applyEffect13(mainImage);
                        break;
                    case 14:
                        ColorFilters.applyEffect14(mainImage);
                        break;
                    case 15:
                        ColorFilters.applyEffect15(mainImage);
                        break;
                    case 16:
                        ColorFilters.applyEffect16(mainImage);
                        break;
                    case 17:
                        ColorFilters.applyEffect17(mainImage);
                        break;
                    case 18:
                        ColorFilters.applyEffect18(mainImage);
                        break;
                }
            }
        });
    }

    /**
     * A thumbnail click builds a DrawableSticker from the local drawable, places it at 300, 200,
     * sets an initial scale of 0.5 and adds it to stickerView. The list is looked up here, so the
     * click handlers in onClick depend on this method having run.
     */
    private void setupStickerList() {
        initStickerIds();
        stickerList = (HorizontalListView) findViewById(R.id.grid_Sticker);
        listAdapter = new ThumbnailListAdapter(this, stickerIds);
        stickerList.setAdapter(listAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drawable d = ContextCompat.getDrawable(PortraitPhotoFrameActivity.this, stickerIds.get(position));
                DrawableSticker sticker = new DrawableSticker(d);
                stickerView.placeSticker(sticker, 300.0f, 200.0f);
                sticker.setInitialScale(0.5f);
                stickerView.addSticker(sticker);
            }
        });
    }

    /**
     * Draws the view's current state synchronously into a new ARGB_8888 bitmap of the view's size.
     * The view must already be laid out, because Bitmap.createBitmap throws for a width or height
     * of zero.
     */
    private Bitmap captureView(View view) {
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }

    /**
     * Writes a JPEG to <external storage>/<app_name>/<app_name><n>.jpg. JPEG has no alpha; the
     * sticker view's white background fills what would otherwise be transparent. n is 0..9999, so
     * a repeated n overwrites the earlier file, because FileOutputStream truncates. A failure is
     * logged and leaves savedImagePath null, and the caller then stays on this screen.
     */
    private void saveBitmap(Bitmap bitmap) {
        // mkdirs creates the app folder on the first save and does nothing if the folder already
        // exists. Its result is not checked; a folder that could not be made shows up as an
        // exception from FileOutputStream, which the catch below handles.
        File imagePath = new File(Environment.getExternalStorageDirectory()
                + "/" + getResources().getString(R.string.app_name));
        imagePath.mkdirs();
        Random rand = new Random();
        // Example: nextInt returns 42, so the file becomes <app_name>42.jpg inside the <app_name>
        // folder.
        int n = rand.nextInt(10000);
        String imgName = getResources().getString(R.string.app_name) + n + ".jpg";
        File newFile = new File(imagePath, imgName);
        newFile.renameTo(newFile);

        String imgPath = "file://"
                + Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/" + imgName;
        // Assigned before the write so that it already holds the path on success; the catch block
        // clears it on failure.
        savedImagePath = Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/" + imgName;
        Log.d("cache uri=", "" + imgPath);

        try (FileOutputStream fOut = new FileOutputStream(newFile)) {
            // 100 is the top of the 0 to 100 quality range that compress accepts for JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Asks the media scanner to index the new file so other apps can find it through the
            // media store. The callback is empty, so nothing waits for the scan to finish.
            MediaScannerConnection.scanFile(this,
                    new String[]{newFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
        }
    }

    /**
     * Turns one number into an offset added to red, green and blue: change = brightness − 255, so
     * 255 leaves colors as they are. The brightness bar passes progress + 100, so progress 155 is
     * neutral, progress 0 gives −155 (darker) and progress 200 gives +45 (lighter). Alpha is left
     * alone. The filter sits on the ImageView and not in its bitmap, so a capture of the view
     * shows it while photoBitmap keeps the original pixels.
     */
    private void applyBrightness(ImageView ivPic, int brightness) {
        float change = brightness - 255;
        //Make change dependent upon the seekbar progression
        //R,G,B offsets
        colorMatrix[4] = change;
        colorMatrix[9] = change;
        colorMatrix[14] = change;
        //Set the brightness filter to the images
        ivPic.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Both buttons get the same listener, so the listener has to tell them apart by its which
     * argument. The one caller here acts only on BUTTON_POSITIVE, which makes Cancel simply close
     * the dialog.
     */
    private void showConfirmDialog(String messages, DialogInterface.OnClickListener onConfirmClick) {
        new AlertDialog.Builder(this)
                .setMessage(messages)
                .setPositiveButton("OK", onConfirmClick)
                .setNegativeButton("Cancel", onConfirmClick)
                .create()
                .show();
    }

    /**
     * Builds the whole editing screen, and the order matters. stickerView is found and configured
     * first. effectList is looked up before setupEffectList attaches its adapter. loadLocalFolders
     * fills imageList before refreshFontList reads it at the end. Listeners that use fields
     * assigned later, such as brightnessSeek or stickerList in the frame touch handler, read them
     * only when an event arrives, after this method has finished.
     */
    private void initViews() {
        List<String> quotes = new ArrayList<>();

        // The effect list and the background panel start INVISIBLE, which keeps their layout
        // space; the click handlers later switch them between GONE and VISIBLE.
        effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        effectListLayout.setVisibility(View.INVISIBLE);
        ll_background_change.setVisibility(View.INVISIBLE);

        // The application object must be an SBApp or this cast throws. The object is used for ads
        // and is handed to the font adapters.
        app = (SBApp) getApplication();

        preferences = new PrefsManager(this);
        fileCache = new FileCache(this);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        setupStickerView();
        loadLocalFolders();

        galleryButton = (ImageView) findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);
        brightnessButton = (ImageView) findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        iv_change_back.setOnClickListener(this);
        iv_choose_back.setOnClickListener(this);
        iv_erase_back.setOnClickListener(this);

        mainFrame = (RelativeLayout) findViewById(R.id.main_frm);
        effectList = (HorizontalListView) findViewById(R.id.hvEffect);
        setupStickerList();
        setupEffectList();
        setupBackgroundList();
        mainImage = (ImageView) findViewById(R.id.iv_img);
        mainImage.setOnTouchListener(new ImageTouchListener());
        frameImage = (ImageView) findViewById(R.id.iv_frm);
        // isFromBorderFeather decides where both images come from. With 1, the frame shows the
        // resource frameId and the decoded file goes in the photo slot. With 2, the decoded file
        // goes in the photo slot and the frame view keeps what the layout gave it. Any other
        // value, including a missing extra (read as 0), shows
        // OnlineFrameListActivity.selectedBitmap as the photo and the decoded file as the frame.
        // In every branch photoBitmap ends up as the bitmap shown in mainImage.
        if (getIntent().getIntExtra("isFromBorderFeather", 0) == 1) {
            Log.e("PortraitPhotoFrameA", "bindView: 2222");
            frameImage.setImageDrawable(getResources().getDrawable(frameId));

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap bit = BitmapFactory.decodeFile(imagePath, options);
            mainImage.setImageBitmap(bit);
            photoBitmap = bit;
        } else if (getIntent().getIntExtra("isFromBorderFeather", 0) != 2) {
            // The photo comes from the static selectedBitmap of OnlineFrameListActivity, so that
            // bitmap must be set before this screen opens in this mode.
            mainImage.setImageBitmap(OnlineFrameListActivity.selectedBitmap);
            Log.e("PortraitPhotoFrameA", "bindView: 3333");
            photoBitmap = OnlineFrameListActivity.selectedBitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap bit = BitmapFactory.decodeFile(imagePath, options);
            frameImage.setImageBitmap(bit);
        }
        else {
            BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();

            Bitmap bit = BitmapFactory.decodeFile(imagePath, options);
            mainImage.setImageBitmap(bit);
            photoBitmap = bit;
        }

        // AdConfig.adCounterD is read only here. When it equals 1 the change-background and erase
        // buttons are shown; any other value hides them for the life of this screen.
        if (AdConfig.adCounterD == 1) {
            iv_change_back.setVisibility(View.VISIBLE);
            iv_erase_back.setVisibility(View.VISIBLE);
        } else {
            iv_change_back.setVisibility(View.GONE);
            iv_erase_back.setVisibility(View.GONE);
        }
        // Sizes the sticker canvas to the frame as it is drawn. By the first pre-draw the layout
        // is done and the frame's image matrix holds the scale its scale type chose, so intrinsic
        // size times scale gives the on-screen size. Example: a 1080 by 1920 frame drawn at scale
        // 0.5 gives a 540 by 960 stickerView. The listener removes itself first so the resize runs
        // only once, and returning true lets the pending draw go ahead.
        frameImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {

                        frameImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        float[] f = new float[9];
                        frameImage.getImageMatrix().getValues(f);

                        // Extract the scale values using the constants (if aspect ratio maintained,
                        // scaleX == scaleY)
                        final float scaleX = f[Matrix.MSCALE_X];
                        final float scaleY = f[Matrix.MSCALE_Y];
                        Log.e("scaleX", "" + scaleX);
                        Log.e("scaleY", "" + scaleY);

                        // Get the drawable (could also get the bitmap behind the drawable
                        // and getWidth/getHeight)
                        final Drawable d = frameImage.getDrawable();
                        final int origW = d.getIntrinsicWidth();
                        final int origH = d.getIntrinsicHeight();

                        Log.e("origH", "" + origH);
                        Log.e("origW", "" + origW);
                        // Calculate the actual dimensions
                        final int scaledWidth = Math.round(origW * scaleX);
                        final int scaledHeight = Math.round(origH * scaleY);

                        Log.e("ivFrm h", "" + scaledHeight);
                        Log.e("ivFrm w", "" + scaledWidth);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);

                        // Gravity.CENTER centres the resized sticker view inside mainFrame.
                        mainFrame.setGravity(Gravity.CENTER);
                        stickerView.setLayoutParams(params);

                        return true;
                    }
                });
        // A touch on the frame closes every bottom panel, brings back the top card if a sticker
        // menu had replaced it, and deselects the current sticker. It returns false, so this
        // listener does not consume the touch.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                brightnessSeek.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                ll_background_change.setVisibility(View.GONE);
                if (cardTopView.getVisibility() == View.GONE) {
                    if (operationLinear.getVisibility() == View.VISIBLE) {
                        slideDownAnimation(operationLinear);
                        operationLinear.setVisibility(View.GONE);
                    } else if (stickerOperationListener.getVisibility() == View.VISIBLE) {
                        slideDownAnimation(stickerOperationListener);
                        stickerOperationListener.setVisibility(View.GONE);
                    }
                    slideUpAnimation(cardTopView);
                    cardTopView.setVisibility(View.VISIBLE);
                }
                if (stickerView != null) {
                    stickerView.deselectSticker();
                }
                return false;
            }
        });
        opacitySeek = (SeekBar) findViewById(R.id.seek_opacity);
        stickerOpacitySeek = (SeekBar) findViewById(R.id.dseek_opacity);
        strokeSeek = (SeekBar) findViewById(R.id.seek_stroke_size);
        shadowSeek = (SeekBar) findViewById(R.id.seek_shadow_size);
        // Maps the bar to transparency for a selected text sticker: alpha = |progress − 255|.
        // Example: progress 0 gives 255 (opaque), 55 gives 200, and 255 gives 0. resizeText then
        // rebuilds the text layout before the redraw. Other kinds of sticker are ignored.
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int alpha;
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    alpha = Math.abs(progress - 255);
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    sticker.setAlpha(alpha);
                    sticker.resizeText();
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Uses the same |progress − 255| mapping as the text opacity bar, but only for a selected
        // DrawableSticker. No text relayout is needed, so the view is only redrawn.
        stickerOpacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int alpha = 0;
                if (stickerView != null) {
                    if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        alpha = Math.abs(progress - 255);
                        DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();
                        sticker.setAlpha(alpha);
                        stickerView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Progress is passed unchanged as the stroke width. The stroke color dialog separately
        // turns the stroke on or off, so this bar only matters while the stroke is enabled.
        strokeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                        sticker.setStrokeWidth(progress);
                        sticker.resizeText();
                        stickerView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Progress is passed unchanged as the shadow radius. The shadow color dialog sets the
        // color and can make the shadow transparent.
        shadowSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                        sticker.setShadowRadius(progress);
                        sticker.resizeText();
                        stickerView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Categories scroll as a horizontal list, and fonts as a horizontal grid with a span count
        // of one, which is a single row. Their adapters are attached later, by parseCategories and
        // refreshFontList.
        fontCategoryList = (RecyclerView) findViewById(R.id.rvFontCategory);
        fontList = (RecyclerView) findViewById(R.id.rvFont);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        fontCategoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setLayoutManager(gridLayoutManager);
        fontCategoryList.setItemAnimator(new DefaultItemAnimator());

        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);
        brightnessSeek = (SeekBar) findViewById(R.id.seek_brightness);
        brightnessSeek.setVisibility(View.GONE);
        seek_blur.setVisibility(View.VISIBLE);

        // On each move, blurs from the untouched backgroundBitmap by passing 0.5f and progress to
        // ImageUtils.adjustBitmap, then shows the result. At progress 0 the computed bitmap is
        // replaced by the original, so sliding back to the start shows the picture without blur.
        // Nothing happens while the background view has no drawable.
        seek_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.e("PortraitPhotoFrameA", "onProgressChanged: sdfjk");
                if (iv_img_background.getDrawable() != null) {
                    blurredBitmap = ImageUtils.adjustBitmap(backgroundBitmap, 0.5f, progress);
                    iv_img_background.setImageBitmap(blurredBitmap);

                    if (progress == 0) {
                        blurredBitmap = backgroundBitmap;
                        iv_img_background.setImageBitmap(blurredBitmap);
                    }
                }

                seek_blur.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The + 100 shifts the bar so that progress 155 is neutral; applyBrightness
                // explains the offsets this produces.
                applyBrightness(mainImage, progress + 100);
                brightnessSeek.setVisibility(View.VISIBLE);
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // loadFontCategories may only start a network request here, and the category list fills
        // when its callback arrives. refreshFontList uses the imageList that loadLocalFolders
        // filled earlier in this method.
        loadFontCategories();
        refreshFontList();

    }

    /**
     * Collects only the permissions still missing among storage writing and the camera, and
     * requests them together under code 4, which onRequestPermissionsResult answers. Returns true
     * only when both were already granted; false means a request is now under way. Example: camera
     * granted but storage not gives a one-entry request and false.
     */
    private boolean checkCameraPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    4);
            return false;
        }
        return true;
    }

    /**
     * The capture and the write run synchronously on the calling thread. stickerView is locked for
     * the capture and unlocked right after, whether or not the write worked. Only on success does
     * this open ImageSaveFinalActivity under code 111, whose OK result finishes this screen, and
     * trigger the app's action ad.
     */
    private void saveFrameImage() {
        stickerView.setLocked(true);
        stickerView.invalidate();
        Log.v("TAG", "saveImageInCache is called");
        capturedBitmap = captureView(stickerView);
        saveBitmap(capturedBitmap);
        stickerView.setLocked(false);
        if (savedImagePath == null) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(new Intent(PortraitPhotoFrameActivity.this, ImageSaveFinalActivity.class).putExtra("isFromPortrait", 1), 111);
        app.showAdOnAction();
    }

    /**
     * Each bottom button hides the other panels before it acts. The effect, brightness, sticker
     * and change-background buttons flip their Boolean flags, so a second tap closes what the
     * first one opened. Save and gallery need a storage permission from API 23 on; below that they
     * act at once, because permissions are granted at install time there.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        Intent chooseIntent;
        switch (view.getId()) {
            case R.id.ivSave:
                ll_background_change.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    saveFrameImage();
                    return;
                }

                // If the permission is already granted, the save runs now. Otherwise the request
                // goes out under code 6, and onRequestPermissionsResult saves once the permission
                // is granted.
                if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    saveFrameImage();
                } else {
                    if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new
                                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                6);
                    }
                }
                break;
            case R.id.iv_gallery:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGalleryPicker();
                    return;
                }

                // Same pattern with read permission under code 5; a grant opens the picker from
                // onRequestPermissionsResult.
                if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new
                                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);

                    }
                }

                break;
            case R.id.ll_background_change:
                ll_background_change.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                effectShown = false;
                break;
            // effectShown is shared with iv_change_back. Example: tapping effects while the flag
            // is true opens the list and sets it to false. Tapping change-background next finds
            // false, so it closes all panels and resets the flag to true, and the background panel
            // opens only on a further tap.
            case R.id.iv_effect:
                if (effectShown) {
                    ll_background_change.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.VISIBLE);
                    brightnessSeek.setVisibility(View.GONE);
                    effectShown = false;
                } else {
                    ll_background_change.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    stickerShown = true;
                    effectShown = true;
                }

                brightnessSeek.setVisibility(View.GONE);
                break;
            // Closing through this button resets all three flags to true, so the next tap on any
            // of those buttons opens its panel.
            case R.id.iv_brightness:

                if (brightnessShown) {
                    ll_background_change.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessShown = false;
                } else {
                    ll_background_change.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessShown = true;
                    stickerShown = true;
                    effectShown = true;
                }
                break;
            // Opens OnlinePictureDataActivity with pictureDataFlag 3 to choose a sticker, and the
            // chosen file comes back under code 15. The flag toggling still runs, but neither
            // branch shows the local stickerList; both only hide panels.
            case R.id.iv_sticker:
                Intent in = new Intent(PortraitPhotoFrameActivity.this, OnlinePictureDataActivity.class);
                in.putExtra("pictureDataFlag", 3);
                startActivityForResult(in, 15);
                if (stickerShown) {
                    ll_background_change.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    stickerShown = false;
                } else {
                    ll_background_change.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    stickerShown = true;
                    effectShown = true;
                }

                brightnessSeek.setVisibility(View.GONE);
                break;
            // Opens AddTextActivity under code 7; onActivityResult turns its result into a new
            // text sticker. Both flags are reset so the next effect or sticker tap opens its
            // panel.
            case R.id.iv_text:
                ll_background_change.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                stickerShown = true;
                effectShown = true;
                i = new Intent(this, AddTextActivity.class);
                startActivityForResult(i, 7);
                break;
            case R.id.iv_change_back:
                if (effectShown) {
                    ll_background_change.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    ll_background_change.setVisibility(View.VISIBLE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    effectShown = false;
                } else {
                    ll_background_change.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    stickerShown = true;
                    effectShown = true;
                }

                brightnessSeek.setVisibility(View.GONE);
                break;
            // Lets the user choose any image as the background. The chosen image (code 251) goes
            // through UCrop, and the cropped picture arrives under UCrop.REQUEST_CROP.
            case R.id.iv_choose_back:
                chooseIntent = new Intent();
                chooseIntent.setType("image/*");
                chooseIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(chooseIntent,
                        "Select an Image"), 251);
                break;
            // Picks the source with the same isFromBorderFeather rule as initViews, so photoBitmap
            // is replaced by that source rather than kept from a gallery pick. imagePath may
            // already point at the last eraser result, which case 300 of onActivityResult stores.
            case R.id.iv_erase_back:
                if (getIntent().getIntExtra("isFromBorderFeather", 0) == 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    photoBitmap = BitmapFactory.decodeFile(imagePath, options);
                } else if (getIntent().getIntExtra("isFromBorderFeather", 0) != 2) {

                    photoBitmap = OnlineFrameListActivity.selectedBitmap;

                } else {
                    BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();

                    photoBitmap = BitmapFactory.decodeFile(imagePath, options);

                }
                // The cropper takes a Uri, so the bitmap is written into the media store first,
                // and each erase adds one new media store entry.
                imageUri = insertImageToStore(this, photoBitmap);
                // crop the frame image; the result goes on to the eraser screen
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(imageUri);
                // PNG output keeps an alpha channel, which JPEG would drop before the image
                // reaches the eraser.
                cropBuilder.setOutputCompressFormat(Bitmap.CompressFormat.PNG);
                cropBuilder.start(this);
                break;
        }
    }

    /**
     * ACTION_PICK over the external image collection; the chosen Uri comes back under code 2.
     */
    private void openGalleryPicker() {
        Intent intGalleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intGalleryIntent, 2);
    }

    /**
     * Nineteen entries that share one icon, one for each case 0 to 18 in setupEffectList. An item
     * added without a matching case would give a thumbnail that only moves the highlight.
     */
    private void initEffectItems() {
        effectItems = new ArrayList<EffectItem>();
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
        effectItems.add(new EffectItem(R.mipmap.ic_launcher));
    }

    /**
     * Twenty-eight local sticker drawables, cute_couple3 to cute_couple30, in display order.
     */
    private void initStickerIds() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.mipmap.cute_couple3);
        stickerIds.add(R.mipmap.cute_couple4);
        stickerIds.add(R.mipmap.cute_couple5);
        stickerIds.add(R.mipmap.cute_couple6);
        stickerIds.add(R.mipmap.cute_couple7);
        stickerIds.add(R.mipmap.cute_couple8);
        stickerIds.add(R.mipmap.cute_couple9);
        stickerIds.add(R.mipmap.cute_couple10);
        stickerIds.add(R.mipmap.cute_couple11);
        stickerIds.add(R.mipmap.cute_couple12);
        stickerIds.add(R.mipmap.cute_couple13);
        stickerIds.add(R.mipmap.cute_couple14);
        stickerIds.add(R.mipmap.cute_couple15);
        stickerIds.add(R.mipmap.cute_couple16);
        stickerIds.add(R.mipmap.cute_couple17);
        stickerIds.add(R.mipmap.cute_couple18);
        stickerIds.add(R.mipmap.cute_couple19);
        stickerIds.add(R.mipmap.cute_couple20);
        stickerIds.add(R.mipmap.cute_couple21);
        stickerIds.add(R.mipmap.cute_couple22);
        stickerIds.add(R.mipmap.cute_couple23);
        stickerIds.add(R.mipmap.cute_couple24);
        stickerIds.add(R.mipmap.cute_couple25);
        stickerIds.add(R.mipmap.cute_couple26);
        stickerIds.add(R.mipmap.cute_couple27);
        stickerIds.add(R.mipmap.cute_couple28);
        stickerIds.add(R.mipmap.cute_couple29);
        stickerIds.add(R.mipmap.cute_couple30);
    }

    /**
     * A BitmapDrawable that has a bitmap hands back its own backing bitmap, so the result shares
     * pixels with the drawable. Any other drawable is drawn into a new bitmap of its intrinsic
     * size. A drawable that reports no size, such as a ColorDrawable with −1, gets a 1 by 1 bitmap
     * that holds its color. setBounds also changes the drawable's bounds as a side effect.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Single color bitmap will be created of 1x1 pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Inserts the bitmap into the media store under the title "Title" with no description and
     * returns the new entry's Uri. insertImage returns null when the insert fails, and Uri.parse
     * then throws a NullPointerException.
     */
    public Uri insertImageToStore(Context context, Bitmap srcBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                srcBitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * position is the adapter position of the chosen font. The highlight moves even when no text
     * sticker is selected; only a TextSticker gets the typeface.
     */
    @Override
    public void onFontSelected(String familyName, Typeface typeface, int position) {
        fontAdapter.setSelectedPosition(position);
        fontAdapter.notifyDataSetChanged();

        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
            sticker.setTypeface(typeface);
            sticker.resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Glide decodes the path off the main thread and sets mainImage when it is done, with the load
     * tied to this activity's lifecycle. A fresh ImageTouchListener replaces the one set in
     * initViews.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadPhoto(String path) {
        Glide.with(this)
                .load(path)
                .into(mainImage);
        mainImage.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * RefreshListener callback: rescans the local folders and rebuilds the font list from the new
     * imageList.
     */
    @Override
    public void onRefresh() {
        loadLocalFolders();
        refreshFontList();
    }

    /**
     * Accepts a JSON array of categories. Text that is "null", empty or "[]" is skipped. Text that
     * is not a JSON array throws JSONException, which is logged and leaves the previous categories
     * in place. Gson reads the array into QuoteCategory objects through the TypeToken, and an
     * adapter is attached only when at least one category was read.
     */
    public void parseCategories(String data) {
        try {
            if (!data.equals(null) && !data.equals("null") && !data.equals("") && data.length() >= 1 && !data.equals("[]")) {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(data);
                Type uType = new TypeToken<List<QuoteCategory>>() {
                }.getType();
                categories = gson.fromJson(jsonArray.toString(), uType);
                if (categories != null && categories.size() > 0) {
                    categoryAdapter = new CategoryAdapter(this, categories, app, this);
                    fontCategoryList.setAdapter(categoryAdapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache first: if the expiry stored under fontCategoryKey has not passed and the cache file
     * exists, its text is parsed. An expired entry, a missing file, or cached text of "null",
     * empty or "[]" leads to a network fetch instead.
     */
    void loadFontCategories() {
        jsonPath = fileCache.getCacheDirectory() + "/" + fontCategoryKey + ".json";
        if (!preferences.isExpired(fontCategoryKey) && fileCache.exists(jsonPath)) {
            String jsonText = fileCache.read(jsonPath);
            if (jsonText != null && !jsonText.equals("null") && jsonText.length() > 0 && !jsonText.equals("[]")) {
                parseCategories(jsonText);
            } else {
                fetchFontCategories();
            }
        } else {
            fetchFontCategories();
        }
    }

    /**
     * Asks the service for this package's font categories. Retrofit runs the request in the
     * background and delivers the callback on the main thread, so the adapter can be set there. On
     * success it stores the data, sets an expiry of 0.5 under fontCategoryKey, writes the JSON to
     * the cache file and parses that same JSON. On failure nothing happens, and the category list
     * keeps whatever it showed before.
     */
    public void fetchFontCategories() {
        apiService = ServiceFactory.createService(ApiService.class, "http://service.example/api/");
        Call<FontCategoryResponse> call = apiService.getFontCategoryFromFolder(getPackageName());
        call.enqueue(new Callback<FontCategoryResponse>() {
            @Override
            public void onFailure(Call<FontCategoryResponse> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<FontCategoryResponse> call, Response<FontCategoryResponse> response) {
                if (response.isSuccessful()) {
                    categories = response.body().getData();
                    Log.e("Success", new Gson().toJson(response.body()));
                    jsonPath = fileCache.getCacheDirectory() + "/" + fontCategoryKey + ".json";
                    preferences.setExpiryTime(fontCategoryKey, 0.5f);
                    fileCache.save(jsonPath, new Gson().toJson(response.body().getData()));
                    parseCategories(new Gson().toJson(response.body().getData()));
                } else {
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled; a cancelled screen changes nothing. Request codes: 2
     * gallery, 7, 11 and 222 new text, 15 picked sticker, 28 and 35 quote forwarding, 251
     * background pick, UCrop.REQUEST_CROP cropped background, CROP_IMAGE_ACTIVITY_REQUEST_CODE
     * erase crop, 300 eraser, 111 final screen, 1021 edited text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bitmap bit;
            Uri uri ;
            TextSticker sticker;
            Intent i;
            DrawableSticker stickerDrawable;
            Drawable sticker_bg;
            ShapeDrawable shape_drawable;
            switch (requestCode) {
                case 2:
                    // The gallery path is shown with any "file:/" prefix stripped. The same image
                    // is also decoded from the content Uri into photoBitmap, so a later erase
                    // starts from it.
                    Uri imageuri = data.getData();
                    selectedImagePath = ImageUtils.getRealPath(this, imageuri);
                    loadPhoto(selectedImagePath.replace("file:/", ""));
                    Boolean from_gall = true;
                    try {
                        try {

                            InputStream in = getContentResolver().openInputStream(imageuri);
                            Bitmap bit1 = BitmapFactory.decodeStream(in);
                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            if (bit1 != null) bit1.compress(Bitmap.CompressFormat.PNG, 100, bs);
                            in.close();
                            photoBitmap = bit1;

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Text from AddTextActivity: an optional typeface file, the text, a color that
                // defaults to black, and a shadow whose size defaults to 0. All properties are set
                // before resizeText so the layout is built from the final values. The sticker gets
                // a 200 by 200 box and the transparent background drawable, and is then placed at
                // 200, 200.
                case 7:


                    sticker = new TextSticker(this);
                    if (data.getStringExtra("srtTypeFace") != null) {
                        sticker.setTypeface(Typeface.createFromFile(data.getStringExtra("srtTypeFace")));
                    }
                    sticker.setText(data.getStringExtra("text"));
                    sticker.setTextColor(data.getIntExtra("color", Color.BLACK));
                    sticker.setShadow(data.getIntExtra("shadowsize", 0), data.getIntExtra("shadowcolor", Color.BLACK));
                    sticker.setBoxWidth(200.0f);
                    sticker.setBoxHeight(200.0f);
                    sticker.setInitialScale(1.0f);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker_bg = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);

                    sticker.setTextBackground(sticker_bg);
                    sticker.resizeText();

                    stickerView.placeSticker(sticker, 200.0f, 200.0f);
                    stickerView.addSticker(sticker);
                    break;
                // Text that arrives through the quote path, code 28 to AddTextActivity to here. It
                // gets a 300 by 300 box, scale 0.8, a direct position instead of placeSticker, and
                // no background. The bottom then switches from the top card to the text operation
                // menu unless that menu is already open.
                case 11:
                    sticker = new TextSticker(this);
                    if (data.getStringExtra("srtTypeFace") != null) {
                        sticker.setTypeface(Typeface.createFromFile(data.getStringExtra("srtTypeFace")));
                    }
                    sticker.setText(data.getStringExtra("text"));
                    sticker.setTextColor(data.getIntExtra("color", Color.BLACK));
                    sticker.setBoxWidth(300.0f);
                    sticker.setBoxHeight(300.0f);
                    sticker.setInitialScale(0.8f);
                    sticker.setAngle(0f);
                    sticker.setPositionX(200.0f);
                    sticker.setPositionY(200.0f);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    sticker.resizeText();
                    stickerView.addSticker(sticker);
                    if (operationLinear.getVisibility() == View.GONE) {
                        operationLinear.setVisibility(View.VISIBLE);
                        slideDownAnimation(cardTopView);
                        slideUpAnimation(operationLinear);
                        cardTopView.setVisibility(View.GONE);
                    }
                    break;
                // The picker returns a file path. The decoded bitmap is wrapped in a drawable
                // sticker, placed at 300, 200 with scale 1.
                case 15:
                    String stickerPath = data.getStringExtra("sticker_path");
                    sticker_bg = new BitmapDrawable(BitmapFactory.decodeFile(stickerPath));
                    stickerDrawable = new DrawableSticker(sticker_bg);
                    stickerView.placeSticker(stickerDrawable, 300.0f, 200.0f);
                    stickerDrawable.setInitialScale(1.0f);
                    stickerView.addSticker(stickerDrawable);
                    break;
                // A status chosen in AllCategories (code 28) is passed on as a quote to
                // AddTextActivity with isFromStatusDetail 2, and the finished text comes back as
                // code 11.
                case 28:
                    i = new Intent(PortraitPhotoFrameActivity.this, AddTextActivity.class);
                    i.putExtra("quote", data.getStringExtra("shayari"));
                    i.putExtra("isFromStatusDetail", 2);
                    startActivityForResult(i, 11);
                    break;
                // Same forwarding as code 28, but the text comes back as code 222 and so gets the
                // tinted box background.
                case 35:
                    i = new Intent(PortraitPhotoFrameActivity.this, AddTextActivity.class);
                    i.putExtra("quote", data.getStringExtra("shayari"));
                    i.putExtra("isFromStatusDetail", 2);
                    startActivityForResult(i, 222);
                    break;
                // UCrop.start's request code. The cropped picture becomes both the
                // shown background and the source for the blur bar.
                case UCrop.REQUEST_CROP:
                    uri = UCrop.getOutput(data);
                    try {
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        backgroundBitmap = pickedBitmap;

                        iv_img_background.setImageBitmap(pickedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // The final screen reported OK, so this screen passes RESULT_OK to its own caller
                // and closes.
                case 111:
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Crop started by the erase button. The cropped Uri goes to EditEraserActivity
                // with isFromFrameList 2, and its result comes back as code 300.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImageView.CropResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        uri = result.getUri();
                        Intent intent = new Intent(this, EditEraserActivity.class);
                        intent.putExtra("isFromFrameList", 2);
                        intent.setData(uri);
                        startActivityForResult(intent, 300);

                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        result.getError();
                    }
                    break;
                // Like code 7, but the background is a rectangle ShapeDrawable with alpha 99 of
                // 255. It is sized from the transparent background drawable and painted colorEnd
                // through an SRC_IN filter, which keeps the shape's coverage and replaces its
                // color. The typeface path is stored on the sticker so lnrEditText can send it
                // back for editing.
                case 222:
                    sticker = new TextSticker(this);
                    if (data.getStringExtra("srtTypeFace") != null) {
                        sticker.setTypeface(Typeface.createFromFile(data.getStringExtra("srtTypeFace")));
                        sticker.setTypefacePath(data.getStringExtra("srtTypeFace"));
                    }
                    sticker.setText(data.getStringExtra("text"));
                    sticker.setTextColor(data.getIntExtra("color", Color.BLACK));
                    sticker.setShadow(data.getIntExtra("shadowsize", 0), data.getIntExtra("shadowcolor", Color.BLACK));
                    sticker.setInitialScale(0.5f);
                    sticker.setPositionX(200.0f);
                    sticker.setPositionY(200.0f);
                    sticker.setAngle(0f);

                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker_bg = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);
                    shape_drawable = new ShapeDrawable(new RectShape());
                    shape_drawable.setAlpha(99);
                    shape_drawable.setIntrinsicHeight(sticker_bg.getIntrinsicHeight());
                    shape_drawable.setIntrinsicWidth(sticker_bg.getIntrinsicWidth());
                    shape_drawable.setShape(new RectShape());
                    shape_drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorEnd), PorterDuff.Mode.SRC_IN));

                    sticker.setTextBackground(shape_drawable);
                    sticker.resizeText();

                    stickerView.addSticker(sticker);
                    break;
                // The image Uri comes from the result data, or from EXTRA_STREAM when the data
                // carries none. With neither, the method returns without cropping.
                case 251:
                    Uri selectedImage;
                    selectedImage = data.getData();
                    if (selectedImage == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }

                        selectedImage = (Uri) bundle.get(Intent.EXTRA_STREAM);
                    }

                    // The app folder in internal storage is created if it is missing; the crop
                    // output itself goes to the cache directory.
                    File myDirectory = new File(getFilesDir() + "/"
                            + getResources().getString(R.string.app_name));

                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }

                    // A millisecond timestamp gives each crop its own PNG name in the cache
                    // directory, so an earlier crop file is never overwritten.
                    long timeStamp = System.currentTimeMillis();
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage" + timeStamp + ".png"));
                    Log.e("downaload", "====" + selectedImage.getPath());
                    Log.e("downaload", "====" + destinationUri.getPath());

                    UCrop.Options cropOptions = new UCrop.Options();
                    cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));


                    // The first argument is the index of the ratio selected when the cropper
                    // opens: 2 picks the third entry, 2:3, a portrait ratio.
                    cropOptions.setAspectRatioOptions(2, new AspectRatio("1:1", 1, 1),
                            new AspectRatio("3:2", 3, 2),
                            new AspectRatio("2:3", 2, 3),
                            new AspectRatio("4:3", 4, 3),
                            new AspectRatio("3:4", 3, 4),
                            new AspectRatio("16:9", 16, 9),
                            new AspectRatio("5:4", 5, 4),
                            new AspectRatio("4:5", 4, 5));

                    // UCrop writes the crop to destinationUri and reports under
                    // UCrop.REQUEST_CROP, where the picture becomes the background.
                    UCrop ucrop = UCrop.of(selectedImage, destinationUri);
                    ucrop.withOptions(cropOptions);
                    ucrop.start(this);
                    break;
                // Eraser result. Only when the returned intent carries isFromBorderFeather 2 is
                // its imagepath decoded, shown in the photo slot and kept in imagePath and
                // photoBitmap, so a later erase starts from this result.
                case 300:
                    if (data.getIntExtra("isFromBorderFeather", 0) == 2) {
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        imagePath = data.getStringExtra("imagepath");
                        bit = BitmapFactory.decodeFile(data.getStringExtra("imagepath"), options);
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bit.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        mainImage.setImageBitmap(bit);
                        photoBitmap = bit;
                    }
                    break;
                // Edited text from lnrEditText. A new TextSticker built from the returned values
                // replaces the selected sticker through replaceSticker, at 200, 200 with scale
                // 0.5; unlike codes 7 and 222 it gets no box size or background.
                case 1021:
                    sticker = new TextSticker(this);
                    if (data.getStringExtra("srtTypeFace") != null) {
                        sticker.setTypeface(Typeface.createFromFile(data.getStringExtra("srtTypeFace")));
                        sticker.setTypefacePath(data.getStringExtra("srtTypeFace"));
                    }
                    sticker.setText(data.getStringExtra("text"));
                    sticker.setTextColor(data.getIntExtra("color", Color.BLACK));
                    sticker.setShadow(data.getIntExtra("shadowsize", 0), data.getIntExtra("shadowcolor", Color.BLACK));
                    sticker.setPositionX(200.0f);
                    sticker.setPositionY(200.0f);
                    sticker.setInitialScale(0.5f);
                    sticker.setAngle(0f);

                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    stickerView.replaceSticker(sticker);
                    stickerView.invalidate();
                    break;

            }

        }

    }

    /**
     * Back first closes an open operation menu and restores the top card. Only when the card is
     * already showing does it ask about leaving. showInterstitialAd(1) runs when the dialog opens,
     * whichever button is pressed afterwards.
     */
    @Override
    public void onBackPressed() {
        if (cardTopView.getVisibility() == View.GONE) {
            if (operationLinear.getVisibility() == View.VISIBLE) {
                slideDownAnimation(operationLinear);
                operationLinear.setVisibility(View.GONE);
            } else if (stickerOperationListener.getVisibility() == View.VISIBLE) {
                slideDownAnimation(stickerOperationListener);
                stickerOperationListener.setVisibility(View.GONE);
            }
            slideUpAnimation(cardTopView);
            cardTopView.setVisibility(View.VISIBLE);
        } else {
            showExitDialog();
            app.showInterstitialAd(1);
        }
    }

    /**
     * Handles the buttons of the two sticker operation menus. In the text menu, each panel case
     * leaves at most one of five sub-panels visible: font list, opacity, stroke, shadow or move.
     * The drawable menu switches between its own move and opacity panels.
     */
    public void onCclick(View view) {
        switch (view.getId()) {
            // Only a selected text sticker can be edited. Its text, typeface path, color and
            // shadow color go to AddTextActivity, and the result (code 1021) replaces the sticker.
            case R.id.lnrEditText:
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    Intent add = new Intent(PortraitPhotoFrameActivity.this, AddTextActivity.class);
                    add.putExtra("isFromDualFrame", 3);
                    add.putExtra("quote", stickerText.getText());
                    add.putExtra("srtTypeFace", stickerText.getTypefacePath());
                    add.putExtra("color", stickerText.getTextColor());
                    add.putExtra("shadowcolor", stickerText.getShadowColor());
                    startActivityForResult(add, 1021);
                }
                break;
            case R.id.lnrChangeFont:
                llShadow.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llFontList.setVisibility(View.VISIBLE);
                llOpacity.setVisibility(View.GONE);
                llStickerMove.setVisibility(View.GONE);
                break;
            case R.id.lnrFontColor:
                llShadow.setVisibility(View.GONE);
                llFontList.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llStickerMove.setVisibility(View.GONE);
                // Only the OK button acts, giving the picked color to the selected text sticker.
                // The wheel's selection listener is empty, so nothing changes while the user is
                // still picking.
                ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(PortraitPhotoFrameActivity.this, R.style.AlertDialog);
                dialogBuilder.setTitle("Choose Text Color");
                dialogBuilder.initialColor(Color.RED);
                dialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                dialogBuilder.density(8);
                dialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int colorInt) {

                    }
                });
                dialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, Integer[] pickerView) {
                        if (stickerView != null && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                            sticker.setTextColor(i);
                            sticker.resizeText();
                            stickerView.invalidate();
                        }
                    }
                });
                dialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialogBuilder.build().show();

                break;
            // Runs one step of the alignment cycle and then closes the sub-panels.
            case R.id.lnrAlign:
                toggleTextAlignment();
                llShadow.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llFontList.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                llStickerMove.setVisibility(View.GONE);
                break;
            case R.id.lnrOpacity:
                llShadow.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llFontList.setVisibility(View.GONE);
                llStickerMove.setVisibility(View.GONE);
                llOpacity.setVisibility(View.VISIBLE);
                break;
            case R.id.lnrMoveSticker:
                llStickerMove.setVisibility(View.VISIBLE);
                llShadow.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llFontList.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                break;
            case R.id.lnrStroke:
                llShadow.setVisibility(View.GONE);
                llFontList.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                llStroke.setVisibility(View.VISIBLE);
                llStickerMove.setVisibility(View.GONE);
                break;
            case R.id.lnrShadow:
                llShadow.setVisibility(View.VISIBLE);
                llFontList.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                llStroke.setVisibility(View.GONE);
                llStickerMove.setVisibility(View.GONE);
                break;
            case R.id.lnrDMoveSticker:
                llDStickerMove.setVisibility(View.VISIBLE);
                llDOpacity.setVisibility(View.GONE);
                break;
            case R.id.lnrDOpacity:
                llDStickerMove.setVisibility(View.GONE);
                llDOpacity.setVisibility(View.VISIBLE);
                break;
            // Opens AllCategories with isFromFenreTec 1, and the chosen status comes back as code
            // 28.
            case R.id.lnrStatus:
                effectListLayout.setVisibility(View.GONE);
                categoryIntent = new Intent(PortraitPhotoFrameActivity.this, AllCategories.class);
                categoryIntent.putExtra("isFromFenreTec", 1);
                startActivityForResult(categoryIntent, 28);
                break;
            case R.id.imgStrokeColorPicker:
                ColorPickerDialogBuilder strokeColorPicker = ColorPickerDialogBuilder.with(PortraitPhotoFrameActivity.this, R.style.AlertDialog);
                strokeColorPicker.setTitle("Text Border Color");
                strokeColorPicker.initialColor(Color.RED);
                strokeColorPicker.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                strokeColorPicker.density(8);
                strokeColorPicker.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int colorInt) {

                    }
                });
                // OK sets the stroke color and turns the stroke on. Remove Stroke only turns it
                // off, so the color and width remain for a later OK.
                strokeColorPicker.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, Integer[] pickerView) {
                        if (stickerView != null && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                            sticker.setStrokeColor(i);
                            sticker.setStrokeEnabled(true);
                            sticker.resizeText();
                            stickerView.invalidate();
                        }
                    }
                });
                strokeColorPicker.setNeutralButton("Remove Stroke", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (stickerView != null && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                            sticker.setStrokeEnabled(false);
                            sticker.resizeText();
                            stickerView.invalidate();
                        }
                    }
                });
                strokeColorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                strokeColorPicker.build().show();
                break;
            case R.id.imgShadowColorPicker:
                ColorPickerDialogBuilder shadowColorPicker = ColorPickerDialogBuilder.with(PortraitPhotoFrameActivity.this, R.style.AlertDialog);
                shadowColorPicker.setTitle("Shadow Color");
                shadowColorPicker.initialColor(Color.RED);
                shadowColorPicker.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                shadowColorPicker.density(8);
                shadowColorPicker.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int colorInt) {

                    }
                });
                // OK changes only the shadow color; the radius comes from the shadow bar.
                shadowColorPicker.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, Integer[] pickerView) {
                        if (stickerView != null && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                            sticker.setShadowColor(i);
                            sticker.resizeText();
                            stickerView.invalidate();
                        }
                    }
                });
                // Color 0 is fully transparent, so the shadow disappears while its radius stays
                // set.
                shadowColorPicker.setNeutralButton("Remove Shadow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (stickerView != null && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                            sticker.setShadowColor(0);
                            sticker.resizeText();
                            stickerView.invalidate();
                        }
                    }
                });
                shadowColorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                shadowColorPicker.build().show();
                break;

        }
    }

    /**
     * A new FontListAdapter is attached only when imageList has entries. With an empty list, any
     * adapter already shown stays in place.
     */
    public void refreshFontList() {
        if (imageList != null && imageList.size() > 0) {
            fontAdapter = new FontListAdapter(this, imageList, app, this);
            fontList.setAdapter(fontAdapter);
        }
    }


    /**
     * Rebuilds both lists from <internal files dir>/<app_name>. The entries of each subdirectory
     * become ImageItems tagged with the folder name and are collected in one flat imageList. Files
     * lying directly in the root are skipped, and deeper folders are not entered.
     */
    public void loadLocalFolders() {
        folderList = new ArrayList<ImageFolder>();
        imageList = new ArrayList<ImageItem>();
        File myDirectory = new File(getFilesDir() + "/"
                + getResources().getString(R.string.app_name));

        if (myDirectory.exists()) {
            File[] list = myDirectory.listFiles();
            if (list.length > 0) {
                for (File file : list) {
                    if (file.isDirectory()) {
                        File dir = new File(file.getAbsolutePath());
                        File[] filelist = dir.listFiles();
                        if (filelist.length > 0) {
                            for (int i = 0; i < filelist.length; i++) {
                                imageList.add(new ImageItem(filelist[i].getAbsolutePath(), file.getName()));

                            }
                            folderList.add(new ImageFolder(imageList, file.getName()));

                        }
                    }
                }
            }
        }
    }

    /**
     * Each call applies the alignment that alignState names and then advances it. 0 applies center
     * and moves to 1, 1 applies normal (the start edge) and moves to 2, and 2 applies opposite
     * (the end edge) and moves back to 0. Example: three taps from the start give center, normal,
     * opposite. The catch logs any exception thrown here, such as a selected sticker that is not a
     * TextSticker.
     */
    public void toggleTextAlignment() {
        try {
            if (stickerView.getCurrentSticker() != null) {

                if (alignState == 0) {
                    alignState = 1;
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    stickerView.invalidate();
                } else if (alignState == 1) {
                    alignState = 2;
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    sticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                    sticker.resizeText();
                    stickerView.invalidate();
                } else if (alignState == 2) {
                    alignState = 0;
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    sticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    sticker.resizeText();
                    stickerView.invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every sticker four corner icons: delete at top left, resize at bottom right, rotate at
     * top right, and the color picker at bottom left, handled by StickerColorListener. The
     * listener registered below keeps the bottom menus in step with the kind of sticker touched
     * and tints text backgrounds.
     */
    public void setupStickerView() {
        StickerIcon deleteIcon = new StickerIcon(
                ContextCompat.getDrawable(this,
                        R.mipmap.ic_close_87), StickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new IconDeleteHandler());

        StickerIcon resizeIcon = new StickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_resize_87), StickerIcon.RIGHT_BOTTOM);
        resizeIcon.setIconEvent(new IconResizeHandler());

        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_rotate_87), StickerIcon.RIGHT_TOP);
        rotateIcon.setIconEvent(new IconRotateHandler());

        StickerIcon changeColor = new StickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_color_picker_87), StickerIcon.LEFT_BOTTOM);
        changeColor.setIconEvent(new StickerColorListener());
        stickerView.setIcons(Arrays.asList(deleteIcon, resizeIcon, rotateIcon, changeColor));
        stickerView.setBackgroundColor(Color.WHITE);
        // Starts unlocked so stickers can be edited; saveFrameImage locks it only around the
        // capture.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.e("PortraitPhotoFrameA", "onStickerAdded");
            }

            // For a text sticker, the chosen color becomes a translucent rectangle background
            // (alpha 99 of 255) the size of the transparent background drawable. Picture stickers
            // ignore the color.
            @Override
            public void onStickerColorChanged(Sticker sticker, int color) {
                if (sticker instanceof TextSticker) {
                    Drawable sticker_bg = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);
                    ShapeDrawable shape_drawable = new ShapeDrawable(new RectShape());
                    shape_drawable.setAlpha(99);
                    shape_drawable.setIntrinsicHeight(sticker_bg.getIntrinsicHeight());
                    shape_drawable.setIntrinsicWidth(sticker_bg.getIntrinsicWidth());
                    shape_drawable.setShape(new RectShape());
                    shape_drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                    sticker.setDrawable(shape_drawable);
                    ((TextSticker) sticker).resizeText();
                    stickerView.invalidate();
                }
            }

            // Deleting a sticker while a sticker menu has replaced the top card closes both menus
            // and brings the card back.
            @Override
            public void onStickerDeleted(Sticker sticker) {

                Log.e("PortraitPhotoFrameA", "onStickerDeleted");
                if (cardTopView.getVisibility() == View.GONE) {
                    slideDownAnimation(operationLinear);
                    slideDownAnimation(stickerOperationListener);
                    operationLinear.setVisibility(View.GONE);
                    stickerOperationListener.setVisibility(View.GONE);
                    slideUpAnimation(cardTopView);
                    cardTopView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onDoubleTapped(Sticker sticker) {
                Log.e("PortraitPhotoFrameA", "onDoubleTapped: double tap will be with two click");
            }

            // Chooses the bottom menu from the kind of sticker touched. A DrawableSticker with a
            // source shows the top card and the effect list and returns early. One without a
            // source opens the drawable menu, a TextSticker opens the text menu, and anything else
            // restores the top card. Except after the early return, the effect list is hidden at
            // the end.
            @Override
            public void onStickerTouchedDown(Sticker sticker) {


                Log.e("PortraitPhotoFrameA", "onStickerTouchedDown");

                if (sticker instanceof DrawableSticker) {
                    DrawableSticker ds = (DrawableSticker) sticker;
                    if (ds.getSource() != null) {
                        if (cardTopView.getVisibility() == View.GONE) {
                            cardTopView.setVisibility(View.VISIBLE);
                            operationLinear.setVisibility(View.GONE);
                            stickerOperationListener.setVisibility(View.GONE);
                            slideDownAnimation(operationLinear);
                            slideUpAnimation(cardTopView);
                        }
                        effectListLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        if (stickerOperationListener.getVisibility() == View.GONE) {
                            stickerOperationListener.setVisibility(View.VISIBLE);
                            operationLinear.setVisibility(View.GONE);
                            cardTopView.setVisibility(View.GONE);
                            slideDownAnimation(operationLinear);
                            slideDownAnimation(cardTopView);
                            slideUpAnimation(stickerOperationListener);
                        }
                    }
                } else if (sticker instanceof TextSticker) {
                    if (operationLinear.getVisibility() == View.GONE) {
                        operationLinear.setVisibility(View.VISIBLE);
                        stickerOperationListener.setVisibility(View.GONE);
                        slideDownAnimation(cardTopView);
                        slideUpAnimation(operationLinear);
                        cardTopView.setVisibility(View.GONE);
                    }
                } else {
                    if (cardTopView.getVisibility() == View.GONE) {
                        cardTopView.setVisibility(View.VISIBLE);
                        stickerOperationListener.setVisibility(View.GONE);
                        operationLinear.setVisibility(View.GONE);
                        slideDownAnimation(operationLinear);
                        slideUpAnimation(cardTopView);
                    }
                }
                effectListLayout.setVisibility(View.GONE);

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.e("PortraitPhotoFrameA", "onStickerClicked");


            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.e("PortraitPhotoFrameA", "onStickerDragFinished");

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.e("PortraitPhotoFrameA", "onStickerZoomFinished");

            }
        });
    }

    /**
     * Starts the slide-down animation on the view; visibility is set by the caller, not here.
     */
    public void slideDownAnimation(View view) {
        Animation animateSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        view.startAnimation(animateSlideDown);
    }

    /**
     * Starts the slide-up animation; as with slideDownAnimation, the caller sets visibility.
     */
    public void slideUpAnimation(View view) {
        Animation animateSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        view.startAnimation(animateSlideUp);

    }

    /**
     * Full-screen exit confirmation built from consent_dialog. Yes dismisses it and finishes the
     * activity; No only dismisses it. The button labels set here replace the ones in the layout.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.consent_dialog);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnYes.setText("Yes");
        btnNo.setText("No");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Answers the three request codes this class passes to requestPermissions: 6 for saving, 5 for
     * the gallery, and 4 for camera plus storage.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 6: storage for saving; a grant saves at once.
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveFrameImage();
                }
                break;
            // 5: storage for the gallery.
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    // Asked again only while the platform would still show the request; after
                    // "don't ask again" the denial comes back at once.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        requestPermissions(new
                                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                }
                break;
            // Each permission starts as granted in the map and is then overwritten by the real
            // results, so one missing from the results counts as granted. An empty grantResults,
            // from an interrupted request, does nothing. If the platform would still show a
            // rationale, a dialog offers to ask again through checkCameraPermissions; otherwise a
            // toast points the user to settings.
            case 4:
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for camera and storage
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Log.d("PortraitPhotoFrameA", "sms & location services permission granted");
                    } else {

                        Log.d("PortraitPhotoFrameA", "Some permissions are not granted ask again ");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showConfirmDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkCameraPermissions();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Drives the arrow, scale and rotate buttons of both sticker menus. ACTION_DOWN starts a
     * control action and makes one stickerView call for the pressed button, and the D ids do the
     * same as their text-menu twins. ACTION_UP ends the action. Holding a button does not repeat
     * the call. Unknown ids return straight away, and every event is consumed.
     */
    public boolean onTouchView(View v, MotionEvent event) {
        Log.e("PortraitPhotoFrameA", "onTouchView: ");
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                Log.e("PortraitPhotoFrameA", "onTouch: ACTION_POINTER_DOWN");
                stickerView.beginControlAction();
                switch (v.getId()) {
                    case R.id.imgStickerScaleUp:
                        if (stickerView != null) {
                            stickerView.scaleUpSticker();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerRotateLeft:
                        if (stickerView != null) {
                            stickerView.rotateStickerLeft();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerScaleDown:
                        if (stickerView != null) {
                            stickerView.scaleDownSticker();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerRotateRight:
                        if (stickerView != null) {
                            stickerView.rotateStickerRight();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerMoveLeft:
                        if (stickerView != null) {
                            stickerView.moveStickerLeft();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerMoveUp:
                        if (stickerView != null) {
                            stickerView.moveStickerUp();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerMoveRight:
                        if (stickerView != null) {
                            stickerView.moveStickerRight();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgStickerMoveDown:
                        if (stickerView != null) {
                            stickerView.moveStickerDown();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerScaleUp:
                        if (stickerView != null) {
                            stickerView.scaleUpSticker();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerRotateLeft:
                        if (stickerView != null) {
                            stickerView.rotateStickerLeft();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerScaleDown:
                        if (stickerView != null) {
                            stickerView.scaleDownSticker();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerRotateRight:
                        if (stickerView != null) {
                            stickerView.rotateStickerRight();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerMoveLeft:
                        if (stickerView != null) {
                            stickerView.moveStickerLeft();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerMoveUp:
                        if (stickerView != null) {
                            stickerView.moveStickerUp();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerMoveRight:
                        if (stickerView != null) {
                            stickerView.moveStickerRight();
                        } else {
                            return true;
                        }
                        break;
                    case R.id.imgDStickerMoveDown:
                        if (stickerView != null) {
                            stickerView.moveStickerDown();
                        } else {
                            return true;
                        }
                        break;
                    default:
                        return true;
                }
                // Redraws once after the step so the moved, scaled or rotated sticker shows at
                // once.
                stickerView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (stickerView == null) {
                    return true;
                }
                stickerView.endControlAction();
                stickerView.invalidate();
        }
        return true;
    }

    /**
     * Handler for the bottom-left color icon. Only a long press opens the picker; touch down and
     * touch up do nothing. Its methods use the StickerView passed in, which shadows the activity's
     * field of the same name.
     */
    public class StickerColorListener implements StickerOperationListener {
        @Override
        public void onTouchDown(StickerView stickerView, MotionEvent event) {
        }

        @Override
        public void onLongPress(StickerView stickerView, MotionEvent event) {
            ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(PortraitPhotoFrameActivity.this, R.style.AlertDialog);
            dialogBuilder.setTitle(getResources().getString(R.string.choose_color));
            dialogBuilder.initialColor(Color.RED);
            dialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            dialogBuilder.density(12);
            dialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int colorInt) {

                }
            });
            // OK forwards the picked color to the view's operation listener, whose
            // onStickerColorChanged in setupStickerView tints the selected text sticker's
            // background.
            dialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i, Integer[] pickerView) {
                    if (stickerView.getOnStickerOperationListener() != null) {
                        stickerView.getOnStickerOperationListener().onStickerColorChanged(stickerView.getCurrentSticker(), i);
                    }
                }
            });
            // Clear Filter sends the fixed value 0xFF0000 down the same color path as OK.
            dialogBuilder.setNeutralButton("Clear Filter", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (stickerView.getOnStickerOperationListener() != null) {
                        stickerView.getOnStickerOperationListener().onStickerColorChanged(stickerView.getCurrentSticker(), 0xFF0000);
                    }
                }
            });
            dialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder.build().show();
        }

        @Override
        public void onTouchUp(StickerView stickerView, MotionEvent event) {
        }
    }
}
