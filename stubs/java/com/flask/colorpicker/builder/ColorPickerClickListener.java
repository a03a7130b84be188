/*
 * Stand-in for the colour picker library (com.github.QuadFlask:colorpicker): the members the app
 * calls, written for it.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
