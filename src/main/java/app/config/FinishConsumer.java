/*
 * Stateless action that tells the given AdsManager.LoaderListener that loading has finished; other
 * argument types fail the cast.
 */
package app.config;

import java.util.function.Consumer;

public final class FinishConsumer implements Consumer
{
    public static final FinishConsumer instance = new FinishConsumer();

    @Override
    public final void accept(Object o)
    {
        ((AdsManager.LoaderListener) o).onFinished();
    }
}
