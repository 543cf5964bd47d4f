package app.core.model.ads.creative;

import app.core.entity.ads.vast.AdMediaFile;
import app.model.cue.ad.AdItem;

/**
 * The ad of a VAST document: its linear creative's media file.
 */
public class ParsedAd extends AdItem {
    public ParsedAd(AdMediaFile mediaFile) {
        this.video = mediaFile;
    }
}
