package app.cues.poll;

import app.config.model.AdSettingsEntry;

/**
 * Maps an AdSettingsEntry to its cue background, resolved with the fragment's current context.
 */
public final class ContextFunction implements h.a.j0.g_2 {

    public final PlaybackCueFragment fragment;

    public ContextFunction(PlaybackCueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object adSettingsEntry) {
        return ((AdSettingsEntry) adSettingsEntry).getCueBackground(fragment.getContext());
    }

}
