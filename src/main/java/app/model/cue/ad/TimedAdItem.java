package app.model.cue.ad;

/**
 * An ad shown for a set time. (Scaffold for the ads helper's class.)
 */
public class TimedAdItem extends AdItem {
    public AdTiming timing = new AdTiming();

    @Override
    public AdTiming getAd() {
        return timing;
    }
}
