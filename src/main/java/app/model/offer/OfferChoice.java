/*
 * Holds one offering button's title, action link and linked content. The item comes wrapped in an
 * Optional because the answer may leave it out.
 */
package app.model.offer;

import app.model.Content;

import java.util.Optional;

/**
 * A button of a product offering: its title, and either an action link or the item it leads to
 * (a product to buy or other content).
 */
public class OfferChoice {
    private String title;
    private String action;
    private Content item;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public Optional<Content> getItem() {
        return Optional.ofNullable(item);
    }
}
