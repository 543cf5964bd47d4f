/*
 * Shows the player screen in mode 2 inside the shared playback layout, adding it only on first
 * creation under PlaybackActivity's tag. Key events first pass to two optional handler fields,
 * which other code sets, and fall back to normal dispatch only when neither consumes them. Back is
 * routed to the player screen through the same tag.
 */
package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.playback.ui.PlaybackFragment;

/**
 * Hosts the player screen full screen and hands key events to the resumed video or ad screen.
 * It shows the video the playback service plays; its result 100 closes the inline player too.
 */
public class FullScreenPlaybackActivity extends FragmentActivity {
    /** The player screen's mode here: full screen over the inline one. */
    public static final int MODE = 2;

    public KeyHandler keyHandler;
    public KeyEventHandler keyEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second player.
        if (savedInstanceState == null) {
            // commitNow makes the fragment findable by tag at once, which onBackPressed relies on.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playback_host, PlaybackFragment.newInstance(null, MODE), PlaybackActivity.TAG)
                    .commitNow();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // keyEventHandler gets each event before keyHandler; the first that returns true stops the
        // dispatch.
        if (keyEventHandler != null && keyEventHandler.handleKeyEvent(event)) {
            return true;
        }
        if (keyHandler != null && keyHandler.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Back hides the controls first, then leaves full screen. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        // Without the player screen, normal back handling closes the activity.
        if (fragment instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both interfaces have the same shape and differ only in their dispatch order.
     */
    public interface KeyHandler {
        boolean handleKeyEvent(KeyEvent event);
    }

    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }
}
