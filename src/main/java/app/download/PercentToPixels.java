package app.download;

import com.prinorix.app.App;

import java.util.function.Function;

public final class PercentToPixels implements Function {
    public final AdEventReporter owner;

    public PercentToPixels(AdEventReporter owner) {
        this.owner = owner;
    }

    /**
     * Applies this function to the given argument.
     *
     * @param percent the function argument
     *
     * @return the function result
     */
    @Override public final Object apply(Object percent) {
        // Gives a percent of the screen height capped at 1080. For example, 50 on a 2400 px screen
        // gives 540. The input must be a Float.
        return (int) ((float) percent / 100.0 * Math.min(App.instance.screenSize.y, 1080));
    }
}
