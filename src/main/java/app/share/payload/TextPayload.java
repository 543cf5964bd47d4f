package app.share.payload;

import app.share.Links;

/**
 * Payload used for sharing a title and text.
 */
public class TextPayload implements Links.Payload {
    private String title;
    private String text;

    /**
     * Neither value is checked, so a null title or text reaches the getters unchanged.
     */
    public TextPayload(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

}
