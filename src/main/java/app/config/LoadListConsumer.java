package app.config;

import h.a.j0.d_2;

import java.util.List;

/**
 * Loads cues from the stored list and reports the outcome to each listener.
 */
public final class LoadListConsumer implements d_2
{
    public final AdsManager pipeline;
    public final List items;

    @Override
    public final void accept(Object o)
    {
        AdsManager adsManager = pipeline;
        List list = items;
        AdsManager.LoaderListener loaderListener = (AdsManager.LoaderListener) o;
        // Each listener gets exactly one callback: onLoadedWithFlag with true and the cues, or
        // onFinished.
        List list1 = adsManager.loadCues(list);
        // An empty result calls onFinished, unlike LoadAndNotifyConsumer, which calls onEmpty.
        if (!list1.isEmpty())
            loaderListener.onLoadedWithFlag(true, list1);
        else
            loaderListener.onFinished();
    }

    public LoadListConsumer(AdsManager adsManager, List list)
    {
        pipeline = adsManager;
        items = list;
    }
}
