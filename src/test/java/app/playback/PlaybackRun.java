/*
 * Keeps one PlaybackServiceImpl controller per test application in static fields that every
 * playback test reads. Screens are started through start, which builds the service before the
 * activity is created so the activity's bind finds it. Whatever start or stop requests the
 * activity made while being created are then passed on. deliver must be called again after a
 * screen stops or finishes: a stop clears service, and the next bind builds a fresh one. fetch and
 * open block on StartTest.runUntil, so they return only once the item has arrived or the video is
 * playing.
 */
package app.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import androidx.fragment.app.FragmentActivity;

import app.download.NetworkClient;
import app.playback.ui.PlaybackFragment;
import app.model.ContentMetadata2;
import app.startup.StartTest;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs the player as the system would: the playback service is created when the app first starts
 * it, the screens bind to it, the commands the app sends it (its start, the notification's
 * actions) are delivered, and it is destroyed when the app stops it. Robolectric does none of
 * this by itself.
 */
public final class PlaybackRun {
    /**
     * Null before the first bind and after a delivered stop; tests reach the live service through
     * get().
     */
    public static ServiceController<PlaybackServiceImpl> service;
    /**
     * The application the service was built for; Robolectric gives each test a new one, so a
     * mismatch means the controller belongs to an earlier test.
     */
    private static Application serviceApp;

    private PlaybackRun() {
    }

    /** An item as the server replacement serves it (GET /item?id=...), through the app's reporter. */
    public static ContentMetadata2 fetch(String id) throws InterruptedException {
        // Holds either the item or the exception the call ended with, so the wait below also ends
        // on a failure.
        AtomicReference<Object> item = new AtomicReference<>();
        App.instance.appComponent.adEventReporter.requestContent(id, new NetworkClient.PagingOptions().withAllowCaching(false),
                result -> {
                    try {
                        // getFirstObject is an Optional; an empty page stores null, which the wait
                        // below does not accept.
                        item.set(result.getOrThrow().getFirstObject().orElse(null));
                    } catch (Exception e) {
                        item.set(e);
                    }
                });
        StartTest.runUntil(() -> item.get() != null);
        return (ContentMetadata2) item.get();
    }

    /** The player on the screen (inline or full screen). */
    public static PlaybackFragment player(Activity screen) {
        return (PlaybackFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
    }

    /** Opens the player screen for the item the way a tapped item does, and lets it start. */
    public static PlaybackActivity open(Context from, ContentMetadata2 video) throws InterruptedException {
        return open(PlaybackActivity.createIntent(from, video, 0));
    }

    /** Opens the player screen with the intent the app started it with, and lets it start. */
    public static PlaybackActivity open(Intent intent) throws InterruptedException {
        PlaybackActivity screen = start(intent).get();
        // Waits on the engine itself, so the screen is returned with the video running.
        StartTest.runUntil(() -> service.get().videoHelper.isPlaying());
        return screen;
    }

    /** Opens the player screen for the item; the service is created on its first start. */
    public static ActivityController<PlaybackActivity> start(Context from, ContentMetadata2 video) {
        return start(PlaybackActivity.createIntent(from, video, 0));
    }

    /** Opens the player screen that the intent starts; the service is created on its first start. */
    public static ActivityController<PlaybackActivity> start(Intent intent) {
        // Must come before create, because the screen binds to the service while it is created.
        bind();
        ActivityController<PlaybackActivity> screen = Robolectric.buildActivity(PlaybackActivity.class, intent);
        screen.create();
        // Passes on the start command the screen sent while being created, before it starts and
        // resumes.
        deliver();
        return screen.start().resume().visible();
    }

    /** Creates the service once for the app, so that the screens can bind to it. */
    public static void bind() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds anew on the first call, after a stop cleared service, or when the test's
        // application has changed.
        if (service == null || serviceApp != app) {
            serviceApp = app;
            service = Robolectric.buildService(PlaybackServiceImpl.class).create();
            // Makes every bindService for this component receive the service's own binder.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackServiceImpl.class),
                    service.get().onBind(null));
        }
    }

    /** Delivers the commands sent to the service; a stop destroys it. */
    public static void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every queued start in order, each delivered as its own start command.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, 1);
        }
        // One queued stop destroys the service; clearing the field makes the next bind build a new
        // one.
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Lets the main looper's clock run on, as time passes while the video plays. */
    public static void play(Duration time) {
        // Advances the main looper's clock by the duration, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
