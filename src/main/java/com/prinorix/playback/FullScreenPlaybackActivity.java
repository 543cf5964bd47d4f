package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

/**
 * Hosts the player screen full screen and hands key events to the resumed video or ad screen.
 */
public class FullScreenPlaybackActivity extends FragmentActivity {
    public KeyHandler keyHandler;
    public KeyEventHandler keyEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventHandler != null && keyEventHandler.handleKeyEvent(event)) {
            return true;
        }
        if (keyHandler != null && keyHandler.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface KeyHandler {
        boolean handleKeyEvent(KeyEvent event);
    }

    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }
}
