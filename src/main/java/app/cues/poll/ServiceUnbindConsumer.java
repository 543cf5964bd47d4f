package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.cues.service.PlaybackBinder;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Releases the bound service and unbinds. The fragment must still be attached, since getActivity()
 * is used.
 */
public final class ServiceUnbindConsumer implements Consumer<PlaybackBinder> {
    public final PlaybackCueFragment fragment;

    public ServiceUnbindConsumer(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override // Consumer
    public final void accept(PlaybackBinder playbackBinder) {
        PlaybackCueFragment playbackCueFragment = this.fragment;
        Objects.requireNonNull(playbackCueFragment);
        ((PlaybackServiceImpl) playbackBinder).unbind();
        playbackCueFragment.getActivity().unbindService(playbackCueFragment.serviceConnection);
    }
}
