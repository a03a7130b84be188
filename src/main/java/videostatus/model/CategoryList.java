/*
 * Gson wrapper for the "categories" array; null when the key is missing.
 */
package videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList implements Serializable {

    @SerializedName("categories")
    ArrayList<Category> categories;

    /**
     * Returns the held list itself, so changes made by a caller show in this object.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }
}
