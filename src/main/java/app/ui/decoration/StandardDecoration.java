/*
 * Puts the same inset on all four sides of every item. Neighbouring items therefore end up twice
 * the inset apart, and the outer edges once.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space on both sides of every item of a row.
 */
public class StandardDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public StandardDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
