/*
 * Builds the app's shared services once at startup and stores them on the app component in a fixed
 * order: cast registration and discovery, two storage managers sharing one database helper, the
 * object graph, the network receiver, the network client with the objects built on it, tracking,
 * the SDK manager, then the files directory path. The static flag is set only after every step
 * returns, so an exception from any step leaves it false and a later call reruns every step from
 * the start.
 */
package app.startup;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.bookengine.BookManager;
import com.prinorix.storage.DatabaseHelper;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;
import com.prinorix.storage.ObjectStorage;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DIALService;
import com.tricoast.darkmatter.R;

import app.analytics.FlurryTracker;
import app.startup.component.AppComponent;
import app.config.ConfigLoader;
import app.config.model.MediaItem;
import app.config.model.ServiceLocator;
import app.config.model.CastSettings;
import app.config.events.EventSourceFactory;
import app.download.NetworkClient;
import app.download.network.NetworkReceiver;
import app.download.content.ContentItem;
import app.download.ContentApiImpl;
import app.download.content.ContentSource;
import app.download.content.DefaultItemFilter;
import app.download.AdEventReporter;
import app.episodes.EpisodeProviderImpl;
import app.connectivity.ConnectionMonitor;
import app.data.provider.DataProvider;
import e.h.b.a2;
import e.h.b.e2;
import e.h.b.g4;
import e.h.b.q1;
import e.h.b.r3;
import e.h.b.s3;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;
import timber.log.Timber;

/**
 * Initializes the application's components once.
 */
public class AppInitializer {

    /**
     * Static, so it is shared by every instance; one finished initialize blocks later calls on any
     * instance.
     */
    public final static AtomicBoolean initialized = new AtomicBoolean();

    public final AppComponent appComponent;
    public final App app;

    public AppInitializer(App app) {
        this.app = app;
        this.appComponent = app.appComponent;
    }

    /**
     * Initialize components.
     * <p>
     * Calls after the first one do nothing.
     */
    public void initialize() {

        // Only initialize once.
        if (initialized.get()) {
            Timber.i("prevented attempt to initialize the app more than one time");
            return;
        }

        registerApp();
        initDiscoveryManager();

        // One helper is shared by the downloads manager and the local content manager built next.
        DatabaseHelper dbHelper = new DatabaseHelper(this.app);

        initDownloadsManager(dbHelper);
        initFileManager(dbHelper);

        initObjectGraph();

        initConnectivity();

        initAdEvents();

        initTracking();

        App.instance.appComponent.getSdkManager().init(app);

        initExternalStorage();

        // Mark initialization as done
        initialized.set(true);
        // The app's own flag is set together with the static one, and only after every step has
        // returned.
        App.instance.initialized.set(true);
    }

    private void initDownloadsManager(DatabaseHelper dbHelper) {
        app.appComponent.downloadsManager = new DownloadsManagerImpl(app, dbHelper);
    }

    private void initFileManager(DatabaseHelper dbHelper) {
        appComponent.localContentManager =
                new LocalContentManagerImpl(new ObjectStorage(dbHelper));
    }

