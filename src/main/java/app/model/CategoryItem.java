/*
 * Gson-mapped category read from the JSON keys id, name and url; any missing key leaves its field
 * at 0 or null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("url")
    String url;

    public CategoryItem() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
