/*
 * Gson record of a category, holding the id sent to fetch its children and the name shown in the
 * list.
 */
package statuslib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A main category or a category of statuses. Its id is sent as "cat_id" or "sub_cat_id" for the
 * next step.
 */
public class StatusCategory implements Serializable {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;

    public StatusCategory() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
