package app.thumbnail;

import app.config.model.AdSettingsEntry;
import app.startup.DeviceUtils;
import app.ui.Dimension;

/**
 * Standard thumbnail with a 4:3 aspect ratio. Its span is the standard span from the theme
 * settings, and its height is the tablet or phone standard height.
 */
public class StandardThumbnailSize extends ThumbnailSize {

    public StandardThumbnailSize() {
        super("standard");
    }

    public int getSpan() {
        // source is null after deserialization, and an empty Optional means no theme settings.
        // Both give a span of 1.
        return source == null ? 1 : (int) source.map(DepthMapper.INSTANCE).orElse(1);
    }

    public Dimension getSize() {
        if (source == null) {
            return new Dimension(0, 0);
        }

        // Example: a height of 300 gives a width of floor(300 × 4f/3f) = 400.
        return sizeFor(
            DeviceUtils.isTablet()
                ? (int) source.map(AdSettingsEntry::getStandardTabletHeight).orElse(0)
                : (int) source.map(AdSettingsEntry::getStandardPhoneHeight).orElse(0));
    }

    @Override public float getAspectRatio() {
        return 4f / 3f;
    }

}
