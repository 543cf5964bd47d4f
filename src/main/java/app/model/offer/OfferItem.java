/*
 * Holds an offering's description, its display time in seconds and its buttons.
 */
package app.model.offer;

import app.model.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * A product offering, the item of a product offering cue: its title and text, the seconds it
 * stays up and its choices.
 */
public class OfferItem extends Content {
    private String description;
    private int duration;
    private List<OfferChoice> choices;

    public String getDescription() {
        return description;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    /** Never null. */
    public List<OfferChoice> getChoices() {
        // Creates and keeps an empty list on the first call when the answer had none, so callers
        // can loop without a null check and anything they add stays on the offering.
        if (choices == null) {
            choices = new ArrayList<>();
        }
        return choices;
    }
}
