/*
 * Keeps favourite status texts in one SQLite table; StatusAdapter checks, adds and removes them by
 * exact text, and getFavouriteStatuses lists them in insert order.
 */
package statuslib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite text statuses, one row per status text.
 */
public class StatusDatabaseHelper extends SQLiteOpenHelper {
    public StatusDatabaseHelper(Context context) {
        super(context, "status.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status has no unique constraint; duplicates are avoided only because callers check
        // getFavouriteCount before adding.
        db.execSQL("CREATE TABLE favourite(_id INTEGER PRIMARY KEY, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so all saved favourites are lost.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }

    /**
     * Columns "_id" and "status", oldest first.
     */
    public Cursor getFavouriteStatuses() {
        return getReadableDatabase().query("favourite", new String[]{"_id", "status"}, null, null, null, null, "_id");
    }

    public int getFavouriteCount(String status) {
        // Counts matching rows by reading them, then closes the cursor; with duplicates the count
        // can be more than 1.
        Cursor cursor = getReadableDatabase().query("favourite", new String[]{"_id"}, "status = ?", new String[]{status}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public boolean addFavourite(String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // insert returns -1 on failure, which becomes false.
        return getWritableDatabase().insert("favourite", null, values) != -1;
    }

    public boolean removeFavourite(String status) {
        // Deletes every row with this text, so duplicates are all removed at once.
        return getWritableDatabase().delete("favourite", "status = ?", new String[]{status}) > 0;
    }
}
