/*
 * onCreate sets the static instance before building anything. It then takes the display size,
 * builds the component and registers three lifecycle listeners. After setting the user agent, it
 * loads the bundled configuration and finally runs start-up. Code that reaches
 * App.instance.appComponent needs that sequence to have run. The rest holds the player's HTTP
 * setup and the details of its last failure, and clears the network cache on logout.
 */
package com.prinorix.app;

import android.app.Application;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.config.ConfigLoader;
import app.startup.AppInitializer;
import app.startup.component.AppComponent;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import timber.log.Timber;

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
    /** The user agent of the player's requests. */
    public String userAgent;
    /** The URL, HTTP code and error of the player's last failure, until it is reported. */
    public String lastErrorUrl;
    public String lastErrorCode;
    public ExoPlaybackException lastPlayerError;

    @Override
    public void onCreate() {
        super.onCreate();
        // A debug tree is planted only when no tree exists yet, so repeated calls never log each
        // line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Set before the component is built, so everything built from here on can reach
        // App.instance.
        instance = this;
        // The default display's size, as it is at start-up.
        screenSize = getDisplaySize(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());
        appComponent = new AppComponent(this);
        registerActivityLifecycleCallbacks(appComponent.activityStack);
        registerActivityLifecycleCallbacks(new app.main.ui.ForegroundActivity());
        registerActivityLifecycleCallbacks(appComponent.playbackLifecycle);
        userAgent = "DarkMatter/1.0 (Linux;Android " + android.os.Build.VERSION.RELEASE + ")";
        // The bundled defaults load before start-up runs, so initialize already sees a
        // configuration.
        appComponent.getConfigLoader().loadDefaults(this);
        new AppInitializer(this).initialize();
    }

    public Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * The player's data sources: HTTP with the app's user agent; a failed request is kept as the
     * last error's URL and code.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Connect and read timeouts of 8 seconds each, with redirects between http and https
        // allowed.
        DefaultHttpDataSourceFactory http = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter, 8000, 8000, true);
        // Every open goes through a new HTTP data source. On IOException the URI and any HTTP code
        // are stored, then the error is rethrown, so the player still sees the failure.
        return () -> uri -> {
            try {
                return http.createDataSource().open(uri);
            } catch (IOException e) {
                lastErrorUrl = uri.toString();
                // Takes the digits after "code: " in the message, e.g. "Response code: 404" gives
                // 404. A message without that text, or a null message (which becomes the text
                // "null"), gives null.
                Matcher code = Pattern.compile("code: (\\d+)").matcher(String.valueOf(e.getMessage()));
                lastErrorCode = code.find() ? code.group(1) : null;
                throw e;
            }
        };
    }

    /**
     * Called once the remote configuration has been applied to the settings.
     */
    public void onConfigurationApplied() {
        Timber.d("configuration applied: %s sections", ConfigLoader.getSections().size());
    }

    /**
     * Ends the session: the cached pages of the logged-in user are dropped.
     */
    public void logout() {
        Timber.i("logout");
        // Without a network client there is no cache to clear, and logout only logs.
        if (appComponent.networkClient != null) {
            appComponent.networkClient.clearCache();
        }
    }
}
