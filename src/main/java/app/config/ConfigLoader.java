/*
 * Holds the app's configuration and offers static lookups over it. Every lookup goes through the
 * ConfigLoader held by the application component, so each getter falls back to an empty Optional,
 * an empty collection, zero, false or null when the component or the value is absent. loadDefaults
 * fills the configuration from a bundled plist plus overrides and applies the theme.
 * requestConfiguration then fetches a server configuration, whose result reaches
 * loadConfiguration. That method rebuilds the product store, copies the present response values
 * onto the settings, notifies the app and the store, and ends in handleLaunchLink, which finally
 * proceeds a LaunchContinuation.
 */
package app.config;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.billing.PlayPurchaseManager;
import app.billing.ProductStore;
import app.billing.SkuCollector;
import app.share.Links;
import app.config.model.AppSettings;
import app.config.model.AuthenticationSettings;
import app.config.model.CastSettings;
import app.config.model.ColorScheme;
import app.config.model.FeaturedItem;
import app.config.model.LaunchParameters;
import app.config.model.PageResult;
import app.config.model.PlistHelper;
import app.config.model.Section;
import app.config.model.ServiceConfig;
import app.config.model.ServiceLocator;
import app.config.model.SocialSettings;
import app.config.model.AdSettingsEntry;
import app.model.Content;
import app.model.ContentMetadata2;
import app.content.CueType;
import app.model.offer.ProductOffer;
import app.download.AdEventReporter;
import app.download.ClearingPredicate;
import app.download.DataResult;
import app.download.PercentToPixels;
import app.download.ResultListener;
import app.download.model.ConfigResponse;
import app.download.request.ConfigurationRequest;
import app.download.request.RequestBuilder;
import app.download.request.ResponseHandler;
import app.events.ConfigurationEvent;
import app.network.NetworkUtils;
import app.startup.DeviceUtils;
import app.startup.component.AppComponent;
import app.ui.AdsUtils;
import app.ui.AgeCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ConfigLoader {
	static final int DEFAULT_MAX_RESOLUTION = 720;

	/**
	 * Message text of a DataRequestException that loadConfiguration treats as an invalid session,
	 * which triggers one logout and one new request.
	 */
	private static final String ERROR_INVALID_SESSION_ID = "Invalid session ID";

	/**
	 * Single configuration holder read by every static getter; it is final, so loading fills or
	 * mutates it and never replaces it.
	 */
	private final ServiceLocator configuration = new ServiceLocator();
	/**
	 * Used only by loadDefaults, to read the bundled default plist and its overrides into the
	 * configuration.
	 */
	private final PlistHelper plistHelper = new PlistHelper();

	/**
	 * It's possible to get multiple configuration requests failing for the same
	 * reason - this flag is used to keep us from requesting the config multiple
	 * times in case this happens.
	 */
	private final AtomicBoolean configurationRequestFailed = new AtomicBoolean();

	/**
	 * Applies the loaded configuration to the settings.
	 * @param response Response setting values that can be applied.
	 * @param settings Settings that are updated with the new values.
	 */
	public static void applyConfiguration(ConfigResponse response, AppSettings settings) {
		// Each response field is an Optional and only present values overwrite the settings, so a
		// partial response leaves earlier values in place.
		Object routingProtocol = response.getRoutingProtocol().orElse(null);
		if (routingProtocol != null) {
			settings.setRoutingProtocol((String) routingProtocol);
		}
		Object requests = response.getRequests().orElse(null);
		if (requests != null) {
			settings.setRequests((Map) requests);
		}
		Object serviceMap = response.getServices().orElse(null);
		if (serviceMap != null) {
			settings.setServices((Map) serviceMap);
		}
		Object sections = response.getSections().orElse(null);
		if (sections != null) {
			// Services are read after they may have been replaced above, so when a response
			// carries both, sections are filtered against that same response's services.
			Map<String, ServiceConfig> services = settings.getServices();
			ArrayList<Section> visibleSections = new ArrayList<>();
			// sections bound to a service are only kept while that service is enabled
			for (Section section : (List<Section>) sections) {
				// Example: a section naming service "video" is kept only if the services map has a
				// "video" entry whose isEnabled is true. A missing map, a missing entry or a
				// disabled service drops it, while a section with no service name is always kept.
				if (section.getServiceName() != null) {
					String serviceName = section.getServiceName();
					if (services != null && services.get(serviceName) != null && services.get(serviceName).isEnabled()) {
						visibleSections.add(section);
					}
					continue;
				}
				visibleSections.add(section);
			}
			// The filtered list replaces the previous sections outright; it is not merged with
			// them.
			settings.setSections(visibleSections);
		}
		Object menu = response.getMenu().orElse(null);
		if (menu != null) {
			settings.setMenu((List) menu);
		}
		Object authentication = response.getAuthentication().orElse(null);
		if (authentication != null) {
			settings.setAuthentication((AuthenticationSettings) authentication);
		}
		Object categories = response.getCategories().orElse(null);
		if (categories != null) {
			settings.setCategories((Map) categories);
		}
		Object scheme = response.getScheme().orElse(null);
		if (scheme != null) {
			settings.setScheme((ColorScheme) scheme);
		}
		Object forms = response.getForms().orElse(null);
		if (forms != null) {
			Map formMap = (Map) forms;
			settings.setForms(formMap);
		}
		Object social = response.getSocial().orElse(null);
		if (social != null) {
			settings.setSocial((SocialSettings) social);
		}
		Object launchParameters = response.getLaunchParameters().orElse(null);
		if (launchParameters != null) {
			settings.setLaunchParameters((LaunchParameters) launchParameters);
		}
		Object levelLockEnabled = response.getLevelLockEnabled().orElse(null);
		if (levelLockEnabled != null) {
			settings.setLevelLockEnabled((Boolean) levelLockEnabled);
		}
		Object passthroughParams = response.getPassthroughParams().orElse(null);
		if (passthroughParams != null) {
			settings.setPassthroughParams((Map) passthroughParams);
		}
	}

	/**
	 * Reads the cast options' refresh interval, treats it as seconds and passes it through
	 * TimeUnitConverter and then StalenessCheck with lastCheck. With no loader, no options or no
	 * interval the result is false, so missing configuration never counts as stale.
	 */
	public static boolean isStale(long lastCheck) {
		Optional refreshInterval = getOptions().map(CastSettings::getRefreshInterval);
		TimeUnit unit = TimeUnit.SECONDS;
		return (Boolean) refreshInterval.map(new TimeUnitConverter(unit)).map(new StalenessCheck(lastCheck)).orElse(Boolean.FALSE);
	}

	/**
	 * Empty when the application component is null or the locator holds no settings; getOptions
	 * follows the same path.
	 */
	public static Optional<AppSettings> getSettings() {
		return getConfigSource().map(ConfigLoader::getConfiguration).map(ServiceLocator::getSettings);
	}

	public static Optional<CastSettings> getOptions() {
		return getConfigSource().map(ConfigLoader::getConfiguration).map(ServiceLocator::getOptions);
	}

	/**
	 * Walks from settings to social settings to actions and applies ActionCountFunction for the
	 * given type; a missing link anywhere in that chain yields 0.
	 */
	public static int getActionCount(ActionType actionType) {
		return (Integer) getSettings()
				.flatMap(AppSettings::getSocial)
				.flatMap(SocialSettings::getActions)
				.map(new ActionCountFunction(actionType))
				.orElse(0);
	}

	/**
	 * @return the ConfigLoader held by the application component
	 */
	public static Optional<ConfigLoader> getConfigSource() {
		// A null appComponent gives an empty Optional here, and every static getter in this class
		// turns that into its fallback value.
		return Optional.ofNullable(App.instance.appComponent)
				.map(AppComponent::getConfigLoader);
	}

	/**
	 * Copies the featured items into a new list through a stream; with no settings or no featured
	 * items the result is an empty list rather than null.
	 */
	public static List<FeaturedItem> getFeaturedItems() {
		Optional items = getSettings().map(AppSettings::getFeaturedItems).map(List::stream);
		Object empty = Stream.empty();
		Object value = items.orElse(null);
		return (List) ((Stream) (value != null ? value : empty)).collect(Collectors.toList());
	}

	/**
	 * Returns null, not an empty Optional, when the loader or its primary URL is missing, so
	 * callers must check for null; getSecondaryUrl behaves the same way.
	 */
	public static String getPrimaryUrl() {
		return (String) getConfigSource()
				.map(ConfigLoader::getConfiguration)
				.map(ServiceLocator::getPrimaryUrl)
				.orElse(null);
	}

	/**
	 * @return the column count configured for the current device type
	 */
	public static int getColumnCount() {
		// The column count comes from the theme's tablet or phone field, chosen by
		// DeviceUtils.isTablet; it is 0 when there is no theme or the field is null.
		if (DeviceUtils.isTablet()) {
			return (Integer) getThemeSettings().map(AdSettingsEntry::getTabletColumns).orElse(0);
		} else {
			return (Integer) getThemeSettings().map(AdSettingsEntry::getPhoneColumns).orElse(0);
		}
	}

	/**
	 * @param scaled whether the theme's scale factor is applied
	 * @return the configured width for the current device type
	 */
	public static int getScaledWidth(boolean scaled) {
		Optional<AdSettingsEntry> settings = getThemeSettings();

		// Unscaled requests keep a factor of 1, so the theme's scale factor is read only when
		// scaling is asked for.
		float scaleFactor = 1f;

		if (scaled) {
			scaleFactor = (Float) settings.map(AdSettingsEntry::getScaleFactor).orElse(1f);
		}
		Timber.d("scaleFactor: %s", scaleFactor);

		int width;

		if (DeviceUtils.isTablet()) {
			width = (Integer) settings.map(AdSettingsEntry::getTabletWidth).orElse(0);
		} else {
			width = (Integer) settings.map(AdSettingsEntry::getPhoneWidth).orElse(0);
		}

		// The cast truncates toward zero: a width of 360 with factor 1.5 gives 540, and with
		// factor 0.33 gives 118 (118.8 cut down).
		return (int) (width * scaleFactor);
	}

	/**
	 * Locates a section by its name.
	 * @param name Name of the section to search for.
	 * @return This can optionally return the section.
	 */
	public static Optional<Section> findSection(String name) {
		// Matching ignores case and returns the first match in section order; a null or empty name
		// skips the search and logs the same warning as a miss.
		if (!TextUtils.isEmpty(name)) {
			for (Section section : getSections()) {
				if (name.equalsIgnoreCase(section.getName())) {
					return Optional.ofNullable(section);
				}
			}
		}

		Timber.w("Can't find section with name: %1$s", name);
		return Optional.empty();
	}

	public static Optional<ContentMetadata2> findFirstVideo(Section section) {
		// Only the first content that CueType.VIDEO matches is returned, cast to ContentMetadata2
		// by ToItemFunctionAlt.
		Object contents = Optional.ofNullable(section).map(Section::getContents).map(List::stream).orElse(null);
		// A null section, or a section without contents, falls back to Stream.empty() instead of
		// failing.
		Stream stream = (Stream) (contents == null ? Stream.empty() : contents);
		CueType video = CueType.VIDEO;
		return stream.filter((Predicate<Content>) content -> video.matches(content)).findFirst().map(ToItemFunctionAlt.INSTANCE);
	}

	public static List<Section> getSections() {
		// Falls back to an empty list, so callers such as findSection can iterate without a null
		// check.
		return (List) getSettings().map(AppSettings::getSections).orElse(Collections.emptyList());
	}

	public static Map<String, ServiceConfig> getServices() {
		return (Map) getSettings().map(AppSettings::getServices).orElse(Collections.emptyMap());
	}

	public static String getSecondaryUrl() {
		return (String) getConfigSource()
				.map(ConfigLoader::getConfiguration)
				.map(ServiceLocator::getSecondaryUrl)
				.orElse(null);
	}

	public static Optional<AdSettingsEntry> getThemeSettings() {
		return getConfigSource().map(ConfigLoader::getConfiguration).map(ServiceLocator::getTheme);
	}

	/**
	 * False when the settings or the authentication block are missing, so an app with no
	 * configuration does not demand login.
	 */
	public static boolean isLoginRequired() {
		return (Boolean) getSettings()
				.map(AppSettings::getAuthentication)
				.map(AuthenticationSettings::isLoginRequired)
				.orElse(Boolean.FALSE);
	}

	/**
	 * True only for content that CueType.VIDEO matches and whose ContentMetadata2 view has the
	 * "linear" type; an empty Optional or any other content gives false.
	 */
	public static boolean isLinearVideo(Optional<Content> content) {
		CueType video = CueType.VIDEO;
		return (Boolean) content.filter(item -> video.matches(item))
				.map(ToItemFunction.INSTANCE)
				.map(LinearFunction.INSTANCE)
				.orElse(Boolean.FALSE);
	}

	/**
	 * Result target of requestConfiguration. Products are rebuilt before the settings are applied
	 * and before the product store is notified, so listeners see the new product set. Launch link
	 * handling runs last and receives a LaunchContinuation wrapping this response.
	 */
	public static void loadConfiguration(ConfigLoader configLoader, DataResult dataResult) {
		try {
			ConfigResponse response = (ConfigResponse) dataResult.getOrThrow();

			configLoader.refreshProducts(response);

			applyConfiguration(response, configLoader.configuration.getSettings());

			App.instance.onConfigurationApplied();

			App.instance.appComponent.getProductStore().notifyChanged();

			configLoader.handleLaunchLink(new LaunchContinuation(configLoader, response));
		} catch (DataRequestException e) {
			Timber.e("couldn't load initial configuration... will try again");
			Timber.e(e);

			// An invalid session causes at most one logout and one new request. The flag stays set
			// until onConfigurationLoaded clears it, so a second invalid-session failure in a row
			// only logs. Any other failure posts a ConfigurationEvent with null.
			if (ERROR_INVALID_SESSION_ID.equals(e.getMessage())) {
				if (!configLoader.configurationRequestFailed.get()) {
					Timber.e("logout required");
					configLoader.configurationRequestFailed.set(true);
					App.instance.logout();
					configLoader.requestConfiguration();
				} else {
					Timber.e("getconfiguration request failed more than once, canceling request");
					Timber.e(e);
				}
			} else {
				EventBus.getDefault().post(new ConfigurationEvent(null));
			}
		}
	}

	/**
	 * A shadow is set only when a theme exists, the view is non-null, the shadow style is not
	 * blank and the shadow alpha is non-zero; one offset value is used for both x and y.
	 */
	public static void applyTextShadow(TextView view) {
		Object value = getThemeSettings().orElse(null);
		if (value != null) {
			AdSettingsEntry theme = (AdSettingsEntry) value;
			if (view != null && !AgeCalculator.isBlank(theme.getShadowStyle())) {
				int shadowColor = theme.getShadowColor();
				if (theme.getShadowAlpha() != 0.0F) {
					int color = AgeCalculator.applyAlpha(shadowColor, theme.getShadowAlpha());
					float offset = theme.getShadowOffset();
					// A color of 0 after alpha is applied is replaced with opaque black.
					view.setShadowLayer(theme.getShadowRadius(), offset, offset, color == 0 ? Color.BLACK : color);
				}
			}
		}
	}

	/**
	 * Opens a pending or configured launch link, then continues the launch.
	 */
	public final void handleLaunchLink(DoneCallback callback) {
		// Starts from the configured launch parameters. While the network is connected, a pending
		// link containing "://" replaces them and clears the pending links.
		LaunchParameters params = (LaunchParameters) getSettings().map(AppSettings::getLaunchParameters).orElse(null);

		/*
		 * If we have deep links & we're allowed to use them, then we'll create a launch
		 * params object to see that.
		 */

		if (NetworkUtils.isNetworkConnected() && !Links.isEmpty()) {
			Object link = Links.getPending().get(0);

			if (link != null && link.toString().indexOf("://") > -1) {
				params = new LaunchParameters();
				params.setLink(link.toString());
				Links.clear();
			}
		}

		if (params != null) {

			// Check to see if this launch param session ID has been handled
			String sessionId = params.getId();

			// The id is written to the prefs_launch_params preferences before the link is handled,
			// so each id is acted on once; a repeated id goes straight to proceed.
			if (!TextUtils.isEmpty(sessionId)) {
				Gson serializer = AdsUtils.serializer;
				if (App.instance.getSharedPreferences("prefs_launch_params", Context.MODE_PRIVATE).contains(sessionId)) {

					// This deep link param has been completed already, move on...
					((LaunchContinuation) callback).proceed();

					return;
				} else {
					App.instance.getSharedPreferences("prefs_launch_params", Context.MODE_PRIVATE).edit().putBoolean(sessionId, true).apply();
				}
			}

			String ref = params.getLink();
			if (!TextUtils.isEmpty(ref)) {
				Uri uri = Uri.parse(ref);
				String scheme = uri != null ? uri.getScheme() : null;
				boolean supportedScheme = false;
				if (scheme != null) {
					switch (scheme) {
						case "episode":
						case "book":
						case "game":
						case "video":
							supportedScheme = true;
							break;
						default:
							break;
					}
				}
				if (supportedScheme) {
					AdEventReporter reporter = App.instance.appComponent.adEventReporter;
					String host = Uri.parse(params.getLink()).getAuthority();
					reporter.requestContent(host, null, new RequestCallback(callback));
				} else {
					Links.handleUri(uri);
					((LaunchContinuation) callback).proceed();
				}
			} else if (!params.getContents().isEmpty()) {
				Links.handleContent((Content) params.getContents().get(0));
				((LaunchContinuation) callback).proceed();
			} else {
				((LaunchContinuation) callback).proceed();
			}
		} else {
			((LaunchContinuation) callback).proceed();
		}
	}

	/**
	 * Keeps the device configuration the server sent with the configuration.
	 */
	public void store(PageResult deviceConfig) {
		configuration.setDeviceConfig(deviceConfig);
	}

	/**
	 * @return the configuration holder
	 */
	public ServiceLocator getConfiguration() {
		return configuration;
	}

	/**
	 * Adds every offer of the service to the store's known products. It only ever sets
	 * hasSubscription to true; refreshProducts resets it to false first.
	 */
	public final void addKnownProducts(ServiceConfig service) {
		ProductStore ps = App.instance.appComponent.getProductStore();

		List<ProductOffer> offers = service.getProducts();
		Timber.d("AddKnownProducts: %s count", offers.size());
		ps.knownProducts.addAll(offers);
		if (service.isSubscription()) {
			ps.hasSubscription = true;
		}
	}

	/**
	 * Posts the response to EventBus subscribers and clears the failure flag, which re-arms the
	 * single invalid-session retry in loadConfiguration.
	 */
	public void onConfigurationLoaded(ConfigResponse response) {
		EventBus.getDefault().post(new ConfigurationEvent(response));
		configurationRequestFailed.set(false);
	}

	/**
	 * The asset plist is loaded first and the overrides on top of it. Defaults are then filled in
	 * on the theme and the options before ThemeApplier reads the theme into font styles.
	 */
	public void loadDefaults(Context context) {
		plistHelper.loadFromAsset(context, configuration, "default_settings.plist");
		plistHelper.loadOverrides(context, configuration);

		Object theme = getThemeSettings().orElse(null);
		if (theme != null) {
			((AdSettingsEntry) theme).applyDefaults();
		}
		Object options = getOptions().orElse(null);
		if (options != null) {
			((CastSettings) options).applyDefaults();
		}

		Optional<AdSettingsEntry> themeSettings = getThemeSettings();
		ThemeApplier applier = ThemeApplier.INSTANCE;
		Object value = themeSettings.orElse(null);
		if (value != null) {
			applier.accept((AdSettingsEntry) value);
		}
	}

	/**
	 * With no network connection no request is made and a ConfigurationEvent with null is posted,
	 * the same signal loadConfiguration posts for a failure other than an invalid session.
	 */
	public void requestConfiguration() {
		if (NetworkUtils.isNetworkConnected()) {
			AdEventReporter reporter = App.instance.appComponent.adEventReporter;
			final ResultListener listener = result -> loadConfiguration(ConfigLoader.this, result);

			RequestBuilder req = reporter.requestFactory.create(new ConfigurationRequest());

			Optional<AdSettingsEntry> theme = getThemeSettings();

			// image_width is sent only when the theme defines it.
			Object imageWidth = theme.map(AdSettingsEntry::getImageWidth).orElse(null);
			if (imageWidth != null) {
				req.addParam("image_width", (Integer) imageWidth);
			}

			// Banner parameters are added only when the theme passes ClearingPredicate and its
			// banner height percent converts to pixels through PercentToPixels; otherwise neither
			// banners nor b_image_height is sent.
			Optional<AdSettingsEntry> bannerTheme = theme.filter(ClearingPredicate.INSTANCE);
			Object bannerHeight = bannerTheme
				.map(AdSettingsEntry::getBannerHeightPercent)
				.map(new PercentToPixels(reporter))
				.orElse(null);
			if (bannerHeight != null) {
				req.addParam("banners", "1");
				req.addParam("b_image_height", Integer.toString((Integer) bannerHeight));
			}

			// The response is parsed as a ConfigResponse and delivered through the listener to
			// loadConfiguration.
			ResponseHandler handler = new ResponseHandler<>(ConfigResponse.class, listener);
			// Common parameters are added last, after the request-specific ones and just before
			// execution.
			reporter.addCommonParams("", req);
			reporter.requestFactory.execute(req, handler);

		} else {
			EventBus.getDefault().post(new ConfigurationEvent(null));
		}
	}

	/**
	 * Clears the product store, re-adds the products of the radio and video
	 * services and requests their SKUs.
	 */
	public final void refreshProducts(ConfigResponse response) {
		// All product state is cleared first, so products of services missing from this response
		// do not linger; only the radio and video services are then fed to their consumers.
		ProductStore ps = App.instance.appComponent.getProductStore();
		ps.knownProducts.clear();
		ps.ownedProducts.clear();
		ps.productDetails.clear();
		ps.pendingPurchases.clear();
		ps.hasSubscription = false;

		// Radio
		Optional radio = response.getService("radio");
		RadioServiceConsumer radioConsumer = new RadioServiceConsumer(this);
		Object radioService = radio.orElse(null);
		if (radioService != null) {
			radioConsumer.accept(radioService);
		}

		// Video
		Optional video = response.getService("video");
		VideoServiceConsumer videoConsumer = new VideoServiceConsumer(this);
		Object videoService = video.orElse(null);
		if (videoService != null) {
			videoConsumer.accept(videoService);
		}

		// Builds a de-duplicated SKU set for logging; the manager's own SKU list is rebuilt
		// separately by SkuCollector from a second stream of the store's products.
		Stream<ProductOffer> products = ps.productStream();
		Function toSku = (Function<ProductOffer, String>) ProductOffer::getSku;
		Stream skuStream = products.map(toSku);
		Collector collector = Collectors.toSet();
		Set skus = (Set) skuStream.collect(collector);
		PlayPurchaseManager manager = (PlayPurchaseManager) ps.purchaseManager;
		Timber.i("requestProducts");
		Timber.d("skus: %s", Objects.toString(skus));
		Timber.d("refreshSKULists");
		// The manager's caches are cleared before SkuCollector repopulates them, so it starts from
		// empty collections.
		manager.skuDetails.clear();
		manager.purchases.clear();
		manager.skus.clear();
		Stream<ProductOffer> offers = App.instance.appComponent.getProductStore().productStream();
		SkuCollector skuCollector = new SkuCollector(manager);
		offers.forEach(skuCollector);
		Object client = manager.getBillingClient().orElse(null);
		// Purchases are refreshed only when the manager has a billing client.
		if (client != null) {
			e.b.a.a.c_2 billingClient = (e.b.a.a.c_2) client;
			manager.refreshPurchases();
		}
	}

	/**
	 * Action kinds that getActionCount looks up in the social settings.
	 */
	public enum ActionType {
		REACTION, COMMENT, SHARE, REPOST, POST
	}

	/**
	 * Callback that continues the launch once the launch link is handled.
	 */
	public interface DoneCallback {
	}
}
