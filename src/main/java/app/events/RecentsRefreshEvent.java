package app.events;

/**
 * Posted when an item was added to the recently watched; recents rows load again.
 */
public class RecentsRefreshEvent {
}
