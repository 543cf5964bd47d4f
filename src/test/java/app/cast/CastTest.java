/*
 * Robolectric tests of casting the radio to a ConnectSDK device. pickDevice() opens the radio from
 * the main activity, waits for local playback, taps the cast button and picks the first device in
 * the picker with the given pairing type. The tests then check the device's own fields (play
 * state, title, URL, volume, messages), the numeric play codes of RadioCastPlayer and the cast
 * button's background drawable. Most UI steps only take effect after idle() runs the queued
 * main-looper tasks, and @After disconnects the device and releases the radio for the next test.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.DevicePickerListView;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.main.playback.PlaybackController;
import app.radio.RadioTest;
import app.radio.player.NowPlayingScreen;
import app.startup.StartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class CastTest {
    FragmentActivity main;
    NowPlayingScreen screen;
    ConnectableDevice device;

    /** The device and the radio outlive the app in the sandbox; each test leaves them as found. */
    @After
    public void leaveDevice() throws Exception {
        if (device != null) {
            // The pairing type goes back to NONE before disconnecting, so a later test's device
            // does not start with a pairing code.
            device.pairingType = DeviceService.PairingType.NONE;
            App.instance.appComponent.getCastSessionManager().disconnect();
            idle();
        }
        RadioTest.releaseRadio();
    }

    /** Opens the radio, then the cast picker, and picks the device. */
    void pickDevice(DeviceService.PairingType pairing) throws Exception {
        main = (FragmentActivity) StartTest.open("radio", StartTest.start());
        screen = (NowPlayingScreen) main.getSupportFragmentManager().findFragmentByTag(NowPlayingScreen.TAG);
        // Waits for local playback before checking that the cast button is offered.
        StartTest.runUntil(PlaybackController.getInstance()::isPlaying);
        assertEquals(View.VISIBLE, screen.castButton.getVisibility());
        screen.castButton.performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DevicePickerListView list = (DevicePickerListView) shadowOf(picker).getView();
        device = (ConnectableDevice) list.getItemAtPosition(0);
        // The pairing type is set before the click, so the connection follows it.
        device.pairingType = pairing;
        list.performItemClick(null, 0, 0);
        idle();
        assertFalse(picker.isShowing());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int background(View view) {
        // Reports which drawable resource the view's background was created from, so the tests can
        // tell cast_on from cast_off.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void castsTheRadioSeeksSetsTheVolumeAndStops() throws Exception {
        pickDevice(DeviceService.PairingType.NONE);
        StartTest.runUntil(() -> device.playState == MediaControl.PlayStateStatus.Playing);
        assertEquals("Space Radio", device.title);
        assertTrue(device.mediaUrl.endsWith("/media/radio.mp3"));
        assertEquals(R.drawable.cast_on, background(screen.castButton));
        CastPlaybackController controller = (CastPlaybackController) PlaybackController.getInstance();
        RadioCastPlayer player = (RadioCastPlayer) controller.service.player;
        // 200 is the player's code once playback on the device has started.
        assertEquals(200, player.playState);

        // The test seeks to 600 s. After 2 s more of looper time the device is at 602 s, and 600 s
        // shows as "10 : 0" in minutes and seconds.
        SeekBar track = (SeekBar) screen.progressBar;
        track.setProgress(600);
        shadowOf(track).getOnSeekBarChangeListener().onStartTrackingTouch(track);
        shadowOf(track).getOnSeekBarChangeListener().onStopTrackingTouch(track);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(602, device.currentPosition() / 1000);
        assertTrue(screen.progressTimeView.getText().toString().startsWith("10 : 0"));

        // Volume progress 40 reaches the device as 0.4.
        screen.volumeSeekBar.setProgress(40);
        shadowOf(screen.volumeSeekBar).getOnSeekBarChangeListener().onProgressChanged(screen.volumeSeekBar, 40, true);
        idle();
        assertEquals(0.4f, device.volume, 0.001f);

        // Tapping cast while connected asks to stop. Confirming disconnects the device, drops its
        // launch session, turns the button to cast_off and replaces the cast controller.
        screen.castButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(device.isConnected());
        assertNull(device.launchSession);
        assertEquals(R.drawable.cast_off, background(screen.castButton));
        assertFalse(PlaybackController.getInstance() instanceof CastPlaybackController);
    }

    @Test
    public void castStateCodesFollowTheDevice() throws Exception {
        pickDevice(DeviceService.PairingType.NONE);
        StartTest.runUntil(() -> PlaybackController.getInstance().isPlaying());
        RadioCastPlayer player = (RadioCastPlayer) PlaybackController.getInstance().service.player;

        // Pause gives 205 and resume gives 206, each mirrored on the device.
        screen.playButton.performClick();
        idle();
        assertEquals(205, player.playState);
        assertEquals(MediaControl.PlayStateStatus.Paused, device.playState);
        screen.playButton.performClick();
        idle();
        assertEquals(206, player.playState);
        assertEquals(MediaControl.PlayStateStatus.Playing, device.playState);

        // The device tells the stream finished: 204, and the screen offers play again.
        player.playStateListener.onSuccess(MediaControl.PlayStateStatus.Finished);
        assertEquals(204, player.playState);
        assertEquals(R.drawable.play_button, shadowOf(screen.playButton.getDrawable()).getCreatedFromResId());
        // Stopping the player sets 201.
        player.stop();
        assertEquals(201, player.playState);
    }

    @Test
    public void stoppingWhilePausedStopsTheDeviceAndTheState() throws Exception {
        pickDevice(DeviceService.PairingType.NONE);
        StartTest.runUntil(() -> device.playState == MediaControl.PlayStateStatus.Playing);
        // Pausing first makes stop(false) act on a paused cast.
        screen.playButton.performClick();
        idle();

        PlaybackController.getInstance().stop(false);
        idle();
        // Stopping leaves the device Idle and clears the paused flag.
        assertEquals(MediaControl.PlayStateStatus.Idle, device.playState);
        assertFalse(PlaybackController.getInstance().getState().paused);
    }

    @Test
    public void closingWhileCastingTellsTheReceiverAndKeepsTheDevice() throws Exception {
        pickDevice(DeviceService.PairingType.NONE);
        StartTest.runUntil(() -> device.playState == MediaControl.PlayStateStatus.Playing);

        screen.playButton.performLongClick();
        idle();
        assertEquals("state://close", device.messages.get(device.messages.size() - 1));
        assertNull(device.launchSession);
        assertTrue(device.isConnected());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NowPlayingScreen.TAG));
    }

    @Test
    public void aWrongPairingCodeFailsAndTheRightOneConnects() throws Exception {
        // PIN_CODE pairing opens a code dialog after the pick.
        pickDevice(DeviceService.PairingType.PIN_CODE);
        AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(codeDialog.isShowing());
        EditText code = (EditText) shadowOf(codeDialog).getView();
        code.setText("wrong");
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A wrong code fails with a toast, leaving the button at cast_off and the device
        // disconnected.
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cast_off, background(screen.castButton));
        assertFalse(device.isConnected());

        // On the retry the test opens the picker again, picks the same first device, then enters
        // the device's real pairingKey as the code.
        screen.castButton.performClick();
        idle();
        ((DevicePickerListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, 0);
        idle();
        codeDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(codeDialog).getView()).setText(device.pairingKey);
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Connecting happens in the background, so the test waits for playback before checking.
        StartTest.runUntil(() -> device.playState == MediaControl.PlayStateStatus.Playing);
        assertTrue(device.isConnected());
        assertEquals(R.drawable.cast_on, background(screen.castButton));
    }
}
