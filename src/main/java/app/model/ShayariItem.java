/*
 * Gson record holding only the last path segment that ShayariImageAdapter appends to its category
 * address.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShayariItem implements Serializable {
    @SerializedName("url")
    private String url;

    public ShayariItem() {
    }

    public String getUrl() {
        return url;
    }
}
