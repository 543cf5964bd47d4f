/*
 * Builds a horizontal control row in code and binds each button either to the player field or to a
 * listener. Play and pause set the player's playWhenReady, tell controlsListener, then call
 * update, which redraws the buttons, time text and seek bar from the player. The navigation
 * buttons only forward to navigationListener, and a seek-bar drag seeks the player directly. The
 * player and every listener may be null and are then skipped, so they can be set after
 * construction, but update must run again to show a newly set player's state.
 */
package app.playback.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.player.controls.preview.PreviewListener;
import app.share.WatchActionListener;

import java.util.Locale;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The player view's control bar: previous, play or pause, next, jump, the position and a seek
 * bar. It drives the player it is given and tells the listeners what the user did.
 */
public class PlayerController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * While null, update shows 0:00 / 0:00 and play and pause only notify controlsListener.
     */
    public SimpleExoPlayer player;
    public WatchActionListener controlsListener;
    public PreviewListener navigationListener;
    /**
     * Run when the user starts dragging the seek bar.
     */
    public Runnable scrubStartListener;

    public final Button previousButton;
    public final Button playButton;
    public final Button pauseButton;
    public final Button nextButton;
    public final Button jumpButton;
    public final TextView positionText;
    public final SeekBar seekBar;

    public PlayerController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: black with alpha 0x99, so the video shows through the bar.
        setBackgroundColor(0x99000000);
        previousButton = addButton(context, "Prev");
        playButton = addButton(context, "Play");
        pauseButton = addButton(context, "Pause");
        nextButton = addButton(context, "Next");
        jumpButton = addButton(context, "Jump");
        positionText = new TextView(context);
        positionText.setTextColor(Color.WHITE);
        positionText.setTextSize(12);
        positionText.setSingleLine(true);
        positionText.setPadding(12, 0, 12, 0);
        addView(positionText);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        // Width 0 with weight 1 lets the seek bar take whatever width the buttons and text leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        previousButton.setOnClickListener(v -> {
            if (navigationListener != null) {
                navigationListener.playPrevious();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (navigationListener != null) {
                navigationListener.playNext();
            }
        });
        jumpButton.setOnClickListener(v -> {
            if (navigationListener != null) {
                navigationListener.jumpToEpisode();
            }
        });
        playButton.setOnClickListener(v -> play());
        pauseButton.setOnClickListener(v -> pause());
        // Draws the initial state: with no player yet, Play shows and the text reads 0:00 / 0:00.
        update();
    }

    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        // Both minimum widths are cleared, so each button is only as wide as its text and padding.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setTextSize(12);
        addView(button);
        return button;
    }

    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (controlsListener != null) {
            controlsListener.onActionPlay();
        }
        // Runs after playWhenReady is set, so Pause replaces Play at once.
        update();
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (controlsListener != null) {
            controlsListener.onActionPause();
        }
        update();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        update();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A tap (show true) toggles the controls and is always handled. Back (show false) hides them
     * when they show, and is not handled when they are already hidden.
     */
    public boolean toggleControls(boolean show) {
        if (show) {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
            return true;
        }
        if (isShowing()) {
            hide();
            return true;
        }
        return false;
    }

    /** Media keys and the centre key play or pause; the rest is not handled here. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean toggle = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
        boolean handled = toggle || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
        // Only the down event acts; the up event of the same key is still reported handled, so it
        // is consumed too.
        if (handled && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean playing = player != null && player.getPlayWhenReady();
            // MEDIA_PLAY always plays and MEDIA_PAUSE always pauses; a toggle key plays when
            // playWhenReady is false or no player is set, and pauses otherwise.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || (toggle && !playing)) {
                play();
            } else {
                pause();
            }
        }
        return handled;
    }

    /** The position as a percentage of the duration, 0 when unknown. */
    public int getProgress() {
        if (player == null || player.getDuration() <= 0) {
            return 0;
        }
        // Multiplied by 100 as longs before dividing: 30 000 of 120 000 ms gives 25.
        return (int) (player.getCurrentPosition() * 100 / player.getDuration());
    }

    /** Shows the player's state: play or pause, the position and the seek bar. */
    public void update() {
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
        long position = player == null ? 0 : player.getCurrentPosition();
        // A negative duration is clamped to 0, so the text and seek bar never go below zero.
        long duration = player == null ? 0 : Math.max(0, player.getDuration());
        positionText.setText(format(position) + " / " + format(duration));
        // The seek bar counts whole seconds: 95 500 ms sets progress 95, and the max truncates the
        // same way.
        seekBar.setMax((int) (duration / 1000));
        seekBar.setProgress((int) (position / 1000));
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        // Minutes are not wrapped into hours: 3 725 000 ms reads 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress calls in update report fromUser false, so they
        // never loop back into a seek.
        if (fromUser && player != null) {
            // Progress is in seconds, so it is scaled back to milliseconds as a long.
            player.seekTo(progress * 1000L);
            update();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (scrubStartListener != null) {
            scrubStartListener.run();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
