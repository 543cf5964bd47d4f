/*
 * An ad whose content is an HTML string.
 */
package app.core.model.ads.creative;

/**
 * An ad given as HTML.
 */
public class HtmlAdContent extends AdContent {
    private String html;

    public String getHtml() {
        return html;
    }
}
