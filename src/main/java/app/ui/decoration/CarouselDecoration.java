/*
 * Gives every item but the first a left gap of space pixels.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a carousel, none before the first and after the last.
 */
public class CarouselDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public CarouselDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Item 0 gets no offset and every later item gets space before it, so 3 items with space 8
        // have 16 px of gaps in all. A view being removed reports position -1 and also gets none.
        outRect.set(position > 0 ? space : 0, 0, 0, 0);
    }
}
