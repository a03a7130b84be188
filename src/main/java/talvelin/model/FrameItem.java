/*
 * Gson model of one frame entry; its "url" value feeds FrameAdapter's thumbnail load, the local
 * file name and the download request.
 */
package talvelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One frame: the absolute address of its PNG, shown in the list and downloaded when picked.
 */
public class FrameItem implements Serializable {
    @SerializedName("url")
    String url;

    public FrameItem() {
    }

    public String getUrl() {
        return url;
    }
}
