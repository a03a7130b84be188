package videostatus.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every Category it holds must stay Serializable too.
 */
public class CategoryList implements Serializable {

    @c.g.d.t.c_2("categories")
    ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
