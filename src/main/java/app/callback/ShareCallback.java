package app.callback;

/**
 * ShayariImageAdapter calls this with choice 1, 2, 4 or 8 and the full image URL; DPDownloadFragments
 * calls its opener back with the same choice and URL once the file is saved.
 */
public interface ShareCallback {
    void shareTo(int choice,String url);
    void showMessage(String message);
}
