package app.ui;

/**
 * Loads a row's pages; cancelled while its screen is paused, resumed after.
 */
public interface RowLoader {
    void cancel();

    void resume();
}
