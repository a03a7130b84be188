/*
 * A single callback with no arguments, telling the listener to read the font list again.
 */
package fenretec.listener;

/**
 * Told when new fonts have been unpacked, so the font list can be read again.
 */
public interface RefreshListener {
    void onRefresh();
}
