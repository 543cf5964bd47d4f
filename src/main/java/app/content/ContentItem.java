package app.content;

import app.entity.Entity;

/**
 * An item a content row shows: what the pages of a row's answer hold.
 */
public abstract class ContentItem extends Entity {
}
