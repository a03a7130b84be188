package videostatus.model;

import java.io.Serializable;

public class VideoItem implements Serializable {

    @c.g.d.t.c_2("videoid")
    String videoId;

    @c.g.d.t.c_2("thumbnail")
    String thumbnail;

    @c.g.d.t.c_2("title")
    String title;

    /**
     * Duration, views and likes stay strings as received; parse them before comparing or summing,
     * and expect null when a value was never set.
     */
    @c.g.d.t.c_2("duration")
    String duration;

    @c.g.d.t.c_2("views")
    String views;

    @c.g.d.t.c_2("likes")
    String likes;

    @c.g.d.t.c_2("download_url")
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
