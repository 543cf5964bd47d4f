/*
 * Computes the same horizontal gap on both sides of every cell, and half that gap above and below
 * it. The gap comes from the column count and total width given at construction.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads the columns of a grid over a width: what cells of a fixed width leave of it is shared
 * out beside them (2 columns of 100 px in 260 px leave 15 px on each side); cells that fill their
 * column get a twentieth of the column on each side.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int widthPx;

    public SectionDecoration(int columns, int widthPx) {
        // At least one column, so the divisions below never divide by zero.
        this.columns = Math.max(1, columns);
        this.widthPx = widthPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int cell = view.getLayoutParams() == null ? 0 : view.getLayoutParams().width;
        // Cells too wide for their share give a negative gap, which is clamped to 0. MATCH_PARENT
        // (-1) or missing layout params take the second branch, e.g. 3 columns in 600 px give 10
        // px.
        int space = cell > 0 ? Math.max(0, (widthPx - cell * columns) / (columns * 2)) : widthPx / (columns * 20);
        // Top and bottom get half the side gap, rounded down, e.g. 15 gives 7.
        outRect.set(space, space / 2, space, space / 2);
    }
}
