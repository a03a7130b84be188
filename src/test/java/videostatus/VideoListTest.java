package videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Video categories and the videos of one category, on the stub web service.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Retrofit calls back on the main thread on a device, which it tells by java.vm.name "Dalvik";
     * here its Android platform is put in place by hand.
     */
    static void retrofitCallsBackOnTheMainThread() throws Exception {
        Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(platform), unsafe.staticFieldOffset(platform), android.newInstance());
    }

    @Before
    public void setUp() throws Exception {
        retrofitCallsBackOnTheMainThread();
    }

    /** The row of the list that shows the text, after the list has been laid out. */
    static RecyclerView.ViewHolder rowShowing(RecyclerView list, String text) throws InterruptedException {
        VideoPlayTest.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (VideoPlayTest.shows(holder.itemView, text)) return holder;
        }
        throw new AssertionError("no row shows " + text);
    }

    static OnlineSingleVideoCategory openCategory(String name) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        OnlineVideoCategoryActivity categories = Robolectric.buildActivity(OnlineVideoCategoryActivity.class,
                new Intent(app, OnlineVideoCategoryActivity.class)).setup().get();
        rowShowing(categories.recyclerView, name).itemView.performClick();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        return Robolectric.buildActivity(OnlineSingleVideoCategory.class, opened).setup().get();
    }

    @Test
    public void theCategoriesComeFromTheServiceAndATileOpensItsVideos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnlineVideoCategoryActivity activity = Robolectric.buildActivity(OnlineVideoCategoryActivity.class,
                new Intent(app, OnlineVideoCategoryActivity.class)).setup().get();
        rowShowing(activity.recyclerView, "Full screen").itemView.performClick();

        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineSingleVideoCategory.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("category"));
        assertEquals("Full screen", opened.getStringExtra("category_name"));
        assertEquals(1, opened.getIntExtra("is_full_screen", 0));
    }

    @Test
    public void aListCategoryOpensTheListPlayerAndAFullScreenOneTheGridAndThePortraitPlayer() throws Exception {
        OnlineSingleVideoCategory list = openCategory("Love");
        assertFalse(list.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        rowShowing(list.recyclerView, "Purple").itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlineVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("ID"));
        assertEquals("Purple", play.getStringExtra("TITLE"));
        assertEquals("8", play.getStringExtra("txtTotalView"));
        assertEquals("1", play.getStringExtra("txtTotalLike"));
        assertEquals("http://content.example/webservice/videos/clip2.mp4", play.getStringExtra("download_url"));

        OnlineSingleVideoCategory grid = openCategory("Full screen");
        assertTrue(grid.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        rowShowing(grid.recyclerView, "Orange").itemView.performClick();
        play = shadowOf(grid).getNextStartedActivity();
        assertEquals(OnlinePortraitVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("http://content.example/webservice/videos/clip1.mp4", play.getStringExtra("download_url"));
    }

    @Test
    public void aSwipeReloadsTheVideosOnlineAndOnlyToastsOffline() throws Exception {
        OnlineSingleVideoCategory activity = openCategory("Love");
        rowShowing(activity.recyclerView, "Orange");
        RecyclerView.Adapter first = activity.recyclerView.getAdapter();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh);

        activity.swipeRefresh.setRefreshing(true);
        refresh.onRefresh();
        VideoPlayTest.waitFor(() -> activity.recyclerView.getAdapter() != first);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.swipeRefresh.setRefreshing(true);
        refresh.onRefresh();
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals("No Internet Connection ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFifthCategoryAndEveryNinthGridVideoSpanBothColumns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnlineVideoCategoryActivity categories = Robolectric.buildActivity(OnlineVideoCategoryActivity.class,
                new Intent(app, OnlineVideoCategoryActivity.class)).setup().get();
        GridLayoutManager.SpanSizeLookup spans = categories.layoutManager.getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(5));
        assertEquals(2, spans.getSpanSize(9));

        OnlineSingleVideoCategory grid = openCategory("Full screen");
        spans = grid.gridLayoutManager.getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(7));
        assertEquals(2, spans.getSpanSize(8));
        assertEquals(1, spans.getSpanSize(9));
        assertEquals(2, spans.getSpanSize(17));
    }
}
