package com.milavia.app.videostatusforsocialmedia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultsResponse implements Serializable {

    @c.g.d.t.c_2("results")
    ArrayList<AppItem> results;

    /**
     * Returns the stored list itself, so changes made by a caller show up in this response.
     */
    public ArrayList<AppItem> getResults() {
        return results;
    }
}
