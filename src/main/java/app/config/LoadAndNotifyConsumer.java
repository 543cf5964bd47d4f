package app.config;

import h.a.j0.d_2;

import java.util.List;

/**
 * Loads cues from the stored list and reports the outcome to each listener.
 */
public final class LoadAndNotifyConsumer implements d_2
{
    public final AdsManager pipeline;
    public final List items;

    @Override
    public final void accept(Object o)
    {
        AdsManager adsManager = pipeline;
        List list = items;
        AdsManager.LoaderListener loaderListener = (AdsManager.LoaderListener) o;
        // Each listener gets exactly one callback: onLoaded with the cues, or onEmpty.
        Object obj = adsManager.loadCues(list);
        // An empty result calls onEmpty, unlike LoadListConsumer, which calls onFinished.
        if (!((List) (obj)).isEmpty())
            loaderListener.onLoaded(((List) (obj)));
        else
            loaderListener.onEmpty();
    }

    public LoadAndNotifyConsumer(AdsManager adsManager, List list)
    {
        pipeline = adsManager;
        items = list;
    }
}
