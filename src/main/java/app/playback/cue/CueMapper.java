/*
 * Casts an AdItem to TimedAdItem for VideoTimer's duration lookup; an item of any other class
 * throws ClassCastException.
 */
package app.playback.cue;

import app.model.cue.ad.AdItem;
import app.model.cue.ad.TimedAdItem;

import java.util.function.Function;

public final class CueMapper implements Function<AdItem, TimedAdItem> {
    public static final CueMapper INSTANCE = new CueMapper();

    private CueMapper() {
    }

    @Override
    public final TimedAdItem apply(AdItem o) {
        return (TimedAdItem) o;
    }
}
