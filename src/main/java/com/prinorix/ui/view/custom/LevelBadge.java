package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.content.badge.BadgeLevel;

/**
 * The badge of a row's level: its name, or "Lv" and its number when it has no name.
 */
public class LevelBadge extends TextView {

    public LevelBadge(Context context) {
        this(context, null);
    }

    public LevelBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(BadgeLevel level) {
        if (level == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(level.getName() != null ? level.getName() : "Lv " + level.getLevel());
        setVisibility(View.VISIBLE);
    }
}
