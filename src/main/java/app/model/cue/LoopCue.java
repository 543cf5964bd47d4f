package app.model.cue;

import app.content.cue.AdCue;

/**
 * A cue of type "loop": a part of the item that plays again.
 */
public class LoopCue extends AdCue {
}
