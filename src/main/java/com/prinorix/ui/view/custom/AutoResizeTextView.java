package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks from its largest size (sp) until it fits its width, down to 8 sp.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_SP = 8;
    private float maxSp;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }

    public void setMaxSpValue(float maxSp) {
        this.maxSp = maxSp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (maxSp > 0 && available > 0) {
            float sp = maxSp;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            while (sp > MIN_SP && getPaint().measureText(getText().toString()) > available) {
                sp -= 1;
                setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
