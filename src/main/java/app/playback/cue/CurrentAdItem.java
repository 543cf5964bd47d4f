package app.playback.cue;

import app.model.cue.ad.AdItem;

/**
 * The ad item a timer runs for. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public final class CurrentAdItem implements h.a.j0.g_2<Object, AdItem> {
    public static final CurrentAdItem INSTANCE = new CurrentAdItem();

    @Override
    public AdItem apply(Object listener) {
        return null;
    }
}
