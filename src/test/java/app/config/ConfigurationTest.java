/*
 * Checks the configuration loader and its related start-up rules in a Robolectric app. Before each
 * test, setUp takes the loader from the app component and registers an Events recorder on the
 * default EventBus, and tearDown removes it, so events.posted holds only this test's
 * ConfigurationEvents. The helpers count /configuration requests seen by the test server and exact
 * log lines under a tag. Most tests call StartTest.start, then feed the loader a result or call it
 * directly, and compare event, request and log counts before and after. The last tests cover
 * device weight and access rules and the activity stack tracker.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.config.model.LaunchParameters;
import app.download.DataResult;
import app.download.request.ResponseHandler;
import app.events.ConfigurationEvent;
import app.model.Content;
import app.model.ContentMetadata2;
import app.playback.PlaybackRun;
import app.share.Links;
import app.startup.ActivityStackTracker;
import app.startup.DeviceUtils;
import app.startup.StartTest;
import app.ui.AdsUtils;
import app.ui.FontStyles;
import app.ui.FontStyles.TextRole;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Start-up, bundled and remote configuration, products and the launch link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class ConfigurationTest {

    /** Records the ConfigurationEvents posted. */
    public static class Events {
        /**
         * A CopyOnWriteArrayList, so the test thread can read events that EventBus delivers on
         * whichever thread posts them.
         */
        final List<ConfigurationEvent> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(ConfigurationEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();
    private ConfigLoader loader;

    @Before
    public void setUp() {
        loader = App.instance.appComponent.getConfigLoader();
        // The recorder has to be registered before a test triggers the loader, otherwise the first
        // events are lost.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Without this the default bus would keep earlier test instances subscribed, and their
        // lists would go on growing.
        EventBus.getDefault().unregister(events);
    }

    private static List<String> configurationRequests() {
        // Only /configuration paths are counted, so other traffic during start-up does not shift
        // the before-and-after comparisons.
        return StartTest.server.requests().stream().filter(r -> r.startsWith("/configuration")).collect(Collectors.toList());
    }

    private static long logged(String tag, String message) {
        // Counts log lines under the tag whose message equals the given text exactly.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> message.equals(l.msg)).count();
    }

    @Test
    public void startLoadsBundledThenServerConfiguration() throws Exception {
        StartTest.start();
        // bundled: options and theme, fonts per role with their fallbacks
        assertEquals(Integer.valueOf(300), ConfigLoader.getOptions().orElse(null).getRefreshInterval());
        FontStyles fonts = App.instance.appComponent.getFontStyles();
        assertEquals(Color.WHITE, fonts.styleOf(TextRole.PRIMARY).color);
        // PRIMARY_ITALIC has no typeface of its own here and falls back to PRIMARY's.
        assertEquals(fonts.styleOf(TextRole.PRIMARY).typeface, fonts.styleOf(TextRole.PRIMARY_ITALIC).typeface);
        assertEquals(Color.WHITE, fonts.styleOf(TextRole.BANNER).color);
        assertTrue(fonts.styles.containsKey(TextRole.NAV_TITLE));
        // server: the section of the disabled games service is dropped
        assertEquals(java.util.Arrays.asList("Home", "Discover", "Picks", "Members", "Radio"),
                ConfigLoader.getSections().stream().map(s -> s.getName()).collect(Collectors.toList()));
        assertTrue(ConfigLoader.getServices().get("video").isEnabled());
        // products rebuilt from the services
        assertEquals("premium_monthly", App.instance.appComponent.getProductStore().knownProducts.get(0).getSku());
        // The first known product, premium_monthly, is a subscription.
        assertTrue(App.instance.appComponent.getProductStore().hasSubscription);
        // The first event after start carries the server's response.
        assertNotNull(events.posted.get(0).response);
    }

    @Test
    public void invalidSessionLogsOutAndRetriesOnceThenOnlyLogs() throws Exception {
        StartTest.start();
        int before = configurationRequests().size();
        // A failed result whose message is "Invalid session ID" stands in for the server's
        // refusal: the loader logs out once and sends one more configuration request, whose
        // success posts the second event.
        ConfigLoader.loadConfiguration(loader, new DataResult<>(null, new DataRequestException("Invalid session ID")));
        StartTest.runUntil(() -> events.posted.size() == 2);
        assertEquals(1, logged("App", "logout"));
        assertEquals(before + 1, configurationRequests().size());
        assertNotNull(events.posted.get(1).response);

        // the server refuses the configuration's session parameter, and again after the logout
        ConfigLoader.getSettings().orElse(null).setPassthroughParams(Collections.singletonMap("session", "invalid"));
        loader.requestConfiguration();
        StartTest.runUntil(() -> logged("ConfigLoader", "getconfiguration request failed more than once, canceling request") > 0);
        assertEquals(2, logged("App", "logout"));
        List<String> requests = configurationRequests();
        assertEquals(before + 3, requests.size());
        assertTrue(requests.get(requests.size() - 1).contains("session=invalid"));
        assertEquals(2, events.posted.size());
    }

    @Test
    public void offlineOrFailureGivesNoConfiguration() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the loader posts an event with a null response before it returns,
        // and sends no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = configurationRequests().size();
        loader.requestConfiguration();
        assertEquals(1, events.posted.size());
        assertNull(events.posted.get(0).response);
        assertEquals(before, configurationRequests().size());

        // A failure other than an invalid session also posts a null response at once, with no
        // logout and no retry.
        ConfigLoader.loadConfiguration(loader, new DataResult<>(null, new DataRequestException("failed: 500")));
        assertEquals(2, events.posted.size());
        assertNull(events.posted.get(1).response);
        assertEquals(0, logged("App", "logout"));
    }

    @Test
    public void launchLinkIsHandledOnce() throws Exception {
        StartTest.start();
        PlaybackRun.bind(); // the link opens the player, which binds the playback service
        ConfigLoader.getSettings().orElse(null).setLaunchParameters(
                new Gson().fromJson("{\"id\":\"promo-1\",\"link\":\"video://v2\"}", LaunchParameters.class));
        // Cleared first, so the check below sees only what this link opens.
        Links.currentContent = null;
        loader.handleLaunchLink(new LaunchContinuation(loader, null));
        // The link is handled asynchronously, so the test waits for the second ConfigurationEvent.
        StartTest.runUntil(() -> events.posted.size() == 2);
        assertEquals("v2", Links.currentContent.getId());
        // The handled id is stored in the prefs_launch_params preferences.
        assertTrue(App.instance.getSharedPreferences("prefs_launch_params", 0).contains("promo-1"));

        Links.currentContent = null;
        int requests = StartTest.server.requests().size();
        // The same link again opens nothing and sends no request, but still posts an event.
        loader.handleLaunchLink(new LaunchContinuation(loader, null));
        assertEquals(3, events.posted.size());
        assertNull(Links.currentContent);
        assertEquals(requests, StartTest.server.requests().size());

        // a pending link replaces the configured one and is used up
        Links.getPending().add("https://example.com/promo");
        loader.handleLaunchLink(new LaunchContinuation(loader, null));
        // The pending link is opened instead of the configured one and is removed from the pending
        // links.
        assertEquals("https://example.com/promo", String.valueOf(Links.currentUri));
        assertTrue(Links.isEmpty());
    }

    @Test
    public void configurationQueries() {
        long now = System.currentTimeMillis();
        // A time 301 s old counts as stale, one 10 s old does not.
        assertTrue(ConfigLoader.isStale(now - 301_000));
        assertFalse(ConfigLoader.isStale(now - 10_000));
        // A fresh app has counted no share actions.
        assertEquals(0, ConfigLoader.getActionCount(ConfigLoader.ActionType.SHARE));

        Content video = ResponseHandler.GSON.fromJson("{\"content_type\":\"Video\",\"types\":[\"linear\"]}", ContentMetadata2.class);
        Content show = ResponseHandler.GSON.fromJson("{\"content_type\":\"show\",\"types\":[\"linear\"]}", Content.class);
        // Both items are typed linear, but only the video counts as linear video.
        assertTrue(ConfigLoader.isLinearVideo(Optional.ofNullable(video)));
        assertFalse(ConfigLoader.isLinearVideo(Optional.ofNullable(show)));
    }

    @Test
    public void deviceRules() {
        // 15, one for each row shown, five more in extended mode unless on the index
        assertEquals(17, DeviceUtils.computeWeight(true, true));
        // Extended mode stays on for the rest of this test.
        App.instance.extendedMode = true;
        assertEquals(20, DeviceUtils.computeWeight(false, false));
        assertEquals(15, DeviceUtils.computeWeight(true, false));

        Content locked = new Gson().fromJson("{\"locked\":true}", Content.class);
        assertTrue(DeviceUtils.allowsAccess(locked));
        // commit writes synchronously, so the next check already sees the lock.
        AdsUtils.getPreferences().edit().putString("preschoolLock", "YES").commit();
        // Locked content is allowed until preschoolLock is "YES". Content that is not locked is
        // allowed either way.
        assertFalse(DeviceUtils.allowsAccess(locked));
        assertTrue(DeviceUtils.allowsAccess(new Content()));
    }

    /**
     * A second activity class, so the surviving stack entry can be told apart by its class name.
     */
    public static class OtherActivity extends Activity {
    }

    @Test
    public void destroyingAnActivityBelowKeepsTheTop() {
        ActivityStackTracker tracker = App.instance.appComponent.activityStack;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(OtherActivity.class).setup();
        // The lower activity is destroyed while the other one stays on top. Only its entry is
        // removed, so the top entry is kept.
        first.destroy();
        assertEquals(1, tracker.activityStack.size());
        assertEquals(OtherActivity.class.getName(), tracker.activityStack.peek().getClassName());
    }
}
