/*
 * Unbinds the given PlaybackBinder, then unbinds the fragment's serviceConnection from its
 * activity; the fragment must be attached, since getActivity() is used without a null check.
 */
package app.cues.poll;

import app.cues.service.PlaybackBinder;

import java.util.Objects;
import java.util.function.Consumer;

public final class ServiceUnbindConsumer implements Consumer<PlaybackBinder> {
    public final PlaybackCueFragment fragment;

    public ServiceUnbindConsumer(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override // Consumer
    public final void accept(PlaybackBinder playbackBinder) {
        Objects.requireNonNull(fragment);
        playbackBinder.unbind();
        fragment.getActivity().unbindService(fragment.serviceConnection);
    }
}
