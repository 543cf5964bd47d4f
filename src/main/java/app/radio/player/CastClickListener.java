/*
 * A click handler that passes a cast button press to the cast child fragment of the radio fragment
 * it was built with.
 */
package app.radio.player;

import android.view.View;

import app.cast.CastFragment;

/**
 * The cast button: handed to the screen's cast fragment, which offers the device picker or to
 * stop casting.
 */
public class CastClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public CastClickListener(RadioPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fragment that is not added has no usable child fragment manager, so the click is
        // dropped.
        if (!fragment.isAdded()) {
            return;
        }
        CastFragment cast = (CastFragment) fragment.getChildFragmentManager().findFragmentByTag(NowPlayingScreen.CAST_TAG);
        // The child exists only after NowPlayingScreen.onViewCreated adds it under CAST_TAG, so
        // earlier clicks do nothing.
        if (cast != null) {
            cast.onCastButtonClicked();
        }
    }
}
