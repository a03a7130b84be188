/*
 * An immutable pair of a file's path and the name of the folder holding it, both fixed at
 * construction and only read afterwards.
 */
package fenretec.model;

/**
 * A file in one of the app's local folders (a downloaded font, for example).
 */
public class ImageItem {
    private final String path;
    private final String folderName;

    public ImageItem(String path, String folderName) {
        this.path = path;
        this.folderName = folderName;
    }

    public String getPath() {
        return path;
    }

    public String getFolderName() {
        return folderName;
    }
}
