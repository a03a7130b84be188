/*
 * Gson body of a fancy font list answer; its only content is the list of FancyFontCategory styles,
 * which getResults hands back unchanged.
 */
package fenretec.model.fancyfont;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class FancyFontCategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<FancyFontCategory> results;

    public FancyFontCategoryResponse() {
    }

    public ArrayList<FancyFontCategory> getResults() {
        return results;
    }
}
