package app.content.cue;

/**
 * A cue of the ad answer that is not a loop.
 */
public class AdEntry extends AdCue {
}
