/*
 * Adds nothing to KeyboardView; the two-argument constructor lets layouts inflate it with XML
 * attributes.
 */
package com.milavia.app.videostatusforsocialmedia.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
