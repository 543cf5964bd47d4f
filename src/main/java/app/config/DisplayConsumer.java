/*
 * Binds an ad response to its AdsManager, so that when a loader listener arrives the manager
 * displays that response to it.
 */
package app.config;

import app.download.model.AdResponse;

import java.util.function.Consumer;

public final class DisplayConsumer implements Consumer
{
    public final AdsManager owner;
    public final AdResponse response;

    public DisplayConsumer(AdsManager owner, AdResponse response)
    {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void accept(Object o)
    {
        // The response is the one fixed at construction; only the listener comes from the
        // argument, which must be an AdsManager.LoaderListener.
        owner.display(response, (AdsManager.LoaderListener) o);
    }
}
