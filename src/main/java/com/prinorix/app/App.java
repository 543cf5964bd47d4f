package com.prinorix.app;

import android.app.Application;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import app.config.ConfigLoader;
import app.startup.AppInitializer;
import app.startup.component.AppComponent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application: holds the one app component, loads the bundled configuration and runs the
 * start-up once.
 */
public class App extends Application {
    public static App instance;

    public AppComponent appComponent;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public boolean extendedMode;
    public Point screenSize = new Point();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenSize = getDisplaySize(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());
        appComponent = new AppComponent(this);
        registerActivityLifecycleCallbacks(appComponent.activityStack);
        registerActivityLifecycleCallbacks(new app.main.ui.ForegroundActivity());
        registerActivityLifecycleCallbacks(app.share.Links.activities);
        appComponent.getConfigLoader().loadDefaults(this);
        new AppInitializer(this).initialize();
    }

    public Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Called once the remote configuration has been applied to the settings.
     */
    public void onConfigurationApplied() {
        o.a.a.d.a("configuration applied: %s sections", ConfigLoader.getSections().size());
    }

    /**
     * Ends the session: the cached pages of the logged-in user are dropped.
     */
    public void logout() {
        o.a.a.d.f("logout");
        if (appComponent.networkClient != null) {
            appComponent.networkClient.clearCache();
        }
    }
}
