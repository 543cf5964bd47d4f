package app.config;

import h.a.j0.d_2;

/**
 * Stateless apart from the manager; each listener it receives is handed to process.
 */
public final class ProcessConsumer implements d_2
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
