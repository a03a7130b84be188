/*
 * Gson body for the statuses of one category, as DescriptionData entries whose description text
 * becomes each row in AllCategories.
 */
package statuslib.model;

import com.google.gson.annotations.SerializedName;

import com.milavia.app.videostatusforsocialmedia.model.DescriptionData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "results" array. getResults returns null when the JSON lacks that key.
 */
public class StatusListResponse implements Serializable {
    @SerializedName("results")
    ArrayList<DescriptionData> results;

    public StatusListResponse() {
    }

    public ArrayList<DescriptionData> getResults() {
        return results;
    }
}
