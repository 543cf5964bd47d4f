package app.cues.service;

/**
 * The playback service as the cue screens (polls, offers) hold it.
 */
public interface PlaybackBinder {
    /** A cue screen is bound. */
    void bind();

    /** A cue screen went away. */
    void unbind();

    boolean isPlaying();

    void pause();

    void resume();

    app.model.ContentMetadata2 currentVideo();
}
