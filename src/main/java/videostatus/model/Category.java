/*
 * Gson model of one category, with each field filled from the JSON key named in its annotation and
 * read through plain getters.
 */
package videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("imageurl")
    String imageUrl;

    /**
     * Kept as an int flag; when the key is absent Gson leaves it at 0.
     */
    @SerializedName("is_full_screen")
    int isFullScreen;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFullScreen() {
        return isFullScreen;
    }

    public String getName() {
        return name;
    }
}
