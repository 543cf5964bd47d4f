/*
 * Playback contract for a single stream: play takes the stream's url with its title, description
 * and icon, and pause, resume, stop and dispose control it.
 */
package app.player;

/**
 * Plays one audio stream at a time, on this device or on a cast device, and tells the radio
 * service what happens to it.
 */
public interface StreamPlayer {

    /** What dispose calls back once the player is closed. */
    interface StreamCloseCallback {
    }

    void play(String url, String title, String description, String icon);

    void pause();

    void resume();

    void stop();

    /** Closes the player; the callback is told once it is closed. */
    void dispose(StreamCloseCallback callback);

    boolean isPlaying();

    /** The position in milliseconds. */
    int getCurrentPosition();
}
