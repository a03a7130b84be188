/*
 * Gson wrapper for a results array of DpCategory entries; a missing key gives a null list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DpCategoryResponse {
    @SerializedName("results")
    ArrayList<DpCategory> results;

    public DpCategoryResponse() {
    }

    public ArrayList<DpCategory> getResults() {
        return results;
    }
}
