/*
 * A creative of an ad cue; when it holds two choices, the pick decides which media file it plays.
 */
package app.core.model.ads.creative;

import app.core.entity.ads.vast.AdMediaFile;
import app.model.cue.ad.TimedAdItem;

/**
 * An ad of a cue as the answer gives it. A two-choice ad has two choices instead of one medium;
 * the one picked (or the first, when none is) is the content it plays.
 */
public class AdCreative extends TimedAdItem {
    private AdMediaFile firstChoice;
    private AdMediaFile secondChoice;
    private transient int selected;

    public AdMediaFile getFirstChoice() {
        return firstChoice;
    }

    public AdMediaFile getSecondChoice() {
        return secondChoice;
    }

    public void selectChoice(int choice) {
        selected = choice;
    }

    @Override
    public AdContent getContent() {
        // Without a first choice it is an ordinary ad and plays its own content.
        if (firstChoice == null) {
            return super.getContent();
        }
        // Only a pick of 1 with a second choice present plays the second. A pick of 0, none, or
        // any other value plays the first.
        return selected == 1 && secondChoice != null ? secondChoice : firstChoice;
    }
}
