package com.prinorix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The help shown over the video the first times cues play; a tap dismisses it.
 */
public class LoopHelpOverlay extends TextView {
    public LoopHelpOverlay(Context context) {
        super(context);
    }

    public LoopHelpOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
