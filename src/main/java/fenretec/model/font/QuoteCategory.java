/*
 * Gson record of one font category, holding only the name read from the JSON key category_name.
 */
package fenretec.model.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A font category. Its name is sent as "category_name" to download the category's zip.
 */
public class QuoteCategory implements Serializable {
    @SerializedName("category_name")
    String categoryName;

    public QuoteCategory() {
    }

    public String getCategoryName() {
        return categoryName;
    }
}
