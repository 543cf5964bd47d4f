package app.playback.ui.cues;

/**
 * The video screen (app.cues.poll.PlaybackFragment) under the name its host, the player screen,
 * knows it by.
 */
public class VideoFragment extends app.cues.poll.PlaybackFragment {
}
