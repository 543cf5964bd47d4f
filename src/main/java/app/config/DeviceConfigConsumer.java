/*
 * Handles a newly loaded configuration page: it hands the page to the owning ConfigLoader for
 * storage, works out the effective maximum playback height, logs the screen size and the height
 * verdict, and then installs the page as the current player state. The first page ever installed
 * also has its reporting settings passed to the error reporter, while later pages only replace the
 * player state. Any argument other than a PageResult fails the cast with ClassCastException.
 */
package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.model.PageResult;

import app.session.CapabilityChecker;
import app.session.ErrorReporter;

import java.util.Optional;
import java.util.function.Consumer;

import timber.log.Timber;

public final class DeviceConfigConsumer implements Consumer
{
    public final ConfigLoader owner;

    @Override
    public final void accept(Object o)
    {
        PageResult model = (PageResult) o;
        int maxHeight = model.getHeight();
        // The page is stored before any logging or state checks, so the loader holds it even if a
        // later step throws.
        owner.store(model);
        Context applicationContext = App.instance;
        // no configured limit means 720p
        if (maxHeight == 0)
            maxHeight = ConfigLoader.DEFAULT_MAX_RESOLUTION;
        // Only normal and x-large screens are logged.
        switch (applicationContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            Timber.tag("Device").d("Screen Size: Normal");
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            Timber.tag("Device").d("Screen Size: X-Large");
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        default:
            break;
        }
        // display metrics and filter dimensions are read but not used
        int dp = applicationContext.getResources().getDisplayMetrics().densityDpi;
        Point point = new Point();
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        TypedValue value = new TypedValue();
        applicationContext.getResources().getValue(R.dimen.filter_pixel_size, value, true);
        value.getFloat();
        applicationContext.getResources().getValue(R.dimen.filter_fractional_width, value, true);
        value.getFloat();
        // Zero was already replaced by the default, so only a configured value below the default
        // counts as restricted. For example, 480 logs "Restricted to 480p", while 1080 or the
        // default itself logs "Approved".
        if (maxHeight < ConfigLoader.DEFAULT_MAX_RESOLUTION)
        {
            Timber.tag("Device").d("Restricted to " + maxHeight + "p by Configuration");
        }
        else
        {
            Timber.tag("Device").d("Approved to " + maxHeight + "p by Configuration");
        }
        // This is sampled before setCurrent. Afterwards the state is never null, so the first page
        // would never be reported to the error reporter.
        boolean hadDeviceConfig = CapabilityChecker.PlayerState.getCurrent() != null;
        CapabilityChecker.PlayerState.setCurrent(model);
        // only the first loaded configuration is handed on
        if (!hadDeviceConfig)
            ErrorReporter.instance.report(Optional.ofNullable(model).map(PageResult::getReportingConfig).orElse(null));
    }

    /**
     * Keeps the loader whose store method receives each accepted page.
     */
    public DeviceConfigConsumer(ConfigLoader configLoader)
    {
        owner = configLoader;
    }
}
