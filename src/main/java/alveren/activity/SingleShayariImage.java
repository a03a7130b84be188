/*
 * Shows a list of shayari images in a swipeable full-screen pager and acts on whichever image is
 * visible. onCreate takes the item list from the application object, opens the pager at the index
 * passed in the intent, and sends five action buttons to onClick. Liking toggles a favourite
 * record keyed by the item's url. Every other button becomes a numeric mode for downloadOrApply,
 * which either uses an existing local copy or shows a download dialog; that dialog reports back
 * through shareTo, so the same method runs again on the saved file. Image urls are built from the
 * intent's RootCategory and category extras plus the item's url.
 */
package alveren.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adlib.BannerAdLoader;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import alveren.fragments.DPDownloadFragments;

import app.callback.ShareCallback;
import app.model.ShayariItem;

import statuslib.favourite.FavouriteManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SingleShayariImage extends AppCompatActivity implements View.OnClickListener, ShareCallback {

    /**
     * The pager's current item is the index every action uses to pick its entry from shayaris.
     */
    private ViewPager viewPager;

    LinearLayout downloadLayout, whatsappLayout, likeLayout, setWallpaperLayout, shareLayout;
    SBApp app;
    ImageView likeImage;
    /**
     * The adapter gets this same list reference, so a pager position and an index into this list
     * name the same item.
     */
    ArrayList<ShayariItem> shayaris;
    int startPosition;
    ShayariPagerAdapter adapter;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library swap in its fonts when views are
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The ButterKnife binder sets this field, not findViewById, so ButterKnife.bind must run
     * before BannerAdLoader reads it in onCreate.
     */
    LinearLayout banner_container;

    public void requestStoragePermission() {
        // Request code 1 is the only code that onRequestPermissionsResult switches on.
        ActivityCompat.requestPermissions(SingleShayariImage.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    DPDownloadFragments downloadFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.showInterstitialAd(1);
    }

    @Override
    public void onClick(View view) {
        // downloadOrApply and shareImage read these mode codes: 9 saves, 12 sets the wallpaper, 1
        // sends to one fixed package, and 4 (like any other value) opens a share chooser.
        int downloadOrShare = 0;

        String shareText = "\n\n"+getString(R.string.save_image_created)+" "
                + "\n"
                + getResources().getString(R.string.app_name)
                + " App\n\nDownload app now to make awesome image !\n\n"
                + " https://play.google.com/store/apps/details?id="
                + getPackageName().toLowerCase(Locale.ENGLISH);

        requestStoragePermission();
        // The item's url is both the favourite key and the last path segment of the download url.
        String imgName = shayaris.get(viewPager.getCurrentItem()).getUrl();
        switch (view.getId()) {
            case R.id.lnrDownload:
                downloadOrShare = 9;
                break;
            case R.id.lnrLike:
                FavouriteManager db = new FavouriteManager(SingleShayariImage.this);
                boolean isSucces = false;
                String text = "";
                // A count of one or more means the item is already a favourite, so the tap removes
                // it; otherwise it adds it, which makes the button a toggle.
                if (db.getFavouriteCount(String.valueOf(shayaris.get(viewPager.getCurrentItem()).getUrl())) >= 1) {
                    isSucces = db.removeFavourite(String.valueOf(shayaris.get(viewPager.getCurrentItem()).getUrl()));
                    text = "Removed from favourite";
                    // The heart icon and the toast change only when the database call reports
                    // success; a failed call leaves the UI as it was.
                    if (isSucces) {
                        likeImage.setImageResource(R.drawable.ic_heart_vector);
                    }
                } else {
                    isSucces = db.addFavourite(imgName);
                    text = "Added to favourite";
                    if (isSucces) {
                        likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
                    }
                }

                if (isSucces) {
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
                // The return skips downloadOrApply, because liking needs no local file.
                return;
            case R.id.lnrSetBG:

                downloadOrShare = 12;
                break;
            case R.id.lnrShare:
                downloadOrShare = 4;
                break;
            case R.id.lnrWhatsapp:
                downloadOrShare = 1;
                break;
            default:
                return;
        }
        // For example, the share button sets 4; if the file exists, downloadOrApply passes it to
        // shareImage(4, file), which matches neither 1 nor 2 and opens the chooser.
        downloadOrApply(downloadOrShare);
    }

    String rootCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_shayari_image);

        // This binds banner_container through SingleShayariImage_ViewBinding.
        ButterKnife.bind(SingleShayariImage.this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textTitle = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        // The category extra is shown as the title and is also a path segment in every image url.
        textTitle.setText(getIntent().getStringExtra("category"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        app = ((SBApp) getApplication());

        likeImage = findViewById(R.id.imgLike);
        downloadLayout = findViewById(R.id.lnrDownload);
        whatsappLayout = findViewById(R.id.lnrWhatsapp);
        likeLayout = findViewById(R.id.lnrLike);
        setWallpaperLayout = findViewById(R.id.lnrSetBG);
        shareLayout = findViewById(R.id.lnrShare);


        downloadLayout.setOnClickListener(SingleShayariImage.this);
        whatsappLayout.setOnClickListener(SingleShayariImage.this);
        likeLayout.setOnClickListener(SingleShayariImage.this);
        setWallpaperLayout.setOnClickListener(SingleShayariImage.this);
        shareLayout.setOnClickListener(SingleShayariImage.this);
        requestStoragePermission();

        // The items come from the application object, not the intent, so that list must already be
        // filled when this activity starts.
        shayaris = app.getItems();
        new BannerAdLoader(SingleShayariImage.this,banner_container,1);
        rootCategory = getIntent().getStringExtra("RootCategory");
        // The 'id' extra is the starting index in shayaris; if it is missing, the pager starts at
        // 0.
        startPosition = getIntent().getIntExtra("id", 0);
        adapter = new ShayariPagerAdapter(SingleShayariImage.this, shayaris);
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);


        FavouriteManager db = new FavouriteManager(SingleShayariImage.this);

        // Sets the heart for the starting item. This needs a non-empty list, because get on an
        // empty list throws IndexOutOfBoundsException.
        if (db.getFavouriteCount(String.valueOf(shayaris.get(viewPager.getCurrentItem()).getUrl())) >= 1)
            likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
        else likeImage.setImageResource(R.drawable.ic_heart_vector);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // This runs on every scroll state change (dragging, settling and idle), so one
                // swipe can run several ad checks and database lookups. Reading getCurrentItem
                // here keeps the heart matched to the visible page.
                app.showAdOnAction();
                FavouriteManager db = new FavouriteManager(SingleShayariImage.this);
                if (db.getFavouriteCount(String.valueOf(shayaris.get(viewPager.getCurrentItem()).getUrl())) >= 1)
                    likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
                else likeImage.setImageResource(R.drawable.ic_heart_vector);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

    }

    /**
     * Each page is the inflated root view itself, so the object instantiateItem returns is the
     * view that isViewFromObject and destroyItem receive.
     */
    public class ShayariPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater layoutInflater;
        ArrayList<ShayariItem> shayaris;

        public ShayariPagerAdapter(Context context, ArrayList<ShayariItem> items) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            shayaris = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of a NullPointerException.
            return shayaris != null ? shayaris.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast assumes the root of shayari_single_image is a FrameLayout; any other root
            // type would throw ClassCastException here and in destroyItem.
            return view == ((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false because the view is added to the container explicitly below.
            View itemView = layoutInflater.inflate(R.layout.shayari_single_image, container, false);
            final ProgressBar progressBar = itemView.findViewById(R.id.loadingProgress);
            ImageView imgShayari = itemView.findViewById(R.id.imgSingle);

            RequestOptions requestOptions = new RequestOptions().centerInside();
            requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
            // paging back to an image does not fetch it again.
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Built the same way as the url in downloadOrApply, so the page shown and the file
            // later saved refer to the same image.
            String url = "http://content.example/webservice/" + getIntent().getStringExtra("RootCategory") + "/" + getIntent().getStringExtra("category") + "/" + shayaris.get(position).getUrl();

            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            request.apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH));
            request.transition(DrawableTransitionOptions.withCrossFade());

            // Both callbacks only hide the spinner and return false, so Glide still puts the
            // loaded drawable, or its failure handling, on the ImageView itself.
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("====", "onLoadFailed: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });

            request.into(imgShayari);

            // PagerAdapter expects instantiateItem to add the page to the container itself.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }


    }


    // Mode 1 shares to WhatsApp, 2 to Instagram, anything else opens a chooser
    private void shareImage(final int shareModeDownload, File path) {
        // FileProvider turns the file into a content uri that the receiving app can read; the
        // authority string must match a provider declared for this app.
        Uri contentUri = FileProvider.getUriForFile(SingleShayariImage.this, "com.milavia.app.videostatusforsocialmedia.provider", path);

        String shareText = "\n\n"+getString(R.string.save_image_created)
                + " App\n\nDownload app get awesome video status !\n\n"
                + " https://play.google.com/store/apps/details?id="
                + getPackageName().toLowerCase(Locale.ENGLISH);

        if (shareModeDownload == 1) {
            try {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                // Limiting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which the catch turns into a
                // toast.
                share.setPackage("com.whatsapp");
                share.setType("image/*");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(share);

            } catch (ActivityNotFoundException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleShayariImage.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (shareModeDownload == 2) {
            try {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                share.setType("image/*");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(share);

            } catch (ActivityNotFoundException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleShayariImage.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {

            try {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);

                share.setType("image/*");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(share, "Share Using...."));

            } catch (ActivityNotFoundException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleShayariImage.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }


    }


    // Uses the local copy if present (mode 12 sets it as wallpaper, 9 confirms the download, others
    // share it), otherwise downloads it first
    private void downloadOrApply(final int shareMode) {
        // Files go in a folder named after the app at the root of external storage; mkdirs runs
        // only when the folder is missing.
        File dir = new File(Environment.getExternalStorageDirectory()
                + "/"
                + getResources().getString(R.string.app_name));

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String url = "http://content.example/webservice/" + rootCategory + "/" + getIntent().getStringExtra("category") + "/" + shayaris.get(viewPager.getCurrentItem()).getUrl();
        // URLUtil.guessFileName takes the name mostly from the url's last path segment, so whether
        // this file exists decides between using the local copy and downloading.
        File file = new File(dir, URLUtil.guessFileName(url, null, null));
        if (file.exists()) {


            if (shareMode == 12) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The whole file is decoded at full size in ARGB_8888, four bytes per pixel; for
                // example, a 1080x1920 image takes 1080*1920*4 = 8,294,400 bytes, about 8.3 MB.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                final WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());
                try {
                    // setBitmap runs on the calling thread, so the wallpaper is applied before
                    // this click handler returns.
                    myWallpaperManager.setBitmap(bitmap);
                    Toast.makeText(SingleShayariImage.this, "wallpaper changed !", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SingleShayariImage.this, "The wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }


            } else if (shareMode == 9) {
                // Mode 9 only confirms the path, because the file is already saved.
                Toast.makeText(SingleShayariImage.this, "Saved to " + file, Toast.LENGTH_SHORT).show();
            } else {

                shareImage(shareMode, file);
            }

        } else {

            // The dialog gets the same guessed name and the mode. Once it calls shareTo,
            // downloadOrApply runs again, finds the file and takes the branch above.
            downloadFragment = DPDownloadFragments.newInstance(url, URLUtil.guessFileName(url, null, null), shareMode);
            downloadFragment.setCancelable(true);
            // setCancelable(true) lets the user dismiss the dialog, in which case shareTo may not
            // be called and no action follows.
            downloadFragment.show(getSupportFragmentManager(), "showSpeed");

        }

    }

    /**
     * DPDownloadFragments calls this once the current picture is saved.
     */
    @Override
    public void shareTo(int choice, String url) {
        // Passing choice back runs the original mode on the file that now exists; the url argument
        // is not used.
        downloadOrApply(choice);
    }

    @Override
    public void showMessage(String message) {
        // This lets the download dialog report messages to the user through this activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                }
                return;
            }
        }




}
