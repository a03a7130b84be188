/*
 * Gson body for the categories of one main category; AllCategories shows an error when getResults
 * is null.
 */
package statuslib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class StatusCategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<StatusCategory> results;

    public StatusCategoryResponse() {
    }

    public ArrayList<StatusCategory> getResults() {
        return results;
    }
}
