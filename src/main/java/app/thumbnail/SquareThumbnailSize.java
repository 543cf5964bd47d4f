package app.thumbnail;

import app.config.model.AdSettingsEntry;
import app.startup.DeviceUtils;
import app.ui.Dimension;

/**
 * Square thumbnail with a 1:1 aspect ratio. Its span is the square span from the theme settings,
 * and its height is the tablet or phone square height.
 */
public class SquareThumbnailSize extends ThumbnailSize {

    public SquareThumbnailSize() {
        super("square");
    }

    public int getSpan() {
        // source is null after deserialization, and an empty Optional means no theme settings.
        // Both give a span of 1.
        return source == null ? 1 : (int) source.map(HeightMapper.INSTANCE).orElse(1);
    }

    public Dimension getSize() {
        if (source == null) {
            return new Dimension(0, 0);
        }

        // With a ratio of 1, the width equals the height. For example, a height of 150 gives 150 ×
        // 150 before any inline text.
        return sizeFor(
            DeviceUtils.isTablet()
                ? (int) source.map(AdSettingsEntry::getSquareTabletHeight).orElse(0)
                : (int) source.map(AdSettingsEntry::getSquarePhoneHeight).orElse(0));
    }

    @Override public float getAspectRatio() {
        return 1;
    }

}
