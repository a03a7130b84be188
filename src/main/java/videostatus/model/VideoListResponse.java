/*
 * Gson model of a video list answer: a status string plus the array of VideoItem entries.
 */
package videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @SerializedName("status")
    String status;

    @SerializedName("data")
    ArrayList<VideoItem> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<VideoItem> getData() {
        return data;
    }
}
