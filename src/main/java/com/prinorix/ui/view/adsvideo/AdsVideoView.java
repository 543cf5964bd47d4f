package com.prinorix.ui.view.adsvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;
import timber.log.Timber;

/**
 * Plays an ad video with the platform's media player. The player is opened when a uri is set and
 * released when the view is suspended; resumePlayback reopens it at resumePosition.
 */
public class AdsVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_SUSPEND = 6;
    public static final int STATE_SUSPEND_UNSUPPORTED = 8;

    public MediaPlayer mediaPlayer;
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public int suspendedState = STATE_IDLE;
    /** Where a reopened player starts (ms). */
    public int resumePosition;

    private Uri uri;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public AdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setMediaController(MediaController controller) {
        if (controller != null) {
            controller.setAnchorView(this);
        }
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        resumePosition = 0;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        releasePlayer(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            if (resumePosition > 0) {
                mp.seekTo(resumePosition);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            if (targetState == STATE_PLAYING) {
                startPlayback();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            return errorListener != null && errorListener.onError(mp, what, extra);
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            Timber.w("unable to open %s: %s", uri, e.getMessage());
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Plays now, or once prepared. */
    public void startPlayback() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pausePlayback() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /** Reopens a player released while suspended, at resumePosition, in the state it was going to. */
    public void resumePlayback() {
        if (currentState == STATE_SUSPEND_UNSUPPORTED) {
            int position = resumePosition;
            openVideo();
            resumePosition = position;
        } else if (currentState == STATE_SUSPEND) {
            currentState = suspendedState;
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public boolean isVideoPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** The length in ms, or -1 before the player is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    /** The position in ms. */
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Releases the player; clearTarget also forgets that it was to play. */
    public void releasePlayer(boolean clearTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTarget) {
                targetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer(true);
        super.onDetachedFromWindow();
    }
}
