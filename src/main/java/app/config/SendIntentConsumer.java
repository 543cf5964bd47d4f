package app.config;

import android.content.Intent;

import h.a.j0.d_2;

/**
 * Request code and intent are fixed at construction; only the listener comes from each accept
 * call.
 */
public final class SendIntentConsumer implements d_2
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
        // A non-listener argument throws ClassCastException before sendIntent runs.
        owner.sendIntent(requestCode, intent, (AdsManager.LoaderListener) o);
    }
}
