/*
 * A close callback that StreamPlayer.dispose accepts, with one method to run.
 */
package app.player;

/**
 * Runs once a stream player is closed.
 */
public interface CloseAction extends StreamPlayer.StreamCloseCallback {
    void onDisposed();
}
