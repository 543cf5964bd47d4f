package app.entity;

/**
 * An item that a data loader receives in its pages.
 */
public abstract class Entity extends Item {
}
