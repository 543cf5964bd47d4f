package app.config;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.model.PageResult;

import app.session.CapabilityChecker;
import app.session.ErrorReporter;

import h.a.j0.d_2;

import o.a.a;

/**
 * Stores a loaded configuration, logs the resolution it allows, and records it as the current
 * player state.
 */
public final class DeviceConfigConsumer implements d_2
{
    public final ConfigLoader pipeline;

    @Override
    public final void accept(Object o)
    {
        ConfigLoader configLoader = pipeline;
        PageResult model = (PageResult) o;
        int preview = model.getHeight();
        // The configuration is stored before any logging or state change.
        configLoader.store(model);
        Context applicationContext = App.instance;
        // no configured limit means 720p
        if (preview == 0)
            preview = 720;
        // Masks the screen-size bits; 1 is small, 2 normal, 3 large and 4 x-large, but only normal
        // and x-large are logged.
        switch (applicationContext.getResources().getConfiguration().screenLayout & 0xf)
        {
        case 2:
            a.c("Device").a("Screen Size: Normal");
            break;
        case 1:
            break;
        case 4:
            a.c("Device").a("Screen Size: X-Large");
            break;
        case 3:
        default:
            break;
        }
        // display metrics and filter dimensions are read but not used
        int dp = applicationContext.getResources().getDisplayMetrics().densityDpi;
        Point point = new Point();
        // "window" is the window service name, so the cast to WindowManager holds.
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        TypedValue value = new TypedValue();
        applicationContext.getResources().getValue(R.dimen.filter_pixel_size, value, true);
        value.getFloat();
        applicationContext.getResources().getValue(R.dimen.filter_fractional_width, value, true);
        value.getFloat();
        // A height of exactly 720 counts as approved, and so does a missing height, since it
        // became 720 above.
        if (preview < 720)
        {
            a.c("Device").a("Restricted to " + preview + "p by Configuration");
        }
        else
        {
            a.c("Device").a("Approved to " + preview + "p by Configuration");
        }
        // Must be read before setCurrent, because afterwards it would always be non-null.
        boolean flag = CapabilityChecker.PlayerState.getCurrent() != null;
        CapabilityChecker.PlayerState.setCurrent(model);
        // only the first loaded configuration is handed on
        if (!flag)
            ErrorReporter.instance.report(h.a.t.g(model).e(PageResult::getReportingConfig).i(null));
    }

    public DeviceConfigConsumer(ConfigLoader configLoader)
    {
        pipeline = configLoader;
    }
}
