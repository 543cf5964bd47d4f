/*
 * Plays videos end to end through PlaybackRun and the shared test server. The tests cover opening
 * from a tapped item, the video view's and the notification's controls, next, previous and jump
 * through the episode provider, resuming at a kept position, a missing media file, and background
 * and audio focus rules. Every test takes its service from PlaybackRun.service after the screen
 * starts and moves time only with PlaybackRun.play, so positions in milliseconds follow those
 * clock steps. Notification actions are sent straight to the service controller by tap rather than
 * through PlaybackRun.deliver.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.core.app.NotificationCompat;

import com.prinorix.app.App;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.episodes.EpisodeProviderImpl;
import app.model.ContentMetadata2;
import app.model.User;
import app.player.video.VideoHelper;
import app.session.SessionManager;
import app.download.request.ResponseHandler;
import app.playback.ui.PlaybackFragment;
import app.startup.StartTest;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Play a video: a tapped item opens the player screen, whose service plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {

    /** Sends the notification's action (by its title) to the service. */
    static void tap(Notification notification, String title) {
        // Compared with contentEquals because an action's title is a CharSequence.
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                // Sends the PendingIntent's saved intent straight to the service as a start
                // command, as a press on the notification would.
                PlaybackRun.service.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void playsATappedVideo() throws Exception {
        Activity main = StartTest.start();
        // StartTest.play gives the intent a tap on the first item makes; open returns once the
        // engine plays.
        PlaybackActivity screen = PlaybackRun.open(StartTest.play(main, 0));
        PlaybackServiceImpl service = PlaybackRun.service.get();
        VideoHelper helper = service.videoHelper;
        PlaybackFragment player = PlaybackRun.player(screen);

        // The engine is ready, the position moves and the screen shows the video.
        assertEquals(3, helper.player.getPlaybackState());
        // Five seconds of clock must move the position at least 5000 ms.
        PlaybackRun.play(Duration.ofSeconds(5));
        assertTrue(helper.player.getCurrentPosition() >= 5000);
        assertEquals("Northern Lights", player.floatingTitleView.getText().toString());
        assertEquals("Aurora over the fjords.", player.descriptionView.getText().toString());
        StartTest.show(screen, "video");

        // Pause and play with the video view's controls.
        PlayerView view = player.videoFragment.playerView;
        assertSame(view, helper.playerView);
        view.controller.pauseButton.performClick();
        long paused = helper.player.getCurrentPosition();
        PlaybackRun.play(Duration.ofSeconds(3));
        assertFalse(service.isPlaying());
        // While paused, the position stays the same across 3 s of clock.
        assertEquals(paused, helper.player.getCurrentPosition());
        view.controller.playButton.performClick();
        PlaybackRun.play(Duration.ofSeconds(1));
        assertTrue(service.isPlaying());

        // The notification shows the video; its buttons are the actions the service handles.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification the service posted under this id.
        Notification notification = shadowOf(manager).getNotification(7556756);
        assertEquals("Northern Lights", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("com.tricoast.darkmatter_foreground", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // Its tap opens the app where the user left it: the player, the top activity.
        assertEquals(PlaybackActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Fast forward must land at least 10000 ms past the position read just before it.
        long before = helper.player.getCurrentPosition();
        tap(notification, "Fast forward");
        assertTrue(helper.player.getCurrentPosition() >= before + 10000);
        tap(notification, "Pause");
        assertFalse(service.isPlaying());
        // Read again after the pause, and the Play action is looked up on the notification posted
        // since.
        notification = shadowOf(manager).getNotification(7556756);
        tap(notification, "Play");
        PlaybackRun.play(Duration.ofSeconds(1));
        assertTrue(service.isPlaying());

        // Next and jump go through the episode provider.
        view.controller.nextButton.performClick();
        // Waits for both the new id and the engine, since currentVideo changes before the next
        // video plays.
        StartTest.runUntil(() -> "v2".equals(service.currentVideo().getId()) && helper.isPlaying());
        assertEquals("v2", service.currentVideo().getId());
        // Under 2 s in, so the next video starts from its beginning.
        assertTrue(helper.player.getCurrentPosition() < 2000);
        assertEquals("Deep Field", player.floatingTitleView.getText().toString());
        // The switch asked the server for the episode after v1.
        assertTrue(StartTest.server.requests().stream().anyMatch(r -> r.startsWith("/episode?id=v1&direction=next")));
        // Jump goes to the episode the server answers (the first video).
        player.videoFragment.playerView.controller.jumpButton.performClick();
        assertEquals("Jumping to the episode", ShadowToast.getTextOfLatestToast());
        StartTest.runUntil(() -> "v1".equals(service.currentVideo().getId()) && helper.isPlaying());
        assertEquals("v1", service.currentVideo().getId());
        assertTrue(StartTest.server.requests().stream().anyMatch(r -> r.startsWith("/episode?id=v2&direction=jump")));

        // Enlarged (back) and back inline (a tap), then full screen (a tap inline).
        player.onBackPressed();
        PlaybackRun.play(Duration.ofSeconds(1));
        assertEquals(1, player.playbackMode);
        // This tap, inline, does not change the mode but starts the full screen player for a
        // result.
        player.onPlayerClicked();
        PlaybackRun.play(Duration.ofSeconds(1));
        assertEquals(0, player.playbackMode);
        player.onPlayerClicked();
        Intent fullScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenPlaybackActivity.class.getName(), fullScreen.getComponent().getClassName());
        FullScreenPlaybackActivity full = Robolectric.buildActivity(FullScreenPlaybackActivity.class, fullScreen).setup().get();
        // The helper moves its output to the full screen's view; the wait ends once playerView is
        // no longer the inline one.
        StartTest.runUntil(() -> helper.playerView != null && helper.playerView != view);
        assertSame(PlaybackRun.player(full).videoFragment.playerView, helper.playerView);
        assertTrue(service.isPlaying());

        // The notification's stop closes the full screen player, and with it the inline one.
        tap(shadowOf(manager).getNotification(7556756), "Stop");
        assertTrue(full.isFinishing());
        // Hands the full screen's result code to the inline screen, which then finishes too.
        shadowOf(screen).receiveResult(fullScreen, shadowOf(full).getResultCode(), null);
        StartTest.runUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** Next and previous: past the last video nothing changes; a locked video needs a signed-in user. */
    @Test
    public void nextAndPreviousGoThroughTheEpisodeProvider() throws Exception {
        Activity main = StartTest.start();
        PlaybackActivity screen = PlaybackRun.open(main, PlaybackRun.fetch("v7"));
        PlaybackServiceImpl service = PlaybackRun.service.get();
        PlayerView view = PlaybackRun.player(screen).videoFragment.playerView;

        view.controller.nextButton.performClick();
        // Waits for the switch attempt to end rather than for a new id, since past v7 the id stays
        // the same.
        StartTest.runUntil(() -> !service.videoHelper.isSwitchingEpisode);
        assertEquals("v7", service.currentVideo().getId());
        assertTrue(service.isPlaying());

        // v6 before it is locked: it opens only for a signed-in user.
        view.controller.previousButton.performClick();
        StartTest.runUntil(() -> !service.videoHelper.isSwitchingEpisode);
        // With no user signed in, the locked v6 does not open and v7 keeps playing.
        assertEquals("v7", service.currentVideo().getId());
        // An empty User is enough for the locked video to open.
        SessionManager.setUser(new User());
        view.controller.previousButton.performClick();
        StartTest.runUntil(() -> "v6".equals(service.currentVideo().getId()) && service.isPlaying());
        assertEquals("v6", service.currentVideo().getId());
    }

    /** Where a video was left is kept when the player closes, and it starts there next time. */
    @Test
    public void reopenedVideoResumesWhereItWasLeft() throws Exception {
        Activity main = StartTest.start();
        // start rather than open, so the test keeps the controller and can pause, stop and destroy
        // the screen itself.
        ActivityController<PlaybackActivity> screen = PlaybackRun.start(main, PlaybackRun.fetch("v1"));
        StartTest.runUntil(() -> PlaybackRun.service.get().isPlaying());
        PlaybackRun.play(Duration.ofSeconds(30));
        // Closed 30 s in; that position is what the next opening must resume from.
        PlaybackRun.player(screen.get()).closeButton.performClick();
        StartTest.runUntil(screen.get()::isFinishing);
        // Runs the rest of the screen's lifecycle so that its stop request is queued for deliver.
        screen.pause().stop().destroy();
        PlaybackRun.deliver();
        // The stop was delivered, so the service was destroyed and the field cleared.
        assertEquals(null, PlaybackRun.service);

        // Opening again builds a new service, which starts within 2 s after the kept 30 s.
        PlaybackRun.open(main, PlaybackRun.fetch("v1"));
        long position = PlaybackRun.service.get().videoHelper.player.getCurrentPosition();
        assertTrue("position " + position, position >= 30000 && position < 32000);
    }

    /**
     * A missing media file is a source error: three retries, then the message, and the player
     * closes (here the theme turns the suggestions off).
     */
    @Test
    public void missingMediaFileShowsTheError() throws Exception {
        Activity main = StartTest.start();
        Field noSuggestions = AdSettingsEntry.class.getDeclaredField("suggestionsDisabled");
        // The field is private, so it is opened by reflection before the write on the loaded theme
        // settings.
        noSuggestions.setAccessible(true);
        noSuggestions.set(ConfigLoader.getThemeSettings().orElse(null), true);
        // Built from JSON so that the item points at a media path the test server does not serve.
        ContentMetadata2 lost = ResponseHandler.GSON.fromJson("{\"id\": \"v9\", \"content_type\": \"video\", \"type\": \"video\", \"title\": \"Lost Tape\", "
                + "\"video_url\": \"http://" + StartTest.server.host() + "/media/missing.mp4\"}", ContentMetadata2.class);
        PlaybackActivity screen = PlaybackRun.start(main, lost).get();
        StartTest.runUntil(screen::isFinishing);
        assertEquals("The video could not be opened", ShadowToast.getTextOfLatestToast());
        // Four requests of the media path: the first attempt and three retries.
        assertEquals(4, StartTest.server.requests().stream().filter(r -> r.equals("/media/missing.mp4")).count());
        assertEquals(null, App.instance.lastErrorUrl);
        assertTrue(screen.isFinishing());
    }

    /**
     * The app going to the background: a video that may play there goes on; one that may not
     * pauses and goes on from where it was when the app comes back. Losing the audio focus
     * pauses too.
     */
    @Test
    public void backgroundAndFocusLossPause() throws Exception {
        App app = App.instance;
        app.appComponent.getConfigLoader().requestConfiguration();
        // Waits until the configuration's get_item call is available before opening the screen.
        StartTest.runUntil(() -> EpisodeProviderImpl.apiCall("get_item").isAvailable());
        // Started from the application rather than from an activity.
        ActivityController<PlaybackActivity> screen = PlaybackRun.start(app, PlaybackRun.fetch("v1"));
        PlaybackServiceImpl service = PlaybackRun.service.get();
        StartTest.runUntil(service::isPlaying);

        screen.pause().stop();
        PlaybackRun.play(Duration.ofSeconds(2));
        // Background playback is still allowed here, so two seconds after the stop the video plays
        // on.
        assertTrue(service.isPlaying());
        screen.restart().resume();
        PlaybackRun.play(Duration.ofSeconds(1));

        Field allowed = CastSettings.class.getDeclaredField("backgroundPlaybackEnabled");
        allowed.setAccessible(true);
        // Turns background playback off on the loaded options; the field is private, so it is set
        // by reflection.
        allowed.set(ConfigLoader.getOptions().orElse(null), false);
        screen.pause().stop();
        // The position as the app goes to the background, compared with where it resumes.
        long left = service.videoHelper.player.getCurrentPosition();
        PlaybackRun.play(Duration.ofSeconds(5));
        assertFalse(service.isPlaying());
        screen.restart().resume();
        StartTest.runUntil(service::isPlaying);
        long back = service.videoHelper.player.getCurrentPosition();
        // Back within a second of where it was left, so it paused rather than ran on.
        assertTrue("left " + left + ", back " + back, back >= left && back < left + 1000);

        // Called directly, as the audio manager would on a lasting loss of focus.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
    }
}
