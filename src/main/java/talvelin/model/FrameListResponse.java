/*
 * Gson model of a frame list reply, whose "frames" array maps onto the FrameItem list that a
 * FrameAdapter can display.
 */
package talvelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the "frames" array. getFrames returns null when the JSON lacks that key.
 */
public class FrameListResponse implements Serializable {
    @SerializedName("frames")
    ArrayList<FrameItem> frames;

    public FrameListResponse() {
    }

    public ArrayList<FrameItem> getFrames() {
        return frames;
    }
}
