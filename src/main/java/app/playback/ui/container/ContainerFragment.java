package app.playback.ui.container;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tricoast.darkmatter.R;

/**
 * A screen part that holds the player screen in its container, with a title above it.
 */
public class ContainerFragment extends Fragment {
    /** What the container asks of the player it holds. */
    public static class State {
        /** The video goes on playing while the player screen is paused. */
        public boolean keepPlaying;
    }

    public final State state = new State();
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout container = new FrameLayout(inflater.getContext());
        container.setId(R.id.playbackContainer);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(inflater.getContext());
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return root;
    }
}
