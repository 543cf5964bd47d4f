/*
 * Shows or hides the linear player by the visibility of this fragment's root view, with GONE also
 * freeing its layout space.
 */
package app.playback.ui.container;

import android.view.View;

/**
 * The container of a linear channel's player on the main screen; the player hides while another
 * video plays over it.
 */
public class LinearContainerFragment extends ContainerFragment {
    public static final String TAG = "LinearContainerFragment";

    public void setPlaybackVisible(boolean visible) {
        View view = getView();
        // Before the view is created or after it is destroyed the call does nothing.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
