package app.content.cue;

public class AdCue {
}
