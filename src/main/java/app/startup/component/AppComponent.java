package app.startup.component;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;

import app.analytics.FlurryTracker;
import app.billing.ProductStore;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.download.AdEventReporter;
import app.download.NetworkClient;
import app.download.network.NetworkReceiver;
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

    /**
     * Starts the third-party SDKs that start-up does not set up itself.
     */
    public static class SdkManager {
        public boolean started;

        public void init(App app) {
            started = true;
        }
    }

    private final AdsManager adManager = new AdsManager();

    public AdsManager adManager() {
        return adManager;
    }

    private app.common.image.ImageLoader imageLoader;

    public app.common.image.ImageLoader imageLoader() {
        if (imageLoader == null) {
            imageLoader = new app.common.image.ImageLoader();
        }
        return imageLoader;
    }
}
