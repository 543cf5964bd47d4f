/*
 * Holds one row of a section: the ApiCall it extends for the request that fills it, plus how the
 * row shows, as Gson reads it from the configuration. Optional parts come back in different forms:
 * getImage wraps its value in Optional, getScale and getParameters fill in defaults, and getBadge,
 * getGridSettings and getDetailSection return null when absent. detailSection nests a whole
 * Section, so a row can lead to rows of its own.
 */
package app.config.model;

import app.config.settings.ApiCall;
import app.content.badge.BadgeLevel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * A row of a section: the API call (path and parameters) that fills it, and how it shows.
 */
public class SectionRow extends ApiCall {

    private String id;
    private String title;
    private String sectionTitle;
    /** "" for a blank row, "grid", "table", or any other for a plain row. */
    private String type;
    private String category;
    /**
     * Boxed, so an unset scale stays apart from 0 and becomes 1 in getScale.
     */
    private Float scale;
    /**
     * Primitives, so every flag the configuration leaves out reads as false.
     */
    private boolean grid, carousel, fullWidth, reversed, locked, favorites, recents, playlist;
    private Map<String, String> parameters;
    private ImageInfo image;
    private Badge badge;
    private GridSettings gridSettings;
    private Section detailSection;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    /** 1 when the row sets no scale. */
    public float getScale() {
        // A scale of 1.5 returns 1.5, a row with no scale returns 1, and a scale set to 0 returns
        // 0.
        return scale == null ? 1f : scale;
    }

    public boolean isGrid() {
        return grid;
    }

    public boolean isCarousel() {
        return carousel;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public boolean isRecents() {
        return recents;
    }

    public boolean isPlaylist() {
        return playlist;
    }

    /** The query parameters of the row's call; never null. */
    public Map<String, String> getParameters() {
        // The new map is stored, so entries a caller adds to the returned map stay with the row.
        if (parameters == null) {
            parameters = new LinkedHashMap<>();
        }
        return parameters;
    }

    public Optional<ImageInfo> getImage() {
        return Optional.ofNullable(image);
    }

    public Badge getBadge() {
        return badge;
    }

    public GridSettings getGridSettings() {
        return gridSettings;
    }

    /** The section its details open, or null. */
    public Section getDetailSection() {
        return detailSection;
    }

    public static class Badge implements Serializable {
        private BadgeLevel level;

        public BadgeLevel getLevel() {
            return level;
        }
    }

    public static class GridSettings implements Serializable {
        /**
         * Primitive, so 0 when the grid block gives no column count.
         */
        private int columnCount;

        public int getColumnCount() {
            return columnCount;
        }
    }
}
