/*
 * Drives AllCategories through its three levels on the test web service, started both from Home's
 * tile and from the portrait editor's request, and checks sharing, favourites and the empty-list
 * messages. One activity shows main categories, then categories, then statuses, so the helpers
 * find rows by their text in the same list, and back steps up one level until the screen finishes.
 * Each next screen is built from the intent the previous one started.
 */
package statuslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import statuslib.database.StatusDatabaseHelper;
import stickerviewlib.StickerView;
import stickerviewlib.TextSticker;
import talvelin.AddTextActivity;
import talvelin.PortraitPhotoFrameActivity;

/**
 * Text status on the stub web service: main categories -> categories -> statuses, from Home's tile
 * and for the editor's result; share, favourite, empty lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStatusTest extends TestSupport {

    /**
     * The same recycler view holds every level's rows, so a row is found by its text once the web
     * answer fills the list.
     */
    static View row(AllCategories screen, String text) throws InterruptedException {
        return row((RecyclerView) screen.findViewById(R.id.recycler_view), text);
    }

    static String message(AllCategories screen) throws InterruptedException {
        TextView txtMsg = screen.findViewById(R.id.txtMsg);
        // isShown is true only when the view and all its ancestors are visible, so the message is
        // read only after the empty answer has arrived.
        waitFor(txtMsg::isShown);
        return txtMsg.getText().toString();
    }

    static AllCategories open(Intent intent) {
        return start(AllCategories.class, intent);
    }

    @Test
    public void homesTileLeadsToStatusesThatShareAsTextAndBackGoesUpAStep() throws Exception {
        startHome().findViewById(R.id.mnTextStatus).performClick();
        AllCategories screen = open(nextStarted());
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        View status = row(screen, "You are my today and all of my tomorrows.");

        status.findViewById(R.id.txtShare).performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT carries the send intent with the
        // status as plain text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("You are my today and all of my tomorrows.", share.getStringExtra(Intent.EXTRA_TEXT));
        // Opened from Home, tapping a status leaves the screen open, unlike the editor's request
        // below.
        status.performClick();
        assertFalse(screen.isFinishing());

        // Each back shows the level above: first categories, then main categories; one more back
        // finishes the screen.
        screen.onBackPressed();
        row(screen, "Missing you");
        screen.onBackPressed();
        row(screen, "Life");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEditorGetsTheTappedStatusAsShayariAndAddsItAsATextSticker() throws Exception {
        // The editor gets the picture's path under imagepath and isFromBorderFeather 2, the value
        // the eraser's result also carries.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PortraitPhotoFrameActivity.class)
                .putExtra("imagepath", picture(Color.RED, 40, 60).getPath()).putExtra("isFromBorderFeather", 2);
        PortraitPhotoFrameActivity editor = start(PortraitPhotoFrameActivity.class, edit);
        editor.findViewById(R.id.lnrStatus).performClick();
        Intent status = startedFor(editor, 28);
        assertEquals(AllCategories.class.getName(), status.getComponent().getClassName());

        AllCategories screen = open(status);
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        String text = "Every love story is beautiful, but ours is my favourite.";
        row(screen, text).performClick();
        // Opened for a result, tapping a status finishes the screen with RESULT_OK and puts the
        // status in its result intent.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The result is fed back by hand; the editor then asks AddTextActivity for the text with
        // request 11 and passes the status as quote.
        shadowOf(editor).receiveResult(status, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Intent write = startedFor(editor, 11);
        assertEquals(AddTextActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(text, write.getStringExtra("quote"));
        // AddTextActivity's answer is replaced by an intent with only the text extra; the editor
        // makes a sticker of it and shows its operation bar.
        shadowOf(editor).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("text", text));
        assertEquals(text, ((TextSticker) ((StickerView) editor.findViewById(R.id.sticker_view)).getCurrentSticker()).getText());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.operationLinear).getVisibility());
    }

    @Test
    public void aStatusIsAFavouriteOnceAndASecondTapRemovesIt() throws Exception {
        AllCategories screen = open(new Intent().putExtra("isFromFenreTec", 0));
        row(screen, "Love").performClick();
        row(screen, "Sweet").performClick();
        String text = "You are my today and all of my tomorrows.";
        TextView like = row(screen, text).findViewById(R.id.txtLike);
        assertEquals("Favourite", like.getText().toString());

        like.performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Unfavourite", like.getText().toString());
        // The favourite is stored in the status database, so a new helper finds exactly one row,
        // holding the status text; the cursor is closed after use.
        Cursor favourites = new StatusDatabaseHelper(screen).getFavouriteStatuses();
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals(text, favourites.getString(favourites.getColumnIndex("status")));
        favourites.close();

        screen.onBackPressed();
        row(screen, "Sweet").performClick();
        // After leaving and reopening the category the row is bound again and still reads
        // Unfavourite, so the state comes from storage and not from the old view.
        like = row(screen, text).findViewById(R.id.txtLike);
        assertEquals("Unfavourite", like.getText().toString());
        like.performClick();
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        favourites = new StatusDatabaseHelper(screen).getFavouriteStatuses();
        assertEquals(0, favourites.getCount());
        favourites.close();
    }

    @Test
    public void aMainCategoryWithoutCategoriesAndACategoryWithoutStatusesSaySo() throws Exception {
        AllCategories screen = open(new Intent().putExtra("isFromFenreTec", 0));
        row(screen, "Life").performClick();
        // On the test service Life has no categories and Missing you has no statuses; each level
        // shows its own message.
        assertEquals("No Category Available", message(screen));
        screen.onBackPressed();
        row(screen, "Love").performClick();
        row(screen, "Missing you").performClick();
        assertEquals("No Status Available", message(screen));
    }
}
