/*
 * Loads cues for a fixed item list through the AdsManager and reports the result to a loader
 * listener: onLoaded with the cues, or onEmpty when nothing was loaded.
 */
package app.config;

import java.util.List;
import java.util.function.Consumer;

public final class LoadAndNotifyConsumer implements Consumer
{
    public final AdsManager owner;
    public final List items;

    @Override
    public final void accept(Object o)
    {
        AdsManager.LoaderListener loaderListener = (AdsManager.LoaderListener) o;
        // Cues are loaded again on every accept, so reusing one instance with several listeners
        // calls loadCues each time.
        List cues = owner.loadCues(items);
        if (!cues.isEmpty())
            loaderListener.onLoaded(cues);
        else
            loaderListener.onEmpty();
    }

    public LoadAndNotifyConsumer(AdsManager adsManager, List list)
    {
        owner = adsManager;
        items = list;
    }
}