    private void initExternalStorage() {
        // Cleared first, so it stays null when neither the external nor the internal files
        // directory is available.
        d.c0.f_2.a_4 = null;
        String state = Environment.getExternalStorageState();

        File f = app.getExternalFilesDir(null);
        // The external app directory is used only when storage is mounted and the directory
        // exists; otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(state) && f != null) {
            d.c0.f_2.a_4 = f.getAbsolutePath();
        } else if (app.getFilesDir() != null) {
            d.c0.f_2.a_4 = app.getFilesDir().getAbsolutePath();
        }
    }

    private void registerApp() {
        DIALService.registerApp(app.getString(R.string.connect_sdk_app_name));
    }

    private void initDiscoveryManager() {
        DiscoveryManager.init(app);
    }

    private void initObjectGraph() {
        appComponent.register(new DataProvider());
        appComponent.register(EventSourceFactory.getInstance());
    }

    private void initConnectivity() {

        NetworkReceiver networkReceiver = new NetworkReceiver(app);
        // The receiver is registered on its own context with the shared intent filter before it is
        // stored on the component.
        networkReceiver.context
                .registerReceiver(networkReceiver.receiver,
                        NetworkReceiver.intentFilter);
        appComponent.networkReceiver = networkReceiver;
    }

    private void initAdEvents() {

        ServiceLocator configuration = App.instance.appComponent.getConfigLoader().getConfiguration();

        MediaItem mediaItem = configuration.getMediaItem();
        // A null cache size in the settings becomes 0.
        int cacheSize = (Integer) Optional.ofNullable(App.instance.appComponent.getConfigLoader().getConfiguration().getSettings().getCacheSize())
                .orElse(0);

        appComponent.networkClient =
                new NetworkClient(app, mediaItem, cacheSize);

        // clearCache runs right after the client is built, before anything else uses it; this same
        // client is then shared by the content API, the ad-event reporter and the episode service.
        appComponent.networkClient.clearCache();
        appComponent.api = new ContentApiImpl(appComponent.networkClient);

        AdEventReporter adEventReporter =
                new AdEventReporter(appComponent.networkClient,
                        new ContentSource(configuration.getSettings().getContentSourceConfig()),
                        new ConnectionMonitor(app));

        // A one-element stream holding a DefaultItemFilter.Impl; ItemAddSubscriber appends that
        // element to the reporter's items.
        Stream rxBrowseContentManager =
                Stream.of(new ContentItem[]{new DefaultItemFilter.Impl()});

        ItemAddSubscriber itemAddSubscriber = new ItemAddSubscriber(adEventReporter);
        rxBrowseContentManager.forEach(itemAddSubscriber);

        appComponent.adEventReporter = adEventReporter;
        appComponent.episodeService = new EpisodeProviderImpl(appComponent.networkClient);
    }

    private void initTracking() {
        BookManager.init(app, "com.example.app");

        FlurryTracker flurryTracker = App.instance.appComponent.getAnalyticsTracker();
        // An absent option or an empty key skips the whole setup below and leaves the tracker's
        // enabled flag unchanged.
        String apiKey = (String) ConfigLoader.getOptions().map(CastSettings::getFlurryApiKey).orElse(null);
        if (!TextUtils.isEmpty(apiKey)) {
            // Flurry setup
            Context context = flurryTracker.context;
            e.h.a.a.c = null;
            String tag = e.h.a.a.a_4;
            e2.b(6, tag, "Listener cannot be null");
            a2.a().f("com.flurry.android.sdk.FlurrySessionEvent", e.h.a.a.b_3);
            e2.a = true;
            e2.b(5, tag, "'setLogEnabled' method is deprecated.");
            e2.b = 5;
            e2.b(5, tag, "'setLogLevel' method is deprecated.");
            // The setting is in milliseconds, so 10000 is 10 seconds.
            r3.e().c("ContinueSessionMillis", 10000L);
            e2.b(5, tag, "'setContinueSessionMillis' method is deprecated.");
            s3 settings = r3.e();
            Boolean enabled = Boolean.TRUE;
            settings.c("CaptureUncaughtExceptions", enabled);
            e2.b(5, tag, "'setCaptureUncaughtExceptions' method is deprecated.");
            r3.e().c("ProtonEnabled", enabled);
            e2.b(5, tag, "'setPulseEnabled' method is deprecated.");
            e.h.a.a.d = apiKey;
            // Runs under the class lock; a null context throws here, outside the try, so
            // initialize ends early and the static flag stays false.
            synchronized (e.h.a.a.class) {
                if (context == null) {
                    throw new NullPointerException("Null context");
                }
                if (TextUtils.isEmpty(apiKey)) {
                    throw new IllegalArgumentException("API key not specified");
                }
                if (q1.h != null) {
                    e2.b(5, tag, "Flurry is already initialized");
                }
                // Any Throwable from these two calls is caught and logged, so setup goes on and
                // the tracker is still marked enabled below.
                try {
                    g4.a();
                    q1.b(context, apiKey);
                } catch (Throwable throwable) {
                    e2.a(e.h.a.a.a_4, "", throwable);
                }
                e2.b(5, e.h.a.a.a_4, "'init' method is deprecated.");
            }
            flurryTracker.enabled = true;
        }
    }
}
