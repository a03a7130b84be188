/*
 * Drives the Jokes & DP screens, the photo shayari and sticker pickers and the full-screen picture
 * viewer against the stub web service, one user journey per test. Each screen is started by hand
 * from the intent the previous click recorded: a click only records its intent, `nextStarted`
 * takes that intent, and `start` opens the next screen with it. List screens load asynchronously,
 * so tests wait on `listOf` or `waitFor` before reading adapters. Cached JSON in the cache folder,
 * expiry times in shared preferences, downloaded files in the save folder and the item list held
 * by `SBApp` carry state from one screen or step to the next.
 */
package alveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import alveren.activity.AllDPCategories;
import alveren.activity.DPMainCategoryForAppLoader;
import alveren.activity.DPSingleCategory;
import alveren.activity.SingleShayariImage;
import fenretec.OnlinePictureDataActivity;
import statuslib.favourite.FavouriteManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jokes & DP, photo shayari and GIF pictures on the stub web service.
 */
@RunWith(RobolectricTestRunner.class)
public class JokesDpAndPicturesTest extends TestSupport {

    /**
     * Waits until the list has an adapter or the empty-state frame is showing, so it also returns
     * an empty or adapter-less list when a screen finds nothing; callers then read either the rows
     * or the message.
     */
    static RecyclerView listOf(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null || activity.findViewById(R.id.noFrameAvailable).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * The Jokes/Funny category that the stub serves two pictures for; callers can overwrite the
     * "category" extra, as the empty-list test does with "Family".
     */
    static Intent funny() {
        return new Intent().putExtra("category", "Funny").putExtra("RootCategory", "Jokes")
                .putExtra("imgUrl", "http://content.example/webservice/Jokes/Funny/1.png");
    }

    /**
     * Walks the three levels, main tiles, then sub-categories, then pictures, and expects two
     * entries at each level from the stub data.
     */
    @Test
    public void theDrawersScreenLeadsThroughACategoryToItsPictures() throws Exception {
        DPMainCategoryForAppLoader main = start(DPMainCategoryForAppLoader.class, new Intent());
        assertEquals("All Jokes & DP Category", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView tiles = listOf(main, R.id.recycler_view);
        assertEquals(2, tiles.getAdapter().getItemCount());

        // The click only records an intent, so the test asserts its target class before starting
        // that screen itself.
        row(tiles, "Jokes").performClick();
        Intent intent = nextStarted();
        assertEquals(AllDPCategories.class.getName(), intent.getComponent().getClassName());
        AllDPCategories categories = start(AllDPCategories.class, intent);
        assertEquals("Jokes", ((TextView) categories.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView subTiles = listOf(categories, R.id.recycler_view);
        assertEquals(2, subTiles.getAdapter().getItemCount());

        row(subTiles, "Funny jokes").performClick();
        intent = nextStarted();
        assertEquals("Jokes", intent.getStringExtra("RootCategory"));
        DPSingleCategory single = start(DPSingleCategory.class, intent);
        RecyclerView rows = listOf(single, R.id.rvCategory);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(row(rows, "Funny"));
    }

    /**
     * Covers the list cache: the first load writes the JSON file and an expiry, a later start
     * inside that time reads the file, and a stale expiry forces a new fetch.
     */
    @Test
    public void aListIsKeptHalfAnHourThenAskedForAgain() throws Exception {
        listOf(start(DPMainCategoryForAppLoader.class, new Intent()), R.id.recycler_view);
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "dp_main_category.json");
        assertTrue(Files.readString(cache.toPath()).contains("\"name\":\"Jokes\""));
        // The expiry is stored under the same key as the file's base name; 30 * 60 * 1000 =
        // 1,800,000 ms after now, within 5 s for the time the load took.
        long expiry = app.getSharedPreferences("app_vbuzz", Context.MODE_PRIVATE).getLong("dp_main_category", 0);
        assertEquals(System.currentTimeMillis() + 30 * 60 * 1000, expiry, 5000);

        // A one-entry file that the stub never serves, so a count of 1 can only come from the
        // cache; the adapter is read straight after start, with no wait, so the cached list is
        // expected to be in place by then.
        Files.writeString(cache.toPath(), "[{\"id\":7,\"name\":\"Kept\",\"url\":\"\"}]");
        DPMainCategoryForAppLoader fromCache = start(DPMainCategoryForAppLoader.class, new Intent());
        assertEquals(1, ((RecyclerView) fromCache.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // A negative expiry puts the stored time in the past, so the next start ignores the file,
        // fetches the two served entries and rewrites the cache.
        new PrefsManager(app).setExpiryTime("dp_main_category", -0.5f);
        RecyclerView fetched = listOf(start(DPMainCategoryForAppLoader.class, new Intent()), R.id.recycler_view);
        assertEquals(2, fetched.getAdapter().getItemCount());
        assertTrue(Files.readString(cache.toPath()).contains("Jokes"));
    }

    /**
     * Covers the empty states and a failed download: an empty sub-category list, an empty picture
     * list, and a share of a picture the stub does not serve.
     */
    @Test
    public void emptyListsAndAFailedDownloadSaySo() throws Exception {
        AllDPCategories noCategories = start(AllDPCategories.class,
                new Intent().putExtra("category_name", "DP").putExtra("category_id", 2));
        listOf(noCategories, R.id.recycler_view);
        assertEquals("No DP Available", ((TextView) noCategories.findViewById(R.id.txtMsg)).getText().toString());

        DPSingleCategory noPictures = start(DPSingleCategory.class, funny().putExtra("category", "Family"));
        listOf(noPictures, R.id.rvCategory);
        assertEquals("No DP Available", ((TextView) noPictures.findViewById(R.id.txtMsg)).getText().toString());

        DPSingleCategory single = start(DPSingleCategory.class, funny());
        listOf(single, R.id.rvCategory);
        // The download runs in the background, so the test waits for the failure toast and then
        // checks that no partial file was left under that name.
        single.shareTo(8, "http://content.example/webservice/Jokes/Funny/missing.png");
        waitFor(() -> "Download failed !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("missing.png").exists());
    }

    /**
     * The row's WhatsApp button first checks that the package is installed; once it is, it
     * downloads the picture and only then starts the share, which is why the test waits for a
     * started activity.
     */
    @Test
    public void aRowsButtonsShareThePictureDownloadingItFirst() throws Exception {
        DPSingleCategory single = start(DPSingleCategory.class, funny());
        RecyclerView rows = listOf(single, R.id.rvCategory);
        View row = rows.getChildAt(0);

        row.findViewById(R.id.lnrWhatsapp).performClick();
        assertEquals("Whatsapp is not installed !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        install("com.whatsapp");
        row.findViewById(R.id.lnrWhatsapp).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider, and its last segment names the
        // downloaded file in the save folder.
        assertEquals("com.milavia.app.videostatusforsocialmedia.provider", stream.getAuthority());
        String name = stream.getLastPathSegment();
        assertTrue(Files.size(saved(name).toPath()) > 0);
    }

    /**
     * The two stub pictures are copied into the save folder beforehand, so no button needs to
     * download, and each started intent can be read at once without waiting.
     */
    @Test
    public void eachActionCodeGoesToItsTarget() throws Exception {
        File folder = saved("");
        folder.mkdirs();
        for (String name : new String[]{"1.png", "2.png"}) {
            Files.copy(new File("stubs/webservice/data/files/Jokes/Funny/" + name).toPath(), new File(folder, name).toPath());
        }
        install("com.instagram.android", "com.facebook.katana");
        DPSingleCategory single = start(DPSingleCategory.class, funny());
        View row = listOf(single, R.id.rvCategory).getChildAt(0);
        row.findViewById(R.id.lnrInsta).performClick();
        Intent shared = nextStarted();
        assertEquals("com.instagram.android", shared.getPackage());
        assertEquals("image/*", shared.getType());
        for (int button : new int[]{R.id.lnrFacebook, R.id.lnrMore}) {
            row.findViewById(button).performClick();
            shared = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
            assertEquals("image/*", ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        }

        row.performClick();
        SingleShayariImage viewer = start(SingleShayariImage.class, nextStarted());
        viewer.findViewById(R.id.lnrWhatsapp).performClick();
        shared = nextStarted();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("image/*", shared.getType());
        viewer.findViewById(R.id.lnrShare).performClick();
        shared = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        assertEquals("image/*", ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The saved name is taken from the item list the viewer shares through `SBApp`, at the
        // pager's current page.
        viewer.findViewById(R.id.lnrDownload).performClick();
        ViewPager pager = viewer.findViewById(R.id.container);
        String name = ((SBApp) viewer.getApplication()).getItems().get(pager.getCurrentItem()).getUrl();
        assertEquals("Saved to " + saved(name), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.lnrSetBG).performClick();
        assertEquals("wallpaper changed !", ShadowToast.getTextOfLatestToast());
        assertNotNull(Wallpaper.bitmap);
        assertNull(viewer.getSupportFragmentManager().findFragmentByTag("showSpeed"));
    }

    /**
     * Reads one pixel of the like icon, so liked and not-liked states are compared by colour. It
     * needs a bitmap drawable at least 25 pixels on each side.
     */
    static int heartColour(Activity viewer) {
        return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imgLike)).getDrawable()).getBitmap().getPixel(24, 24);
    }

    /**
     * Opens the viewer on the second row, likes the picture, swipes away and back to check that
     * the heart follows each picture, unlikes it, and then sets it as wallpaper.
     */
    @Test
    public void theViewerLikesSwipesAndSetsTheWallpaper() throws Exception {
        DPSingleCategory single = start(DPSingleCategory.class, funny());
        listOf(single, R.id.rvCategory).getChildAt(1).performClick();
        Intent intent = nextStarted();
        SingleShayariImage viewer = start(SingleShayariImage.class, intent);
        ViewPager pager = viewer.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        // The "id" extra is the tapped row's position, and the pager opens on that page.
        assertEquals(intent.getIntExtra("id", -1), pager.getCurrentItem());
        String name = ((SBApp) viewer.getApplication()).getItems().get(pager.getCurrentItem()).getUrl();
        int notLiked = heartColour(viewer);

        viewer.findViewById(R.id.lnrLike).performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new FavouriteManager(viewer).getFavouriteCount(name));
        int liked = heartColour(viewer);
        assertTrue(liked != notLiked);

        // Drags one full page width towards whichever neighbour exists: from page 0 a negative
        // drag moves to page 1, and from any other page a positive drag moves back. With two
        // pages, the two drags end on the liked page again. Idling one second lets the page finish
        // settling before the heart is read.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getCurrentItem() == 0 ? -pager.getWidth() : pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(notLiked, heartColour(viewer));
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getCurrentItem() == 0 ? -pager.getWidth() : pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(liked, heartColour(viewer));

        viewer.findViewById(R.id.lnrLike).performClick();
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new FavouriteManager(viewer).getFavouriteCount(name));
        assertEquals(notLiked, heartColour(viewer));

        // The file is not in the save folder yet, so setting the wallpaper downloads it first; the
        // test waits for the toast and then expects the file on disk.
        viewer.findViewById(R.id.lnrSetBG).performClick();
        waitFor(() -> "wallpaper changed !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved(name).exists());
    }

    /**
     * With flag 1 the picture screen shows tabs whose first tab, "Love", holds two pictures, and a
     * tap opens the viewer; with flag 3 a tap returns a sticker file to the caller instead of
     * opening anything.
     */
    @Test
    public void picturesOfAKindOpenInTheViewerOrComeBackAsAStickerFile() throws Exception {
        OnlinePictureDataActivity photos = start(OnlinePictureDataActivity.class, new Intent().putExtra("pictureDataFlag", 1));
        RecyclerView grid = photos.findViewById(R.id.rvPicture);
        waitFor(() -> grid.getAdapter() != null);
        TabLayout tabs = photos.findViewById(R.id.tabs);
        assertEquals("Love", tabs.getTabAt(0).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(SingleShayariImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
        // "RootCategory" is the flag passed in, as a string, and "category" is the selected tab's
        // name.
        assertEquals("1", intent.getStringExtra("RootCategory"));
        assertEquals("Love", intent.getStringExtra("category"));
        assertEquals("2.png", ((SBApp) photos.getApplication()).getItems().get(1).getUrl());

        // Selecting the second tab loads its list, which the stub leaves empty, so the screen
        // shows its no-picture message.
        tabs.getTabAt(1).select();
        waitFor(() -> photos.findViewById(R.id.txtMsg).getVisibility() == View.VISIBLE);
        assertEquals("No Picture Available", ((TextView) photos.findViewById(R.id.txtMsg)).getText().toString());

        OnlinePictureDataActivity stickers = start(OnlinePictureDataActivity.class, new Intent().putExtra("pictureDataFlag", 3));
        RecyclerView stickerGrid = stickers.findViewById(R.id.rvPicture);
        waitFor(() -> stickerGrid.getAdapter() != null);
        stickerGrid.getChildAt(0).performClick();
        // The sticker is written to a file before the screen finishes; its path comes back in the
        // result and must point to a non-empty file.
        waitFor(stickers::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        String path = shadowOf(stickers).getResultIntent().getStringExtra("sticker_path");
        assertTrue(new File(path).length() > 0);
        assertNull(nextStarted());
    }
}
