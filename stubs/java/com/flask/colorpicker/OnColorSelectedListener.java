/*
 * Stand-in for the colour picker library (com.github.QuadFlask:colorpicker, served on no registry
 * this build reaches): the members the app calls, written for it.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
