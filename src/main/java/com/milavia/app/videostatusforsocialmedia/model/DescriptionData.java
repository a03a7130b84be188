/*
 * Holds one description, read by Gson from the "description" key or set through setDescription, as
 * FavouriteDpFragment does.
 */
package com.milavia.app.videostatusforsocialmedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DescriptionData implements Serializable {

    public DescriptionData() {
    }

    public void setText(String s) {
    }

    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
