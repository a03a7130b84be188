/*
 * Gson model of one video entry in a list response. Every value, including duration, views and
 * likes, is kept as the string the JSON holds, with no parsing or checking, and each getter
 * returns the stored value as is.
 */
package videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable {

    @SerializedName("videoid")
    String videoId;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("title")
    String title;

    @SerializedName("duration")
    String duration;

    @SerializedName("views")
    String views;

    @SerializedName("likes")
    String likes;

    /**
     * Address from which the video file itself is fetched, separate from the thumbnail image.
     */
    @SerializedName("download_url")
    String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getLikes() {
        return likes;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getViews() {
        return views;
    }
}
