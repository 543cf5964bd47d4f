package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.cues.service.PlaybackBinder;

import h.a.j0.d_2;

import java.util.Objects;

/**
 * Releases the bound service and unbinds. The fragment must still be attached, since getActivity()
 * is used.
 */
public final class ServiceUnbindConsumer implements d_2<PlaybackBinder> {
    public final PlaybackCueFragment fragment;

    public ServiceUnbindConsumer(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override // h.a.j0.d_2
    public final void accept(PlaybackBinder playbackBinder) {
        PlaybackCueFragment playbackCueFragment = this.fragment;
        Objects.requireNonNull(playbackCueFragment);
        ((PlaybackServiceImpl) playbackBinder).unbind();
        playbackCueFragment.getActivity().unbindService(playbackCueFragment.serviceConnection);
    }
}
