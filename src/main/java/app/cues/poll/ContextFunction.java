package app.cues.poll;

import app.config.model.AdSettingsEntry;

import java.util.function.Function;

/**
 * Maps an AdSettingsEntry to its cue background, resolved with the fragment's current context.
 */
public final class ContextFunction implements Function {

    public final PlaybackCueFragment fragment;

    public ContextFunction(PlaybackCueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object adSettingsEntry) {
        return ((AdSettingsEntry) adSettingsEntry).getCueBackground(fragment.getContext());
    }

}
