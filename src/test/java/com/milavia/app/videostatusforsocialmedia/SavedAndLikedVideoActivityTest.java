/*
 * Opens Saved from Home's tile and checks its two tabs: files in the save folder and favourite
 * text statuses from the status database. `openSaved` returns the activity controller, so a test
 * can pause and resume the screen and see the favourites reloaded.
 */
package com.milavia.app.videostatusforsocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import alveren.activity.OfflineSingleDPActivity;
import statuslib.database.StatusDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SavedAndLikedVideoActivityTest extends TestSupport {

    /** Home's Saved tile. */
    private static ActivityController<SavedAndLikedVideoActivity> openSaved() throws Exception {
        startHome().findViewById(R.id.mnSavedShayari).performClick();
        Intent intent = nextStarted();
        assertEquals(SavedAndLikedVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Built through a controller instead of `start`, so the test can later pause and resume
        // the same screen.
        return Robolectric.buildActivity(SavedAndLikedVideoActivity.class, intent).setup();
    }

    @Test
    public void savedPicturesAndVideosAreListedAndATapOpensTheViewerAtThatFile() throws Exception {
        File folder = saved("");
        // `mkdirs` returning true also shows that the folder did not exist before the test.
        assertTrue(folder.mkdirs());
        // Only a.png and b.mp4 are listed; the text file and the upper-case .JPG are left out,
        // giving two rows.
        for (String name : new String[] {"a.png", "b.mp4", "notes.txt", "c.JPG"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        RecyclerView list = openSaved().get().findViewById(R.id.rvListing);
        assertEquals(2, list.getAdapter().getItemCount());

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent viewer = nextStarted();
        assertEquals(OfflineSingleDPActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("id", -1));
        ArrayList<String> items = viewer.getStringArrayListExtra("items");
        // Both paths must be in the list handed to the viewer, but their order is not fixed, so
        // the row's name is checked against the entry at its own position.
        assertTrue(items.containsAll(Arrays.asList(new File(folder, "a.png").getPath(), new File(folder, "b.mp4").getPath())));
        assertEquals(new File(items.get(1)).getName(), ((TextView) row.findViewById(R.id.txtName)).getText());
    }

    @Test
    public void favouriteStatusesAreListedAndOnesAddedMeanwhileShowOnReturn() throws Exception {
        StatusDatabaseHelper favourites = new StatusDatabaseHelper(RuntimeEnvironment.getApplication());
        favourites.addFavourite("Keep smiling");
        ActivityController<SavedAndLikedVideoActivity> saved = openSaved();
        ((ViewPager) saved.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = saved.get().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        favourites.addFavourite("Dream big");
        // A favourite added while the screen is open appears only after pausing and resuming;
        // idling lets the reload finish before the count is read.
        saved.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dream big", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText());
    }

    /**
     * With nothing saved and no favourites, the pictures tab shows its empty message, and the
     * status list is hidden behind its no-data layout.
     */
    @Test
    public void emptyTabsSayThereIsNothingYet() throws Exception {
        SavedAndLikedVideoActivity saved = openSaved().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.noFrameAvailable).getVisibility());
        assertEquals(saved.getString(R.string.no_picture_found), ((TextView) saved.findViewById(R.id.txtMsg)).getText());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.recycler_view).getVisibility());
    }
}
