package app.model.cue;

import app.content.cue.AdCue;

/**
 * A cue that plays a part of the video again. (Scaffold for the ads helper's class.)
 */
public class LoopCue extends AdCue {
}
