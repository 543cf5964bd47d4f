/*
 * Appends each item it receives to the reporter's items list, casting it to ContentItem; any other
 * type throws ClassCastException.
 */
package app.startup;

import app.download.AdEventReporter;
import app.download.content.ContentItem;

import java.util.function.Consumer;

public final class ItemAddSubscriber implements Consumer
{
    @Override
    public final void accept(Object item)
    {
        target.items.add((ContentItem)item);
    }

    public ItemAddSubscriber(AdEventReporter reporter)
    {
        target = reporter;
    }

    public final AdEventReporter target;
}
