/*
 * Gson fills the fields from the JSON keys icon_url, package_name and app_name. A field stays null
 * when its key is absent, and only getters are exposed.
 */
package com.milavia.app.videostatusforsocialmedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppItem implements Serializable {

    @SerializedName("icon_url")
    String iconUrl;

    @SerializedName("package_name")
    String packageName;

    @SerializedName("app_name")
    String appName;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
