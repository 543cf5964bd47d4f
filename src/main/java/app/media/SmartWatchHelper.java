package app.media;

/**
 * What a paired watch shows of the video; no watch is paired here.
 */
public class SmartWatchHelper {
}
