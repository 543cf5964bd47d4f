/*
 * Forwards a loader listener to its AdsManager's process method; an argument that is not an
 * AdsManager.LoaderListener fails the cast.
 */
package app.config;

import java.util.function.Consumer;

public final class ProcessConsumer implements Consumer
{
    public final AdsManager owner;

    public ProcessConsumer(AdsManager adsManager)
    {
        this.owner = adsManager;
    }

    @Override
    public final void accept(Object o)
    {
        owner.process((AdsManager.LoaderListener) o);
    }
}
