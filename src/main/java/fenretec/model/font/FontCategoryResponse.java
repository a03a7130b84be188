/*
 * Gson body of a font category list answer, carrying QuoteCategory entries that getData hands back
 * as the same list Gson built.
 */
package fenretec.model.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "data" array. getData returns null when the JSON lacks that key.
 */
public class FontCategoryResponse implements Serializable {
    @SerializedName("data")
    ArrayList<QuoteCategory> data;

    public FontCategoryResponse() {
    }

    public ArrayList<QuoteCategory> getData() {
        return data;
    }
}
