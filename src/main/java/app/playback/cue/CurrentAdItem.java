/*
 * Ignores its argument and reads the current ad from the AdsManager singleton on every call, so no
 * ad is cached here.
 */
package app.playback.cue;

import app.config.AdsManager;
import app.model.cue.ad.AdItem;

import java.util.function.Function;

/**
 * The ad item being shown, which a timer counts down.
 */
public final class CurrentAdItem implements Function<Object, AdItem> {
    public static final CurrentAdItem INSTANCE = new CurrentAdItem();

    @Override
    public AdItem apply(Object listener) {
        return AdsManager.getInstance().getCurrentAd();
    }
}
