package com.prinorix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.content.interaction.InteractionItem;
import app.playback.ui.player.InteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of a user interaction cue over the video, each on its side; a tap picks one.
 */
public class InteractionLayout extends FrameLayout {
    public final List<InteractionItem> items = new ArrayList<>();
    public final ListenerHolder listenerHolder = new ListenerHolder();

    public InteractionLayout(Context context) {
        super(context);
    }

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<InteractionItem> newItems) {
        items.clear();
        removeAllViews();
        if (newItems == null) {
            return;
        }
        items.addAll(newItems);
        for (InteractionItem item : items) {
            TextView view = new TextView(getContext());
            view.setText(item.title);
            view.setTextColor(0xFFFFFFFF);
            view.setBackgroundColor(0x99000000);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> {
                if (listenerHolder.listener != null) {
                    listenerHolder.listener.onItemSelected(item);
                }
            });
            int side = item.matchesLeftKey() ? Gravity.START : Gravity.END;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, side | Gravity.CENTER_VERTICAL));
        }
    }

    /** Holds the one listener of the layout. */
    public static class ListenerHolder {
        public InteractionListener listener;
    }
}
