package app.model;

/**
 * A playable item.
 */
public abstract class ContentMetadata extends Content {
}
