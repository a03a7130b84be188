package videostatus.model;

import java.io.Serializable;

public class Category implements Serializable {

    @c.g.d.t.c_2("id")
    String id;

    @c.g.d.t.c_2("name")
    String name;

    @c.g.d.t.c_2("imageurl")
    String imageUrl;

    /**
     * Kept as an int flag, not a boolean; getFullScreen returns it unchanged, zero when unset.
     */
    @c.g.d.t.c_2("is_full_screen")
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
