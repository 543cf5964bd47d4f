package app.config;

import h.a.j0.d_2;

/**
 * Stateless; tells each listener it receives that loading has finished.
 */
public final class FinishConsumer implements d_2
{
    public static final FinishConsumer instance = new FinishConsumer();

    @Override
    public final void accept(Object o)
    {
        ((AdsManager.LoaderListener) o).onFinished();
    }
}
