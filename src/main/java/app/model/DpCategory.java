/*
 * Gson record for one DpCategoryAdapter cell: category_title is the label shown, category_name is
 * the value sent on a tap, and thumbnail is the image URL. Missing keys leave their fields null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DpCategory implements Serializable {
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    public DpCategory() {
    }
    /**
     * @return The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }
    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @return The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }


}
