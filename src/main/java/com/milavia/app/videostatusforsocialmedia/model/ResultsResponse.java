/*
 * The Gson target for GetAdForPackage; getResults returns null if the "results" key is absent.
 */
package com.milavia.app.videostatusforsocialmedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultsResponse implements Serializable {

    @SerializedName("results")
    ArrayList<AppItem> results;

    public ArrayList<AppItem> getResults() {
        return results;
    }
}
