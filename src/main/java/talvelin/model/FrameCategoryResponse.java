/*
 * Gson model of the frame category reply; its "results" array becomes the DpCategory list that
 * FrameCategoryActivity caches and displays.
 */
package talvelin.model;

import com.google.gson.annotations.SerializedName;

import app.model.DpCategory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class FrameCategoryResponse implements Serializable {
    @SerializedName("results")
    ArrayList<DpCategory> results;

    public FrameCategoryResponse() {
    }

    public ArrayList<DpCategory> getResults() {
        return results;
    }
}
