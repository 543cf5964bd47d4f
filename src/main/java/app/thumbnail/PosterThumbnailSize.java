package app.thumbnail;

import app.config.model.AdSettingsEntry;
import app.startup.DeviceUtils;
import app.ui.Dimension;

/**
 * Poster thumbnail with a 0.7 aspect ratio. Its span is the poster span from the theme settings,
 * and its height is the tablet or phone poster height.
 */
public class PosterThumbnailSize extends ThumbnailSize {

    public PosterThumbnailSize() {
        super("poster");
    }

    public int getSpan() {
        // source is null after deserialization, and an empty Optional means no theme settings.
        // Both give a span of 1.
        return source == null ? 1 : (int) source.map(WidthMapper.INSTANCE).orElse(1);
    }

    public Dimension getSize() {
        if (source == null) {
            return new Dimension(0, 0);
        }

        // Example: a phone height of 300 gives a width of floor(300 × 0.7f) = 209, because 0.7f is
        // slightly below 0.7.
        return sizeFor(
            DeviceUtils.isTablet()
                ? (int) source.map(AdSettingsEntry::getPosterTabletHeight).orElse(0)
                : (int) source.map(AdSettingsEntry::getPosterPhoneHeight).orElse(0));
    }

    @Override public float getAspectRatio() {
        return 0.7f;
    }

}
