package app.events;

/**
 * Posted when the user's favourites changed; favourites rows load again.
 */
public class FavoritesRefreshEvent {
}
