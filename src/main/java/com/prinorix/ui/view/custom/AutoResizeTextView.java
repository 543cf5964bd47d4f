package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text shrinks to fit, up to a largest size. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public class AutoResizeTextView extends TextView {
    public float maxSp;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpValue(float maxSp) {
        this.maxSp = maxSp;
    }
}
