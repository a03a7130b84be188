package videostatus.model;

import java.util.ArrayList;

/**
 * Getters return the held fields directly; both stay null when unset.
 */
public class VideoListResponse {

    @c.g.d.t.c_2("status")
    String status;

    @c.g.d.t.c_2("data")
    ArrayList<VideoItem> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<VideoItem> getData() {
        return data;
    }
}
