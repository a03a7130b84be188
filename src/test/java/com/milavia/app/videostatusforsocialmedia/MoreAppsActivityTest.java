/*
 * Opens More apps from Home's drawer and checks its grid of the developer's apps, each of which
 * links to its store listing. The list is cached as a JSON file with a stored expiry, so the tests
 * rewrite the file and then expire it to see which source fills the grid.
 */
package com.milavia.app.videostatusforsocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.milavia.app.videostatusforsocialmedia.util.PrefsManager;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Each test reaches the screen through the drawer, as a user would, via `openMoreApps`.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest extends TestSupport {

    /** The drawer's More apps item; waits for the grid to fill. */
    private static RecyclerView openMoreApps(int count) throws Exception {
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mnMoreApps, 0);
        MoreAppsActivity moreApps = start(MoreAppsActivity.class, nextStarted());
        RecyclerView grid = moreApps.findViewById(R.id.recycler_view);
        // Waits for both the adapter count and the laid-out children, so callers can read cells
        // straight away; when the grid is filled the loading spinner must be gone.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        assertEquals(View.GONE, moreApps.findViewById(R.id.progress).getVisibility());
        return grid;
    }

    @Test
    public void theDevelopersAppsShowInAGridAndATapOpensTheirListing() throws Exception {
        RecyclerView grid = openMoreApps(2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        CharSequence name = ((TextView) cell.findViewById(R.id.txtAppName)).getText();
        cell.performClick();
        // The stub serves two apps in no fixed order, so the expected package follows from the
        // name in the first cell.
        assertEquals("market://details?id=com.example." + (name.equals("Quotes") ? "quotes" : "jokes"),
                nextStarted().getDataString());
    }

    @Test
    public void theListIsKeptForADayThenFetchedAgain() throws Exception {
        File kept = new File(openMoreApps(2).getContext().getCacheDir(), "more_apps.json");
        assertTrue(kept.exists());
        // A one-app list the stub never serves, so a single cell proves that the grid was read
        // from this file.
        FileUtils.writeStringToFile(kept,
                "[{\"icon_url\":\"\",\"package_name\":\"com.example.kept\",\"app_name\":\"Kept\"}]", "UTF-8");
        RecyclerView grid = openMoreApps(1);
        assertEquals("Kept", ((TextView) grid.getChildAt(0).findViewById(R.id.txtAppName)).getText());

        // A negative expiry makes the kept file stale, so the next opening fetches the two served
        // apps again.
        new PrefsManager(grid.getContext()).setExpiryTime("more_apps", -1);
        openMoreApps(2);
    }
}
