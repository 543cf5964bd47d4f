package app.config;

import h.a.j0.d_2;

import java.util.List;

/**
 * The list is fixed at construction and passed to record along with each listener received.
 */
public final class RecordConsumer implements d_2
{
    public final AdsManager owner;
    public final List items;

    public RecordConsumer(AdsManager adsManager, List list)
    {
        owner = adsManager;
        items = list;
    }

    @Override
    public final void accept(Object o)
    {
        owner.record(items, (AdsManager.LoaderListener) o);
    }
}
