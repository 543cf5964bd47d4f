/*
 * Boots the real App against the API server replacement and gives the other tests their shared
 * helpers. StartApp starts the server once and points the app at its port; start() runs the
 * launcher to the main screen; open, tap and play walk on from there. runUntil is the only wait:
 * it idles the main looper and sleeps so the server's answers can arrive. start() must run before
 * the other helpers, since they all work on the main activity it returns.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.cues.poll.CueScreens;

import server.ApiServer;

/**
 * The program's start (README): boots the real App with the API server replacement on loopback,
 * opens the launcher, runs the main looper, prints the text on the screen and writes it as a PNG
 * to target/screen-NAME.png. -Dscreen=NAME goes on to a later screen through the app's navigation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The first StartApp.onCreate creates the server, and later tests in the same JVM reuse it;
     * only its port is written again for each new app.
     */
    public static ApiServer server;

    /** The real App, started with its settings pointed at the server replacement. */
    public static class StartApp extends App {
        @Override
        public void onCreate() {
            try {
                if (server == null) {
                    server = ApiServer.start();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // commit writes synchronously, so the port is stored before super.onCreate starts the
            // app.
            getSharedPreferences("prefs_settings_override", 0).edit().putInt("port", server.port()).commit();
            // Each test is a new process for the app, but the sandbox keeps static state.
            AppInitializer.initialized.set(false);
            super.onCreate();
        }
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers. */
    public static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idle plus a 25 ms sleep, about five seconds. On timeout it simply
        // returns, and the caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, then the main screen it goes on to once the configuration has arrived. */
    public static Activity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash to start its next activity, which happens only after the
        // configuration has arrived.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CODESMainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(CODESMainActivity.class, next).setup().get();
        // A condition that never holds runs all 200 rounds, which gives the main screen about five
        // seconds to load its content.
        runUntil(() -> false);
        return main;
    }

    /**
     * Walks the view tree depth first and adds non-empty TextView texts to into. A view that is
     * not VISIBLE is skipped together with its whole subtree.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Prints the screen's text and writes it as a PNG. */
    public static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + name + ": " + texts(root, new ArrayList<>()));
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
        // out still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the item of the home's first row at the position: its details open in the row. */
    public static void tap(Activity main, int position) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView row = main.findViewById(com.tricoast.darkmatter.R.id.recyclerView);
        // The row may bind its items only after more looper work, so the test waits for the holder
        // before clicking and then for the details title.
        runUntil(() -> row.findViewHolderForAdapterPosition(position) != null);
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
        runUntil(() -> main.findViewById(com.tricoast.darkmatter.R.id.detail_title) != null);
    }

    /** Taps the item at the position and its details' Play: the intent that Play starts. */
    public static Intent play(Activity main, int position) throws InterruptedException {
        tap(main, position);
        main.findViewById(com.tricoast.darkmatter.R.id.detail_play).performClick();
        // Returns null if Play started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Goes from the main screen to the named screen through the app's own navigation, and returns
     * the activity that shows it.
     */
    public static Activity open(String screen, Activity main) throws Exception {
        switch (screen) {
            case "home":
                return main;
            case "radio":
                // A radio link, as a launch or pushed link reaches Links.
                app.share.Links.handleUri(android.net.Uri.parse("radio://s2"));
                // The radio screen counts as open once the song name view exists and has text.
                runUntil(() -> main.findViewById(com.tricoast.darkmatter.R.id.radio_song_name) != null
                        && ((TextView) main.findViewById(com.tricoast.darkmatter.R.id.radio_song_name)).length() > 0);
                return main;
            case "login":
                app.share.Links.openLink("loginregister");
                // The login screen is built from the intent that the link started from main.
                return Robolectric.buildActivity(app.login.view.LoginView.class, shadowOf(main).getNextStartedActivity()).setup().get();
            case "record":
                app.share.Links.openLink("record");
                return Robolectric.buildActivity(com.prinorix.videorecording.ui.RenditionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            case "detail":
                // The first item of the home's first row.
                tap(main, 0);
                return main;
            case "video":
                // The home's first item (a video), its details, then Play: the player screen
                // opens with the intent that Play starts, and the service plays it.
                return app.playback.PlaybackRun.open(play(main, 0));
            case "ad": {
                // A game item opens with its ads, as a link to it does (game://g1): the item is
                // loaded and handed to Links.handleContent, which shows the ad screen.
                java.util.concurrent.atomic.AtomicReference<Object> item = new java.util.concurrent.atomic.AtomicReference<>();
                // Loads the item with id "g1" through the ad event reporter and keeps its first
                // object; the loop below waits until the callback has set it.
                App.instance.appComponent.adEventReporter.requestContent("g1", null, result -> item.set(result.data.getFirstObject().orElse(null)));
                runUntil(() -> item.get() != null);
                app.share.Links.handleContent((app.model.Content) item.get());
                // The ad screen's intent is read from the activities started on the application,
                // not on main.
                Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
                app.ads.video.AdsActivity ads = Robolectric.buildActivity(app.ads.video.AdsActivity.class, next).setup().get();
                // A negative index means the ad screen has no ad yet, so the test waits until one
                // is shown.
                runUntil(() -> ads.index >= 0);
                return ads;
            }
            case "poll":
                CueScreens.choices(CueScreens.poll(main));
                return CueScreens.screen;
            case "offer":
                CueScreens.offer(main);
                return CueScreens.screen;
            case "suggestions":
                // The player tapped to full screen, where the suggestions' row shows.
                CueScreens.suggestions(main, 0, true);
                return CueScreens.screen;
            default:
                throw new IllegalArgumentException("no screen " + screen);
        }
    }

    @Test
    public void startsOnceAndShowsTheMainScreen() throws Exception {
        // The screen comes from the system property and defaults to "home".
        String screen = System.getProperty("screen", "home");
        Activity main = start();
        show(open(screen, main), screen);

        App app = App.instance;
        assertTrue(app.initialized.get());
        assertNotNull(app.appComponent.networkClient);
        assertNotNull(app.appComponent.adEventReporter);
        assertNotNull(app.appComponent.localContentManager);
        assertNotNull(app.appComponent.downloadsManager);
        // Exactly one item is expected in the ad event reporter after start.
        assertEquals(1, app.appComponent.adEventReporter.items.size());
        Object client = app.appComponent.networkClient;
        // A second initialize must keep the existing network client rather than build a new one.
        new AppInitializer(app).initialize();
        assertSame(client, app.appComponent.networkClient);
        // The server must have received a request under "/configuration".
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/configuration")));
    }
}
