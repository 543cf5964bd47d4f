/*
 * Records a page view with analytics tracking, then hands the PageResult to the owning
 * ConfigLoader for storage. Tracking runs first, so if it throws, the page is not stored.
 */
package app.config;

import app.config.model.PageResult;

import app.session.AppSettings;

import java.util.function.Consumer;

public final class StoreConsumer implements Consumer
{
    public final ConfigLoader owner;

    @Override
    public final void accept(Object o)
    {
        PageResult pageResult = (PageResult) o;
        AppSettings.Analytics.trackPage(pageResult);
        owner.store(pageResult);
    }

    public StoreConsumer(ConfigLoader configLoader)
    {
        owner = configLoader;
    }
}
