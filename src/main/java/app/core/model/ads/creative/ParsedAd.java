/*
 * Wraps the media file of a VAST document's linear creative as an ad creative.
 */
package app.core.model.ads.creative;

import app.core.entity.ads.vast.AdMediaFile;

/**
 * The ad of a VAST document: its linear creative's media file.
 */
public class ParsedAd extends AdCreative {
    public ParsedAd(AdMediaFile mediaFile) {
        // Stored in the video field inherited from the superclass.
        this.video = mediaFile;
    }
}
