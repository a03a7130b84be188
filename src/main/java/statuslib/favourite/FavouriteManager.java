/*
 * Stores liked picture names in one SQLite table, with count, add and remove helpers keyed by
 * exact name.
 */
package statuslib.favourite;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The pictures the user liked, kept by name in SQLite.
 */
public class FavouriteManager extends SQLiteOpenHelper {

    public FavouriteManager(Context context) {
        super(context, "favourite_pictures.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so a second insert of the same name fails and addFavourite
        // returns false.
        db.execSQL("CREATE TABLE favourite (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getFavouriteCount(String name) {
        // Counts without reading rows; with name as the key the result is always 0 or 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "favourite", "name = ?", new String[]{name});
    }

    public boolean addFavourite(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        return getWritableDatabase().insert("favourite", null, values) != -1;
    }

    public boolean removeFavourite(String name) {
        // True when a row was deleted, false when the name was not stored.
        return getWritableDatabase().delete("favourite", "name = ?", new String[]{name}) > 0;
    }
}
