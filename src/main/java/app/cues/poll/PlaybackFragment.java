/*
 * Shows the current video of a bound playback service in this fragment's player view, binding in
 * onResume and unbinding in onPause. When the connection arrives, the service's video helper takes
 * over this fragment's player view and debug text, the current video is opened, and only then is
 * the service marked bound, which play, pause and key handling all require. While resumed, the
 * fragment is the full-screen activity's key handler. Keys first dismiss the cue help overlay,
 * then rotate a 360 video, then pick interaction items by left or right, and otherwise go to the
 * player's controls.
 */
package app.cues.poll;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.playback.LoopHelpOverlay;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.tricoast.darkmatter.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.ui.AdsUtils;
import app.config.AdsManager;
import app.config.model.AdSettingsEntry;
import app.config.model.AdDialogs;
import app.player.video.DebugTextHelper;
import app.player.video.PlaybackService;
import app.player.video.VideoHelper;
import app.playback.ui.player.InteractionListener;
import app.model.ContentMetadata;
import app.model.ContentMetadata2;
import app.content.interaction.InteractionItem;

import java.util.Iterator;

import timber.log.Timber;

public class PlaybackFragment extends Fragment implements View.OnClickListener, FullScreenPlaybackActivity.KeyHandler {
    /**
     * Set in onViewCreated, so it is null until the view exists.
     */
    public PlayerView playerView;
    public TextView debugTextView;
    /**
     * Assigned on connect and kept after a disconnect; isServiceBound, not a null check, tells
     * whether it is live.
     */
    public PlaybackService playbackService;
    public LoopHelpOverlay helpOverlay;
    /**
     * True only from the end of onServiceConnected until onServiceDisconnected or onPause clears
     * it.
     */
    public boolean isServiceBound = false;

