package app.player.controls.preview;

/**
 * Receives the player view's next and previous buttons.
 */
public interface PreviewListener {
    void playNext();

    void playPrevious();
}
