package app.startup;

import app.download.AdEventReporter;
import app.download.content.ContentItem;

import h.a.j0.d_2;

public final class ItemAddSubscriber implements d_2
{
    @Override
    public final void accept(Object obj)
    {
        // Every emitted object must be a ContentItem, or this throws ClassCastException.
        target.items.add((ContentItem)obj);
    }

    public ItemAddSubscriber(AdEventReporter adeventreporter)
    {
        target = adeventreporter;
    }

    public final AdEventReporter target;
}
