/*
 * Static helpers for the image-request package. The two resource helpers together turn a Request
 * into a Resources object and an id: resourceId wins, and otherwise an android.resource uri whose
 * authority is the package name is parsed.
 */
package app.image.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.util.List;

final class Utils {

    /**
     * Private so that no instances can be made.
     */
    private Utils() {
    }

    /**
     * Returns the value so that the check can be used inline.
     */
    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * The app's own resources for a resource id, else those of the package an android.resource uri
     * names.
     */
    static Resources getResources(Context context, Request data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return context.getResources();
        }
        String pkg = data.uri.getAuthority();
        if (pkg == null) {
            throw new FileNotFoundException("No package provided: " + data.uri);
        }
        try {
            // NameNotFoundException is turned into FileNotFoundException so that callers only
            // handle one exception type.
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("Unable to obtain resources for package: " + data.uri);
        }
    }

    /**
     * The request's resource id, else the one its uri names: android.resource://pkg/id or
     * android.resource://pkg/type/name.
     */
    static int getResourceId(Resources resources, Request data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return data.resourceId;
        }
        List<String> segments = data.uri.getPathSegments();
        // One segment is a numeric id, so pkg/123 gives 123.
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                throw new FileNotFoundException("Last path segment is not a resource ID: " + data.uri);
            }
        } else if (segments.size() == 2) {
            // Two segments are the type and then the name, so pkg/drawable/icon becomes
            // getIdentifier("icon", "drawable", pkg). A result of 0 means no such resource exists.
            int id = resources.getIdentifier(segments.get(1), segments.get(0), data.uri.getAuthority());
            if (id == 0) {
                throw new FileNotFoundException("No resource found for: " + data.uri);
            }
            return id;
        }
        // Reached for any segment count other than one or two, including none.
        throw new FileNotFoundException("More than two path segments: " + data.uri);
    }
}
