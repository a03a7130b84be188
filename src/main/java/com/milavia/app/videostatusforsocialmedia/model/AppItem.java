package com.milavia.app.videostatusforsocialmedia.model;

import java.io.Serializable;

/**
 * Read-only holder. There are no setters, so values reach these fields only through direct field
 * writes.
 */
public class AppItem implements Serializable {

    @c.g.d.t.c_2("icon_url")
    String iconUrl;

    @c.g.d.t.c_2("package_name")
    String packageName;

    @c.g.d.t.c_2("app_name")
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
