/*
 * Runs the same loading step as LoadAndNotifyConsumer with different callbacks. Non-empty cues go
 * to onLoadedWithFlag with the flag set to true, while an empty result ends with onFinished rather
 * than an empty notice.
 */
package app.config;

import java.util.List;
import java.util.function.Consumer;

public final class LoadListConsumer implements Consumer
{
    public final AdsManager owner;
    public final List items;

    @Override
    public final void accept(Object o)
    {
        AdsManager.LoaderListener loaderListener = (AdsManager.LoaderListener) o;
        List cues = owner.loadCues(items);
        if (!cues.isEmpty())
            loaderListener.onLoadedWithFlag(true, cues);
        else
            loaderListener.onFinished();
    }

    public LoadListConsumer(AdsManager adsManager, List list)
    {
        owner = adsManager;
        items = list;
    }
}
