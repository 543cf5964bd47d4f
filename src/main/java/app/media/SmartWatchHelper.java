package app.media;

/**
 * What a paired watch shows of the video: its title, whether it plays and its progress.
 */
public class SmartWatchHelper {
    public String title;
    public boolean playing;
    public int progress;
}
