package com.milavia.app.videostatusforsocialmedia.model;

import java.io.Serializable;

/**
 * Only the description value is kept; it is the single stored field.
 */
public class DescriptionData implements Serializable {

    public DescriptionData() {
    }

    public void setText(String s) {
    }

    @c.g.d.t.c_2("description")
    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
