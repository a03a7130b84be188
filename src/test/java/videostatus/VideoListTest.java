/*
 * Checks the video category screen and a single category's video list against the stub web
 * service. openCategory starts the category screen, clicks a named row, and starts the
 * single-category screen from the intent that click started, so each test begins from the path a
 * user takes. The tests then check which player a video opens and with which extras, how a swipe
 * reload behaves online, on a failure status and offline, and the grid span sizes.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import com.milavia.app.videostatusforsocialmedia.TestSupport;

/**
 * Video categories and the videos of one category, on the stub web service.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends TestSupport {

    static OnlineSingleVideoCategory openCategory(String name) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        OnlineVideoCategoryActivity categories = start(OnlineVideoCategoryActivity.class, new Intent(app, OnlineVideoCategoryActivity.class));
        row(categories.recyclerView, name).performClick();
        // The intent the click started is both checked and reused to start the next screen, so its
        // extras are exactly what the category screen sent.
        Intent opened = nextStarted();
        assertEquals(OnlineSingleVideoCategory.class.getName(), opened.getComponent().getClassName());
        return start(OnlineSingleVideoCategory.class, opened);
    }

    @Test
    public void aListCategoryOpensTheListPlayerAndAFullScreenOneTheGridAndThePortraitPlayer() throws Exception {
        OnlineSingleVideoCategory list = openCategory("Love");
        assertFalse(list.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        row(list.recyclerView, "Purple").performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlineVideoPlay.class.getName(), play.getComponent().getClassName());
        // The extras are all strings, the view and like counts included.
        assertEquals("2", play.getStringExtra("ID"));
        assertEquals("Purple", play.getStringExtra("TITLE"));
        assertEquals("8", play.getStringExtra("txtTotalView"));
        assertEquals("1", play.getStringExtra("txtTotalLike"));
        assertEquals("http://content.example/webservice/videos/clip2.mp4", play.getStringExtra("download_url"));

        OnlineSingleVideoCategory grid = openCategory("Full screen");
        // A full-screen category shows a grid and opens the portrait player instead of the list
        // player.
        assertTrue(grid.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        row(grid.recyclerView, "Orange").performClick();
        play = shadowOf(grid).getNextStartedActivity();
        assertEquals(OnlinePortraitVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("http://content.example/webservice/videos/clip1.mp4", play.getStringExtra("download_url"));
    }

    @Test
    public void aSwipeReloadsTheVideosOnlineAndOnlyToastsOffline() throws Exception {
        OnlineSingleVideoCategory activity = openCategory("Love");
        row(activity.recyclerView, "Orange");
        // The first adapter is kept so the wait below can tell when the reload has put in a new
        // one.
        RecyclerView.Adapter first = activity.recyclerView.getAdapter();
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a finished swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh);

        activity.swipeRefresh.setRefreshing(true);
        refresh.onRefresh();
        waitFor(() -> activity.recyclerView.getAdapter() != first);
        // An online reload swaps in a new adapter with the two videos and ends the refreshing
        // state.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());

        // a refresh the service answers with a failure status keeps the videos shown
        activity.category = "9";
        refresh.onRefresh();
        waitFor(() -> showing(activity.getWindow().getDecorView(), "Failed With Code 0") != null);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next refresh stops at the connection check. Refreshing is
        // switched off at once, and the only effect is a toast whose text ends in a space.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.swipeRefresh.setRefreshing(true);
        refresh.onRefresh();
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals("No Internet Connection ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryTheServiceDoesNotKnowShowsItsFailureStatus() throws Exception {
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), OnlineSingleVideoCategory.class)
                .putExtra("category", "9").putExtra("category_name", "Gone").putExtra("is_full_screen", 0);
        OnlineSingleVideoCategory activity = start(OnlineSingleVideoCategory.class, unknown);
        waitFor(() -> showing(activity.getWindow().getDecorView(), "Failed With Code 0") != null);
        // Because the first load fails, the list never gets a row.
        assertEquals(0, activity.recyclerView.getChildCount());
    }

    @Test
    public void everyFifthCategoryAndEveryNinthGridVideoSpanBothColumns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnlineVideoCategoryActivity categories = start(OnlineVideoCategoryActivity.class, new Intent(app, OnlineVideoCategoryActivity.class));
        GridLayoutManager.SpanSizeLookup spans = categories.layoutManager.getSpanSizeLookup();
        // The category spans fit positions where position + 1 is a multiple of 5: positions 4 and
        // 9 span both columns, while 3 and 5 take one.
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(5));
        assertEquals(2, spans.getSpanSize(9));

        OnlineSingleVideoCategory grid = openCategory("Full screen");
        spans = grid.gridLayoutManager.getSpanSizeLookup();
        // Grid videos follow the same rule with 9: positions 8 and 17 span two columns, while 7
        // and 9 take one.
        assertEquals(1, spans.getSpanSize(7));
        assertEquals(2, spans.getSpanSize(8));
        assertEquals(1, spans.getSpanSize(9));
        assertEquals(2, spans.getSpanSize(17));
    }
}
