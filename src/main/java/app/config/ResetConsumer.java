package app.config;

import h.a.j0.d_2;

/**
 * Stateless; tells each listener it receives to reset.
 */
public final class ResetConsumer implements d_2
{
    public static final ResetConsumer instance = new ResetConsumer();

    @Override
    public final void accept(Object o)
    {
        ((AdsManager.LoaderListener) o).onReset();
    }
}
