/*
 * Three navigation actions that the player controller forwards its buttons to.
 */
package app.player.controls.preview;

/**
 * Receives the player view's next, previous and jump buttons.
 */
public interface PreviewListener {
    void playNext();

    void playPrevious();

    void jumpToEpisode();
}
