// Stand-in for the video player engine: its player view, a plain view that holds the player (the
// stand-in engine draws no video).
package e.j.b.b.q0;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import e.j.b.b.w;

public class f_2 extends FrameLayout {
    private w player;
    private boolean useController = true;

    public f_2(Context context) { super(context); }

    public f_2(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlayer(w player) { this.player = player; }

    public void setUseController(boolean useController) { this.useController = useController; }
}
