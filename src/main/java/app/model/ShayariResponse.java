/*
 * Gson wrapper that reads the shayari_data array into ShayariItem objects; getShayariData returns
 * null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShayariResponse implements Serializable {
    @SerializedName("shayari_data")
    ArrayList<ShayariItem> shayariData;

    public ShayariResponse() {
    }

    public ArrayList<ShayariItem> getShayariData() {
        return shayariData;
    }
}
