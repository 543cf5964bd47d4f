/*
 * The content kinds, each matching items by their content type string.
 */
package app.content;

import app.model.Content;

/**
 * The kinds of content a cue or a link can stand for; each matches content of its own type.
 */
public enum CueType {
    VIDEO, GAME, BOOK, POST, AUDIO;

    public boolean matches(ContentItem item) {
        // The match ignores case, so "Video" matches VIDEO. Items that are not Content never
        // match, and neither does a null content type.
        return item instanceof Content && name().equalsIgnoreCase(((Content) item).getContentType());
    }
}
