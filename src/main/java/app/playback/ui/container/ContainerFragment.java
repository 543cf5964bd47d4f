/*
 * Base fragment for player containers: each one owns a single State object for its whole life, and
 * a title view that stays null until something assigns it.
 */
package app.playback.ui.container;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A screen part that holds the player screen.
 */
public class ContainerFragment extends Fragment {
    /** What the container asks of the player it holds. */
    public static class State {
        /** The video goes on playing while the player screen is paused. */
        public boolean keepPlaying;
    }

    public final State state = new State();
    public TextView titleView;
}
