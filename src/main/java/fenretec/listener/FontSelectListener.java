/*
 * Callback for a tapped font row, with its family name, typeface and list position.
 */
package fenretec.listener;

import android.graphics.Typeface;

/**
 * Told when a font of the font list is tapped.
 */
public interface FontSelectListener {
    void onFontSelected(String familyName, Typeface typeface, int position);
}
