/*
 * The ad being shown, as the player handles it: its creatives and a two-choice pick.
 */
package app.core.model.ads;

import app.core.model.ads.creative.AdCreative;

import java.util.List;

/**
 * The ad being shown: its creatives, and the choice picked in a two-choice ad.
 */
public interface AdsItem {
    List<AdCreative> getCreatives();

    /**
     * 0 picks the first choice and 1 the second.
     */
    void selectChoice(int choice);
}
