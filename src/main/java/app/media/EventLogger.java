package app.media;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.prinorix.app.App;

/**
 * Logs the player's events with the tracks the track selector chose.
 */
public class EventLogger implements e.j.b.b.w.b {
    public final e.j.b.b.p0.c_2 trackSelector;

    public EventLogger(e.j.b.b.p0.c_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void z(boolean playWhenReady, int playbackState) {
        o.a.a.d.a("player state: playWhenReady %s, state %s", playWhenReady, playbackState);
    }

    @Override
    public void n(ExoPlaybackException error) {
        o.a.a.d.l(error, "player error");
        App.instance.lastPlayerError = error;
    }

    @Override
    public void K(e.j.b.b.n0.c0 trackGroups, e.j.b.b.p0.h_2 trackSelections) {
        e.j.b.b.p0.e_2.a mapped = trackSelector.c;
        o.a.a.d.a("tracks: %s groups, mapped %s", trackGroups.a, mapped != null);
    }
}
