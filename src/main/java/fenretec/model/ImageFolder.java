/*
 * Pairs a folder name with the files found in it; both are set once in the constructor.
 */
package fenretec.model;

import java.util.ArrayList;

/**
 * A local folder and the files found in it.
 */
public class ImageFolder {
    private final ArrayList<ImageItem> items;
    private final String folderName;

    public ImageFolder(ArrayList<ImageItem> items, String folderName) {
        this.items = items;
        this.folderName = folderName;
    }
}
