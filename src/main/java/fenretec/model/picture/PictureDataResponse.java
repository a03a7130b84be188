/*
 * Gson body of a picture list answer; getResults hands back the ShayariItem entries exactly as
 * Gson built them.
 */
package fenretec.model.picture;

import com.google.gson.annotations.SerializedName;

import app.model.ShayariItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class PictureDataResponse implements Serializable {
    @SerializedName("results")
    ArrayList<ShayariItem> results;

    public PictureDataResponse() {
    }

    public ArrayList<ShayariItem> getResults() {
        return results;
    }
}
