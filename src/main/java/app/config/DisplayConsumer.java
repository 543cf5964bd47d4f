package app.config;

import app.download.model.AdResponse;

import h.a.j0.d_2;

/**
 * Binds one ad response; each listener received is passed to display with it.
 */
public final class DisplayConsumer implements d_2
{
    public final AdsManager pipeline;
    public final AdResponse callback;

    public DisplayConsumer(AdsManager pipeline, AdResponse callback)
    {
        this.pipeline = pipeline;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o)
    {
        // A non-listener argument throws ClassCastException before display runs.
        pipeline.display(callback, (AdsManager.LoaderListener) o);
    }
}
