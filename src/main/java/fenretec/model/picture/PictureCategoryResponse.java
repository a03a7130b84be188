/*
 * Gson body of a picture category list answer; getResults hands back the DpCategory entries
 * exactly as Gson built them.
 */
package fenretec.model.picture;

import com.google.gson.annotations.SerializedName;

import app.model.DpCategory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class PictureCategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<DpCategory> results;

    public PictureCategoryResponse() {
    }

    public ArrayList<DpCategory> getResults() {
        return results;
    }
}
