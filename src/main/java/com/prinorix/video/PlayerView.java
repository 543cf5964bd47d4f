package com.prinorix.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prinorix.playback.InteractionLayout;

import app.model.ContentMetadata2;
import app.player.controls.preview.PreviewListener;
import app.playback.ui.controls.PlayerController;
import app.share.WatchActionListener;

/**
 * Shows a player: the video surface, the interaction items of a cue and the control
 * bar. While it holds a player it reports the position to its timeline listener and what happens
 * to the video to its controls listener.
 */
public class PlayerView extends FrameLayout {
    /** Receives the position while the video plays. */
    public interface TimelineListener {
        void onPlaybackPosition(long position);
    }

    /** Receives the start of a drag on the seek bar. */
    public interface ScrubListener {
        void onScrubStart();
    }

    private static final long POSITION_INTERVAL_MS = 500;

    public final PlayerController controller;
    public final InteractionLayout interactionLayout;
    public final View surface;

    public SimpleExoPlayer player;
    public TimelineListener timelineListener;
    public WatchActionListener controlsListener;
    /** The size format (resize mode). */
    public int resizeMode;
    public float rotationYaw;
    public float rotationPitch;
    public float rotationRoll;

    private boolean readyReported;
    /** The state last reported: the end is reported once, on the change into it. */
    private int reportedState;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTick = this::tick;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == 3 && !readyReported) {
                readyReported = true;
                if (controlsListener != null) {
                    controlsListener.onActionVideoReady();
                }
            }
            if (playbackState == 4 && reportedState != 4 && controlsListener != null) {
                controlsListener.onActionVideoComplete();
            }
            reportedState = playbackState;
            controller.update();
            schedule();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (controlsListener != null) {
                controlsListener.onActionError(error);
            }
        }

        @Override
        public void onSeekProcessed() {
            controller.update();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new View(context);
        surface.setBackgroundColor(0xFF1B2A3A);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        interactionLayout = new InteractionLayout(context);
        addView(interactionLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new PlayerController(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setFocusable(true);
    }

    /**
     * Takes the player (null lets go of the current one). The event listener, when given, is
     * added to the player's listeners as well.
     */
    public void setPlayer(SimpleExoPlayer newPlayer, Player.EventListener eventListener) {
        if (player != null) {
            player.player.listeners.remove(playerListener);
        }
        player = newPlayer;
        controller.player = newPlayer;
        readyReported = newPlayer != null && newPlayer.getPlaybackState() == 3;
        reportedState = newPlayer != null ? newPlayer.getPlaybackState() : 0;
        if (newPlayer != null) {
            newPlayer.player.listeners.add(playerListener);
            if (eventListener != null) {
                newPlayer.player.listeners.add(eventListener);
            }
        }
        controller.update();
        schedule();
    }

    /** Shows the player of the video it is about to play. */
    public void bind(SimpleExoPlayer newPlayer, ContentMetadata2 newVideo) {
        if (newPlayer != player) {
            setPlayer(newPlayer, null);
        }
    }

    /** Back to the state of a new video: no cue items, no rotation, the ready event still due. */
    public void resetState() {
        readyReported = false;
        interactionLayout.setItems(null);
        rotationYaw = 0f;
        rotationPitch = 0f;
        rotationRoll = 0f;
        surface.setRotationY(0f);
        surface.setRotationX(0f);
    }

    public void refreshControls() {
        controller.update();
        schedule();
    }

    public void release() {
        setPlayer(null, null);
    }

    public void setControlsListener(WatchActionListener listener) {
        controlsListener = listener;
        controller.controlsListener = listener;
    }

    public void setHomeActionListener(PreviewListener listener) {
        controller.navigationListener = listener;
    }

    public void setPlayerTimelineListener(TimelineListener listener) {
        timelineListener = listener;
        controller.scrubStartListener = listener instanceof ScrubListener ? ((ScrubListener) listener)::onScrubStart : null;
        schedule();
    }

    /** The view mode of the screen that shows it: the view looks the same in each. */
    public void setViewMode(int mode) {
    }

    public void setResizeMode(int mode) {
        resizeMode = mode;
        requestLayout();
    }

    public int getVideoSizeFormat() {
        return resizeMode;
    }

    /** Turns the view of a 360 video by the given degrees: around the vertical, the view and the horizontal axis. */
    public void rotateView(float yaw, float roll, float pitch) {
        rotationYaw = (rotationYaw + yaw) % 360f;
        rotationRoll = (rotationRoll + roll) % 360f;
        rotationPitch = Math.max(-90f, Math.min(90f, rotationPitch + pitch));
        surface.setRotationY(rotationYaw);
        surface.setRotationX(rotationPitch);
    }

    public void showController() {
        controller.show();
    }

    private void schedule() {
        handler.removeCallbacks(positionTick);
        if (player != null && player.getPlayWhenReady() && player.getPlaybackState() == 3) {
            handler.postDelayed(positionTick, POSITION_INTERVAL_MS);
        }
    }

    private void tick() {
        if (player == null) {
            return;
        }
        if (timelineListener != null) {
            timelineListener.onPlaybackPosition(player.getCurrentPosition());
        }
        controller.update();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(positionTick);
        super.onDetachedFromWindow();
    }
}
