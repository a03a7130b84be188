/*
 * Gson wrapper for the results array; getResults returns null when the JSON has no results key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<CategoryItem> results;

    public CategoryResponse() {
    }

    public ArrayList<CategoryItem> getResults() {
        return results;
    }
}
