// Stand-in for the video player engine: its player view, a plain view that holds the player (the
// stand-in engine draws no video).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;

    public PlayerView(Context context) { super(context); }

    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlayer(Player player) { this.player = player; }

    /**
     * Only stores the flag; the engine's view also hides or shows its controls.
     */
    public void setUseController(boolean useController) { this.useController = useController; }
}
