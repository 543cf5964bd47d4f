/*
 * Holds a request code and an Intent until a loader listener arrives, then passes all three to
 * AdsManager.sendIntent. Only the listener is supplied at accept time.
 */
package app.config;

import android.content.Intent;

import java.util.function.Consumer;

public final class SendIntentConsumer implements Consumer
{
    public final AdsManager owner;
    public final int requestCode;
    public final Intent intent;

    public SendIntentConsumer(AdsManager owner, int requestCode, Intent intent)
    {
        this.owner = owner;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    @Override
    public final void accept(Object o)
    {
        owner.sendIntent(requestCode, intent, (AdsManager.LoaderListener) o);
    }
}
