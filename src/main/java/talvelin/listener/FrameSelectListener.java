/*
 * Callback from FrameAdapter carrying the local frame file path and the frame type the adapter was
 * given.
 */
package talvelin.listener;

/**
 * Told when a frame has been picked and saved to the local file at path.
 */
public interface FrameSelectListener {
    void onFrameSelected(String path, int portrait);
}
