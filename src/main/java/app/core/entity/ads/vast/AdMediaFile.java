/*
 * A video file of an ad, with the label and image of a choice when it belongs to a two-choice ad.
 */
package app.core.entity.ads.vast;

import app.core.model.ads.creative.AdContent;

import java.io.Serializable;

/**
 * A video file of an ad. In a two-choice ad each file also has the choice's label and image.
 */
public class AdMediaFile extends AdContent {
    /**
     * Null for files that are not part of a two-choice ad.
     */
    private Choice choice;

    public Choice getChoice() {
        return choice;
    }

    public static class Choice implements Serializable {
        private String label;
        private String imageUrl;

        public String getLabel() {
            return label;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
