package app.startup.component;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;

import app.analytics.FlurryTracker;
import app.billing.ProductStore;
import app.config.ConfigLoader;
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
            started = true;
        }
    }

    // (Scaffold for the social, home and cues helpers: the accessors their owners write.)
    private app.analytics.ComscoreTracker comscoreTracker;
    private final app.common.image.ImageLoader imageLoader = new app.common.image.ImageLoader();
    private final app.model.cues.PollTracker pollTracker = new app.model.cues.PollTracker();
    public app.core.api.RestApiClient api;

    public app.analytics.ComscoreTracker playerTracker() {
        if (comscoreTracker == null) {
            comscoreTracker = new app.analytics.ComscoreTracker(app);
        }
        return comscoreTracker;
    }

    public FlurryTracker analytics() {
        return analyticsTracker;
    }

    public FlurryTracker getAnalytics() {
        return analyticsTracker;
    }

    public FontStyles fontStyles() {
        return fontStyles;
    }

    public FontStyles fonts() {
        return fontStyles;
    }

    public FontStyles getStyleManager() {
        return fontStyles;
    }

    public app.common.image.ImageLoader getImageLoader() {
        return imageLoader;
    }

    public app.common.image.ImageLoader imageLoader() {
        return imageLoader;
    }

    public app.model.cues.PollTracker pollTracker() {
        return pollTracker;
    }

    public final PlaybackLifecycleCallbacks playbackLifecycle = new PlaybackLifecycleCallbacks();
}
