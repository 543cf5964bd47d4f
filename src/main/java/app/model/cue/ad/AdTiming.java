package app.model.cue.ad;

/**
 * A timed ad: how long it shows, in seconds as text. (Scaffold for the ads helper's class.)
 */
public class AdTiming extends AdItem.Ad {
    public String duration;

    public String getDuration() {
        return duration;
    }
}
