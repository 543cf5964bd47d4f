package app.startup.component;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;

import app.analytics.AdvertisingIdFetcher;
import app.analytics.AdvertisingIdProvider;
import app.analytics.ComscoreTracker;
import app.analytics.FlurryTracker;
import app.analytics.SettingsAdIdReader;
import app.analytics.UserEventTracker;
import app.billing.PlayPurchaseManager;
import app.billing.ProductStore;
import app.billing.Purchases;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.cues.poll.PollTracker;
import app.download.ContentApi;
import app.download.AdEventReporter;
import app.download.NetworkClient;
import app.download.network.NetworkReceiver;
import app.episodes.EpisodeProviderImpl;
import app.playback.util.BlurHelper;
import app.player.video.AccessChecker;
import app.startup.PlaybackLifecycleCallbacks;
import app.tracking.AdsTracker;
import app.tracking.WatchStateTracker;
import app.startup.ActivityStackTracker;
import app.ui.FontStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's object graph: each part is built once and handed out from here.
 */
public class AppComponent {
    public final App app;
    public final ActivityStackTracker activityStack = new ActivityStackTracker();
    public final List<Object> registered = new ArrayList<>();
    public DownloadsManagerImpl downloadsManager;
    public LocalContentManagerImpl localContentManager;
    public NetworkReceiver networkReceiver;
    public NetworkClient networkClient;
    public AdEventReporter adEventReporter;

    private final ConfigLoader configLoader = new ConfigLoader();
    private final FontStyles fontStyles = new FontStyles();
    private final ProductStore productStore = new ProductStore();
    private final SdkManager sdkManager = new SdkManager();
    private final FlurryTracker analyticsTracker;

    public AppComponent(App app) {
        this.app = app;
        this.analyticsTracker = new FlurryTracker(app);
    }

    /**
     * Keeps a part of the object graph that start-up builds.
     */
    public void register(Object part) {
        registered.add(part);
    }

    public ConfigLoader getConfigLoader() {
        return configLoader;
    }

    public FontStyles getFontStyles() {
        return fontStyles;
    }

    public ProductStore getProductStore() {
        return productStore;
    }

    public FlurryTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public SdkManager getSdkManager() {
        return sdkManager;
    }

    // playback: the lifecycle callbacks the playback service hears the app's background from,
    // the episode provider, the watch state, the access check and the blur of the player screen.
    public EpisodeProviderImpl episodeService;
    public WatchStateTracker watchState;
    private final AccessChecker accessChecker = new AccessChecker();
    private final BlurHelper blurHelper = new BlurHelper();
    private final AdsTracker adsTracker = new AdsTracker();

    public AccessChecker getAccessChecker() {
        return accessChecker;
    }

    public BlurHelper getBlurHelper() {
        return blurHelper;
    }

    public AdsTracker adsTracker() {
        return adsTracker;
    }

    /**
     * Starts the third-party SDKs that start-up does not set up itself.
     */
    public static class SdkManager {
        public boolean started;

        public void init(App app) {
            // comScore is handed its streaming analytics, Kochava is switched on and the
            // advertising id is read (from the settings, then from Play services) off the main thread.
            ComscoreTracker comscore = app.appComponent.getComscoreTracker();
            comscore.streamingAnalytics = new com.comscore.streaming.StreamingAnalytics();
            comscore.started = true;
            app.appComponent.getUserEventTracker().enabled = true;
            AdvertisingIdProvider ids = app.appComponent.getAdvertisingIdProvider();
            ids.executor.execute(new SettingsAdIdReader(ids));
            ids.executor.execute(new AdvertisingIdFetcher(ids));
            started = true;
        }
    }

    private final AdsManager adManager = new AdsManager();

    public AdsManager adManager() {
        return adManager;
    }

    // Radio and cast
    private app.common.image.ImageLoader imageLoader;
    private app.main.cast.CastManager castManager;
    private app.cast.CastSessionManager castSessionManager;

    public app.common.image.ImageLoader imageLoader() {
        if (imageLoader == null) {
            imageLoader = new app.common.image.ImageLoader();
        }
        return imageLoader;
    }

    /** Starts looking for cast devices when first asked for. */
    public app.main.cast.CastManager castManager() {
        if (castManager == null) {
            castManager = new app.main.cast.CastManager();
            castManager.start();
        }
        return castManager;
    }

    public app.cast.CastSessionManager getCastSessionManager() {
        if (castSessionManager == null) {
            castSessionManager = new app.cast.CastSessionManager();
        }
        return castSessionManager;
    }

    private ComscoreTracker comscoreTracker;
    private UserEventTracker userEventTracker;
    private AdvertisingIdProvider advertisingIdProvider;

    public ComscoreTracker getComscoreTracker() {
        if (comscoreTracker == null) {
            comscoreTracker = new ComscoreTracker(app);
        }
        return comscoreTracker;
    }

    public UserEventTracker getUserEventTracker() {
        if (userEventTracker == null) {
            userEventTracker = new UserEventTracker(app);
        }
        return userEventTracker;
    }

    public AdvertisingIdProvider getAdvertisingIdProvider() {
        if (advertisingIdProvider == null) {
            advertisingIdProvider = new AdvertisingIdProvider(app);
        }
        return advertisingIdProvider;
    }

    /** The API server's content calls, set when the network client is built. */
    public ContentApi api;
    private final PollTracker pollTracker = new PollTracker();
    private Purchases purchases;

    public PollTracker pollTracker() {
        return pollTracker;
    }

    /** Purchases through the product store's billing client, which connects on first use. */
    public Purchases purchases() {
        if (purchases == null) {
            PlayPurchaseManager manager = (PlayPurchaseManager) productStore.purchaseManager;
            if (manager.billingClient == null) {
                manager.billingClient = new e.b.a.a.c_2();
            }
            purchases = new Purchases((e.b.a.a.c_2) manager.billingClient);
        }
        return purchases;
    }

    public final PlaybackLifecycleCallbacks playbackLifecycle = new PlaybackLifecycleCallbacks();
}