    /**
     * One instance is used for both bindPlaybackService in onResume and unbindService in onPause,
     * so the unbind matches the bind.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Timber.d("onServiceConnected");
            // The cast requires an in-process service whose binder is a LocalBinder; any other
            // binder throws ClassCastException here.
            PlaybackServiceImpl.LocalBinder localBinder = (PlaybackServiceImpl.LocalBinder) service;

            PlaybackServiceImpl boundService = localBinder.getService();
            playbackService = boundService;
            ContentMetadata video = boundService.currentVideo();
            // The debug helper is rebuilt only when there is a current video and the helper
            // already owns a player; otherwise the helper's existing debugInfo is left alone.
            if (video != null) {
                VideoHelper controller = boundService.videoHelper;
                String videoPath = video.getVideoUrl();
                SimpleExoPlayer player = controller.player;
                if (player != null) {
                    controller.debugInfo = new DebugTextHelper(player, debugTextView, videoPath);
                }
            }

            // Attach this fragment's player view to the service's player
            // The view is attached before prepare(), updateSession() and onPlayerReady() below
            // run.
            PlayerView newView = playerView;
            Timber.d("setUpPlayerView");
            VideoHelper setupController = boundService.videoHelper;
            int viewMode = boundService.viewMode;
            Timber.d("setUpPlayerView");
            PlayerView currentView = setupController.playerView;
            // When the helper already holds this same view, the whole swap and listener wiring is
            // skipped, so binding again with an unchanged view changes nothing.
            if (newView != currentView) {
                SimpleExoPlayer currentPlayer = setupController.player;
                if (currentView != newView) {
                    if (currentView != null) {
                        // Clearing the old view's player first stops it from rendering alongside
                        // the new one.
                        currentView.setPlayer(null, null);
                    }
                    if (newView != null) {
                        newView.setPlayer(currentPlayer, setupController.analyticsListener);
                    }
                }
                Timber.d("initPlayerView");
                if (newView != null) {
                    setupController.playerView = newView;
                    // Focus goes to the player view so D-pad keys reach it.
                    newView.requestFocus();
                    // The controls, home-action and timeline listeners all point back to the
                    // helper itself, and the view mode is copied from the service.
                    setupController.playerView.setControlsListener(setupController);
                    setupController.playerView.setHomeActionListener(setupController);
                    PlayerView attachedView = setupController.playerView;
                    if (attachedView != null) {
                        attachedView.setPlayerTimelineListener(setupController);
                    }
                    setupController.playerView.setViewMode(viewMode);
                }
            }

            Timber.d("openVideo");
            // The start callback fires only when a listener is registered and there is a current
            // video; opening and the notification update happen either way.
            ContentMetadata2 currentVideo = boundService.currentVideo();
            boundService.videoHelper.openVideo();
            boundService.updateNotification();
            if (boundService.playbackListener.isPresent() && currentVideo != null) {
                boundService.playbackListener.get().onPlaybackStarted(currentVideo);
            }
            // While ads are on, the ads manager gets the position right after the video opens,
            // not later in playback.
            if (boundService.adsEnabled) {
                AdsManager.getInstance().setPosition(boundService.videoHelper.getPlayerPosition());
            }
            // onPlayerReady comes last, after the video is opened, the notification updated and
            // the listener told.
            boundService.onPlayerReady();

            // Set last, so play, pause and key handling only act once the view is attached and the
            // video opened.
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; playbackService still refers to the old service.
            isServiceBound = false;
        }

    };

    /**
     * Does nothing while unbound; pausing goes through the view's controller, not the service.
     */
    public void pausePressed() {
        Timber.d("onPausePressed");
        if (isServiceBound) {
            Timber.d("pause");
            playerView.controller.pause();
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        Timber.d("onHandleKeys %s", event.toString());
        if (playbackService == null || !isServiceBound) {
            // Returning false lets the activity handle the key itself when no service is
            // connected.
            return false;
        }

        // Navigation and select keys dismiss the help overlay
        if (helpOverlay.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The key is not consumed here; after the overlay is clicked it still flows on to
            // rotation, items and controls.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_ENTER:
                    if (helpOverlay.getVisibility() == View.VISIBLE) {
                        helpOverlay.performClick();
                    }
                    break;
            }
        }

        ContentMetadata video = playbackService.currentVideo();
        PlayerView view = this.playerView;
        // False when there is no current video, so rotation is skipped.
        boolean is360 = video != null && video.is360();
        Timber.d("dispatchMediaKeyEvent: 360: %1$s", is360);
        if (is360) {
            // Arrow keys rotate a 360 video while the controls are hidden
            boolean rotated;
            if (!view.controller.isShowing()) {
                // Up and down turn the view by plus or minus 10 on the third rotateView argument,
                // left and right by minus or plus 10 on the first. The matching ACTION_UP is also
                // consumed, so with DPAD_LEFT pressed and released the down event rotates by -10
                // and returns true, and the up event returns true without rotating.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            view.rotateView(0.0F, 0.0F, 10.0F);
                        }
                        rotated = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            view.rotateView(0.0F, 0.0F, -10.0F);
                        }
                        rotated = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            view.rotateView(-10.0F, 0.0F, 0.0F);
                        }
                        rotated = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            view.rotateView(10.0F, 0.0F, 0.0F);
                        }
                        rotated = true;
                        break;
                    default:
                        rotated = false;
                        break;
                }
            } else {
                // With the controls showing, arrows fall through to item selection and the
                // controller.
                rotated = false;
            }
            if (rotated) {
                return true;
            }
        }

        Timber.d("showController");
        // Every key that gets this far shows the controller, even one the interaction items
        // consume.
        view.showController();
        InteractionLayout layout = view.interactionLayout;
        boolean handled;
        // With interaction items present, left and right are always consumed on both down and up;
        // only ACTION_DOWN selects, and only the first item matching that direction. Other keys
        // fall through.
        if (layout.items.size() > 0) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Iterator<InteractionItem> iterator = layout.items.iterator();
                    while (iterator.hasNext()) {
                        InteractionItem item = iterator.next();
                        if (item.matchesLeftKey()) {
                            InteractionListener listener = layout.listenerHolder.listener;
                            // With no listener attached, the key is still consumed but nothing is
                            // selected.
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                            break;
                        }
                    }
                }
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Iterator<InteractionItem> iterator = layout.items.iterator();
                    while (iterator.hasNext()) {
                        InteractionItem item = iterator.next();
                        if (item.matchesRightKey()) {
                            InteractionListener listener = layout.listenerHolder.listener;
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                            break;
                        }
                    }
                }
                handled = true;
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        // The controller sees the event only when the items did not consume it.
        return handled || view.controller.dispatchKeyEvent(event);
    }

    /**
     * Mirrors pausePressed: ignored until the service is bound.
     */
    public void playPressed() {
        Timber.d("onPlayPressed");
        if (isServiceBound) {
            Timber.d("play");
            playerView.controller.play();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.debug_text_view: {
                ContentMetadata video = playbackService.currentVideo();
                // Nothing is copied when there is no current video, its URL is empty, or the
                // fragment has no context.
                if (video != null && !TextUtils.isEmpty(video.getVideoUrl()) && getContext() != null) {
                    ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        ClipData clip = ClipData.newPlainText("Video Path", video.getVideoUrl());
                        cm.setPrimaryClip(clip);
                        AdDialogs.showMessage(getContext(), "Video path copied to clipboard");
                    }
                }
            } break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        // Not attached to the container here; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        // Without an activity, unbinding and key-handler cleanup are skipped, but the flag below
        // is still cleared.
        if (getActivity() != null) {
            if (isServiceBound) {
                PlaybackServiceImpl boundService = (PlaybackServiceImpl) playbackService;
                VideoHelper controller = boundService.videoHelper;
                if (controller.debugInfo != null) {
                    // Drops the debug helper that writes into this fragment's debugTextView.
                    controller.debugInfo = null;
                }
                // The player view is detached before unbinding so the service no longer holds this
                // fragment's view.
                boundService.detachPlayerView();
            }
            // Pairs with the bind in onResume, whether or not the connection had arrived.
            getActivity().unbindService(serviceConnection);
            if (getActivity() instanceof  FullScreenPlaybackActivity) {
                ((FullScreenPlaybackActivity) getActivity()).keyHandler  = null;
            }
        }
        isServiceBound = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyHandler = this;
        }
        Timber.d("bindVideoService");
        // The connection is delivered later through serviceConnection, not during this call.
        PlaybackServiceImpl.bindPlaybackService(getContext(), serviceConnection);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Views
        debugTextView = view.findViewById(R.id.debug_text_view);
        // Hidden at start; clicking it copies the video URL through onClick.
        debugTextView.setVisibility(View.GONE);
        debugTextView.setOnClickListener(this);
        playerView = view.findViewById(R.id.player_view);
        helpOverlay = view.findViewById(R.id.loopHelpOverlay);
        // The overlay shows only when cue points exist and the stored view count is below the
        // limit from settings; with no settings the limit is 0, so it never shows. With count 2
        // and limit 3 it is visible; with count 3 it is hidden.
        boolean cuesVisible = AdsManager.getInstance().getCuePoints().count() > 0L;
        long viewCount = AdsUtils.getLong("cuesHelpOverlayCountViewed", 0L);
        int viewLimit = (Integer) AdsManager.getSettings()
                .map(AdSettingsEntry::getCuesHelpOverlayLimit)
                .orElse(0);
        if (cuesVisible && viewCount < viewLimit) {
            helpOverlay.setVisibility(View.VISIBLE);
            // The listener gets this fragment and the count read above.
            helpOverlay.setOnClickListener(new HelpOverlayClickListener(this, viewCount));
        } else {
            helpOverlay.setVisibility(View.GONE);
        }
    }
}
