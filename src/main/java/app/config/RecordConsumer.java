/*
 * Passes a list fixed at construction, together with the loader listener supplied at accept time,
 * to AdsManager.record.
 */
package app.config;

import java.util.List;
import java.util.function.Consumer;

public final class RecordConsumer implements Consumer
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
