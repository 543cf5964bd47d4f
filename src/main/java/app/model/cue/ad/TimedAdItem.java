package app.model.cue.ad;

/**
 * An ad item shown for the duration of its content.
 */
public class TimedAdItem extends AdItem {
}
