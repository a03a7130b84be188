/*
 * Gson body for the main categories of a package; AllCategories keeps this list to look up taps by
 * row position.
 */
package statuslib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class StatusMainCategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<StatusCategory> results;

    public StatusMainCategoryResponse() {
    }

    public ArrayList<StatusCategory> getResults() {
        return results;
    }
}
