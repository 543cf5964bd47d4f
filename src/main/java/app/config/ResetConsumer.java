/*
 * Stateless action that calls onReset on the given AdsManager.LoaderListener; other argument types
 * fail the cast.
 */
package app.config;

import java.util.function.Consumer;

public final class ResetConsumer implements Consumer
{
    public static final ResetConsumer instance = new ResetConsumer();

    @Override
    public final void accept(Object o)
    {
        ((AdsManager.LoaderListener) o).onReset();
    }
}
