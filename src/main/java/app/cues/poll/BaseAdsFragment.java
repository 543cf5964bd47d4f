/*
 * Base for ad overlays shown during playback. It binds to PlaybackServiceImpl in onResume and
 * unbinds in onPause. On connection it installs adsUiListener on the service, marks the ad as
 * started, and calls the subclass's onPlayingAds or onPausedAds, then onPlaybackConnected.
 * updateAdsUi works out the title, button visibility and button label from the service's cue
 * manager and click URL. The Done, Learn more and Why ads buttons send tracking through the
 * service and may close the parent PlaybackFragment that onAttach keeps in parentCallback. The
 * fragment also handles key events from the full-screen playback activity, pauses and resumes
 * around phone calls via the event bus, and in onStop ends the analytics session and finishes any
 * open OMSDK session held by AdsManager.
 */
package app.cues.poll;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import app.common.dialog.AdsUiHost;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.model.AdDialogs;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.share.Links;
import app.session.CapabilityChecker;
import app.events.PhoneStateEvent;
import app.playback.ui.PlaybackFragment;
import app.playback.cue.CueManager;
import app.core.playback.listeners.AdsUiListener;
import app.ui.AdsUtils;
import app.ui.FontStyles;
import app.ui.ViewUtils;
import e.k.a.a.a.k.b;

import java.util.Locale;
import java.util.Optional;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public abstract class BaseAdsFragment extends Fragment implements View.OnClickListener, AdsUiHost, FullScreenPlaybackActivity.KeyEventHandler {

    public FontStyles.TextStyle adsTextStyle;
    /**
     * When true and there are several ads, the title shows the ad's position, such as "2 / 3",
     * after the advertisement label.
     */
    public boolean showAdsLabel;
    /**
     * These colors are set in onCreate; both button colors fall back to 0 when there are no ad
     * settings.
     */
    public int titleColor;
    public int learnMoreColor;
    public int whyAdsColor;

    public TextView titleText;
    public TextView timeText;
    public Button learnMoreButton;
    public Button whyAdsButton;
    public RelativeLayout shadowLayout;
    public ImageView doneButton;
    public ImageView loadingRing;

    /**
     * When true, Learn more asks through a leave-app dialog before following the click; when
     * false, it follows the click at once.
     */
    public boolean isAdsClickable;
    public boolean isAdsEnabled;
    /**
     * True from onServiceConnected until onServiceDisconnected or onPause. Every service call that
     * needs a live binding checks this flag first.
     */
    public boolean isServiceBound;
    /** The ad was shown with the service bound, so leaving it counts as an impression. */
    public boolean adStarted;
    /**
     * Holds the parent only while attached to a PlaybackFragment; onDetach empties it again.
     */
    public Optional<PlaybackFragment> parentCallback;
    public Optional<AdSettingsEntry> adSettings;
    public Optional<CastSettings> userSettings;

    /**
     * Null until the first connection, and left set after unbinding, so a non-null value does not
     * mean the service is bound.
     */
    public AdsUiListener playbackService;

    /**
     * A single instance is created per fragment, so bindService in onResume and unbindService in
     * onPause use the same connection.
     */
    public ServiceConnection serviceConnection;

    // region Constructors

    public BaseAdsFragment() {
        isServiceBound = false;
        parentCallback = Optional.empty();
        adSettings = ConfigLoader.getThemeSettings();
        userSettings = ConfigLoader.getOptions();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                // The cast only succeeds for the service's local binder, so the service must run
                // in the same process.
                PlaybackServiceImpl service = ((PlaybackServiceImpl.LocalBinder) binder).getService();
                playbackService = service;
                Timber.d("setOnAdsUiListener %s", adsUiListener);
                // Installing the listener lets the service drive showLoading and showCounter on
                // this fragment's views until onPause removes it.
                service.adsUi = adsUiListener;
                playbackService.registerReceiver();
                // The flag is set before the callbacks below, so subclass code they call sees the
                // service as bound.
                isServiceBound = true;
                adStarted = true;
                if (playbackService.isPlaying()) {
                    onPlayingAds();
                } else {
                    onPausedAds();
                }
                // Runs after the playing or paused callback, so subclasses can rely on their UI
                // already being refreshed.
                onPlaybackConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Only the flag is cleared; playbackService keeps its old reference.
                isServiceBound = false;
            }
        };
    }

    // endregion

    // region: Abstract Methods

    public abstract void onPlayingAds();

    public abstract void onPausedAds();

    /**
     * Does nothing by default; subclasses override it to react once the service is connected.
     */
    public void onPlaybackConnected() {}

    // endregion

    // region: Methods

    public Runnable hideRunnable = null;

    /**
     * True while the leave-app dialog opened by Learn more is showing; either dialog answer sets
     * it back to false.
     */
    public boolean waitingForDialog = false;

    // cancel the countdown for the dialogs from clicking learn more
    @Override
    public void onCancelDialog(DialogInterface dialog, int id) {
        // Removing the pending runnable stops the 5-second timer posted in onClick, and resuming
        // undoes the pause applied when the dialog opened.
        waitingForDialog = false;
        if (timeText != null) {
            timeText.removeCallbacks(hideRunnable);
        }
        if (isServiceBound) {
            playbackService.resume();
        }
    }

    // cancel the countdown and follow the ad click
    @Override
    public void onConfirmDialog(DialogInterface dialog, int id) {
        waitingForDialog = false;
        if (timeText != null) {
            timeText.removeCallbacks(hideRunnable);
        }
        // Unlike cancel, this does not resume here; playback continues only as handleAdClick
        // leads.
        handleAdClick();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of D-pad center or Enter is handled; every other key returns false so
        // the activity can process it.
        boolean handled = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        handled = togglePlayback();
                        break;
                }
                // do nothing for action_up or multiple
                break;
        }

        return handled;
    }

    /**
     * Returns true even when the service is not bound, so the key press is still consumed.
     */
    public boolean togglePlayback() {
        if (isServiceBound) {
            if (playbackService.isPlaying()) {
                playbackService.pause();
            } else {
                playbackService.resume();
            }
        }
        return true;
    }

    /**
     * Both click trackers are always posted first. A click URL that is neither a network URL nor
     * an app link only closes the parent. A network URL also reports the VAST click-through URLs
     * and an OMSDK click, then opens in the browser. An app link is tracked here but neither
     * closes the parent nor is opened by this method.
     */
    public void handleAdClick() {
        if (isServiceBound) {
            String adClick = playbackService.getAdsClickUrl();

            if (adClick != null) {

                // Server URL click tracking.
                playbackService.sendEvent("click");
                // Player internal click tracking.
                playbackService.postByPlayerUrl();

                if (!URLUtil.isNetworkUrl(adClick) && !Links.isAppLink(adClick)) {
                    if (parentCallback.isPresent()) {
                        parentCallback.get().finish();
                    }
                }
                if (URLUtil.isNetworkUrl(adClick)) {
                    VAST vast = AdsManager.getInstance().getCurrentVast();
                    // Third-party and OMSDK reporting happen only when AdsManager holds a current
                    // VAST.
                    if (vast != null) {
                        // Track 3rd party Click Events
                        if (vast.mClickThroughURLs != null && vast.mClickThroughURLs.size() > 0) {
                            AdsManager.getInstance().reportUrls(vast.mClickThroughURLs, "Click");
                        }
                        // Ad Session Click Tracking.
                        try {
                            // An IllegalStateException from the OMSDK click report is swallowed,
                            // so the URL below still opens.
                            if (AdsManager.getInstance().mediaEvents != null) {
                                // OMSDK - Click Event Tracking.
                                AdsManager.getInstance().mediaEvents.a(e.k.a.a.a.d.m.a.CLICK);
                                Timber.d("OMSDK - Click");
                            }
                        } catch (IllegalStateException ignore) {}
                    }
                    ViewUtils.openUrl(getActivity(), adClick);
                }
            }
        }
    }

    /**
     * No bound check here; the shown callers check isServiceBound first, and playbackService is
     * null before the first connection.
     */
    public void pausePlayback() {
        playbackService.pause();
    }

    public void resumePlayback() {
        playbackService.resume();
    }

    // Helper method for applying the correct text style to a text view.
    public final void styleTextView(TextView tv) {
        if (tv != null && adsTextStyle != null) {
            tv.setTypeface(adsTextStyle.typeface);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adsTextStyle.size);
        }
        ViewUtils.adjustTextView(tv);
    }

    public void setShadowVisible(boolean shadowVisible) {
        // GONE, rather than INVISIBLE, takes the shadow out of layout completely.
        shadowLayout.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the title first, then the Why ads and Done visibility, then the Learn more label.
     * Views that have not been found yet are skipped.
     */
    public void updateAdsUi() {
        if (titleText != null) {
            // When the parent's playbackMode is 1, the title is cleared and no ad count is
            // computed.
            if (parentCallback.isPresent() && parentCallback.get().playbackMode == 1) {
                titleText.setText("");
            } else if (playbackService != null) {
                PlaybackServiceImpl service = (PlaybackServiceImpl) playbackService;
                Timber.d("getAdsCount");
                int adsCount = service.cueManager.adsCount;
                Timber.d("getAdsIndex");
                CueManager cueManager = service.cueManager;
                int adsIndex;
                // The index counts the ad's position from the queue size. For example, with
                // adsCount 3 and 3 ads queued, 3 - (3 - 1) = 1; with 1 queued, it is 3. An empty
                // queue or a count of 0 gives 0.
                if (!cueManager.adQueue.isEmpty() && cueManager.adsCount != 0) {
                    adsIndex = cueManager.adsCount - (cueManager.adQueue.size() - 1);
                } else {
                    adsIndex = 0;
                }
                // With adsCount 3 and index 2, the title reads the advertisement label followed by
                // "2 / 3". A single ad shows only the label, and a count of 0 leaves the title
                // unchanged.
                if (adsCount > 1 && adsIndex <= adsCount && showAdsLabel) {
                    titleText.setText(String.format(Locale.getDefault(), "%s %d / %d",
                            getString(R.string.advertisement),
                            adsIndex,
                            adsCount));
                } else if (adsCount > 0) {
                    titleText.setText(R.string.advertisement);
                }
            }
        }

        // Why ads appears only when ads are enabled in settings or by the capability check, the
        // parent is in ads mode, the service is known, and the current item is not ADS_OP_VIDEO.
        boolean watchAds = (isAdsEnabled || CapabilityChecker.instance.isEnabled()) && parentCallback.isPresent() && AdDialogs.isAdsMode
                (parentCallback.get().playbackMode) && null != playbackService && playbackService.getCurrentPlaybackItem() !=
                PlaybackServiceImpl.PlaybackItem.ADS_OP_VIDEO;

        if (whyAdsButton != null) {
            whyAdsButton.setVisibility(watchAds ? View.VISIBLE : View.GONE);
        }

        // The same variable is reused for Done, which depends only on a parent being present and
        // in ads mode.
        watchAds = parentCallback.isPresent() && AdDialogs.isAdsMode(parentCallback.get().playbackMode);

        if (doneButton != null) {
            doneButton.setVisibility(watchAds ? View.VISIBLE : View.GONE);
        }

        // The Learn more label is updated only without a parent or in ads mode, with a bound
        // service and an item other than ADS_OP_VIDEO. This method only ever shows the button;
        // hiding is left to onViewCreated.
        if (!parentCallback.isPresent() || AdDialogs.isAdsMode(parentCallback.get().playbackMode)) {
            if ((playbackService == null || playbackService.getCurrentPlaybackItem() != PlaybackServiceImpl.PlaybackItem
                    .ADS_OP_VIDEO) && isServiceBound) {
                String adClick = playbackService.getAdsClickUrl();
                if (!TextUtils.isEmpty(adClick)) {
                    Uri adClickUri = Uri.parse(adClick);
                    // The URL scheme picks the label: "show" gives watch now, "game" gives play
                    // now, and any other scheme gives learn more.
                    if ("show".equals(adClickUri.getScheme())) {
                        learnMoreButton.setVisibility(View.VISIBLE);
                        learnMoreButton.setText(R.string.watch_now);
                    } else if ("game".equals(adClickUri.getScheme())) {
                        learnMoreButton.setVisibility(View.VISIBLE);
                        learnMoreButton.setText(R.string.play_now);
                    } else {
                        learnMoreButton.setVisibility(View.VISIBLE);
                        learnMoreButton.setText(R.string.learn_more);
                    }
                }
            }
        }
    }


    // endregion

    // region: Events

    @Override
    public void onAttach(Context context) {
        // Only a PlaybackFragment parent is kept. Any other parent leaves the initial value, so
        // finish calls are skipped.
        super.onAttach(context);
        // get callback from parent playback fragment
        if (getParentFragment() instanceof PlaybackFragment)
            parentCallback = Optional.ofNullable((PlaybackFragment) getParentFragment());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnDone:

                // Done counts as an impression, and both trackers fire only while bound. The
                // parent is closed even when the service is not bound.
                if (isServiceBound) {
                    playbackService.sendEvent("impression");
                    playbackService.postByPlayerUrl();
                }
                PlaybackFragment playbackFragment = parentCallback.orElse(null);
                if (playbackFragment != null) {
                    playbackFragment.finish();
                }

                break;
            case R.id.btnLearnMore:

                if (isServiceBound) {
                    String adClick = playbackService.getAdsClickUrl();
                    if (adClick != null) {
                        // App links skip the restricted check and the leave-app dialog and go
                        // straight to handleAdClick.
                        if (Links.isAppLink(adClick)) {
                            handleAdClick();
                        } else {
                            // In restricted mode only the restricted dialog is shown; the click is
                            // not followed or tracked.
                            if (AdsUtils.isRestricted()) {
                                AdDialogs.showRestrictedDialog(getActivity());
                            } else if (isAdsClickable) {
                                // Playback is paused while the dialog is open; this fragment
                                // receives the answer through onConfirmDialog or onCancelDialog.
                                playbackService.pause();
                                AdDialogs.showLeaveAppDialog(getActivity(), this);

                                // post a delayed runnable while waiting for the dialog
                                waitingForDialog = true;
                                if (timeText != null) {
                                    // The runnable is created once and reused. Posting it on
                                    // timeText is what lets the dialog handlers remove it with
                                    // timeText.removeCallbacks.
                                    if (hideRunnable == null) {
                                        hideRunnable = new PendingRefreshRunner(this);
                                    }
                                    // If the user answers within 5000 ms, the runnable is removed
                                    // before it runs; otherwise it runs while the dialog is still
                                    // open.
                                    timeText.postDelayed(hideRunnable, 5000);
                                }
                            } else {
                                // Without clickable ads, the click is followed without any dialog.
                                handleAdClick();
                            }
                        }
                    }
                }

                break;
            case R.id.btnWhyAds:
                // Needs a context. Opens the "premium" link, tracks a click if bound, and closes
                // the parent.
                if (getContext() != null) {
                    Links.openLink("premium");

                    if (isServiceBound) {
                        playbackService.sendEvent("click");
                        playbackService.postByPlayerUrl();
                    }
                    if (parentCallback.isPresent()) {
                        parentCallback.get().finish();
                    }
                }
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adsTextStyle = App.instance.appComponent.getFontStyles().getPrimaryStyle();
        // Missing ad or user settings make every flag below false and every color 0.
        showAdsLabel = adSettings.map(AdSettingsEntry::isAdsCountShown).orElse(false);
        learnMoreColor = adSettings.map(AdSettingsEntry::getLearnMoreColor).orElse(0);
        whyAdsColor = adSettings.map(AdSettingsEntry::getWhyAdsColor).orElse(0);
        // The title and countdown always use white text, whatever the settings say.
        titleColor = Color.WHITE;

        isAdsEnabled = userSettings.map(CastSettings::isAdsEnabled).orElse(false);
        isAdsClickable = userSettings.map(CastSettings::isAdsClickable).orElse(false);

        if (AdsManager.getInstance() != null) {
            // The user's tracking preference is copied into the AdsManager singleton each time
            // this fragment is created.
            AdsManager.getInstance().adTrackingEnabled = (Boolean) userSettings.map(CastSettings::isAdTrackingEnabled).orElse(false);
        }
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detaches, so later code sees no parent and skips finish
        // calls.
        parentCallback = Optional.empty();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the event bus, matching the register call in onResume.
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            if (isServiceBound) {
                PlaybackServiceImpl service = (PlaybackServiceImpl) playbackService;
                Timber.d("setOnAdsUiListener %s", (Object) null);
                // The listener is removed before unbinding, so the service stops calling back into
                // this fragment's views.
                service.adsUi = null;
                playbackService.unregisterReceiver();
            }
            // The connection's onServiceDisconnected is not called for an explicit unbind, which
            // is why the flag is cleared by hand below.
            getActivity().unbindService(serviceConnection);
            if (getActivity() instanceof FullScreenPlaybackActivity) {
                ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = null;
            }
        }
        isServiceBound = false;
    }

    @Subscribe
    public void onPhoneStateChanged(PhoneStateEvent phoneStateEvent) {

        // Telephone Ringing
        if (phoneStateEvent.state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            // On ringing, only a playing ad is paused; on idle, a non-playing ad is resumed. Other
            // states are ignored.
            if (isServiceBound) {
                if (playbackService.isPlaying()) {
                    pausePlayback();
                }
            }
        }

        // Telephone Stopped Ringing or Hung Up
        else if (phoneStateEvent.state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            if (isServiceBound) {
                if (!playbackService.isPlaying()) {
                    resumePlayback();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the unregister call in onPause, so phone events arrive
        // only while the fragment is resumed.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = this;
        }

        if (getActivity() != null) {
            // BIND_AUTO_CREATE starts the service if needed. The connection arrives later on the
            // main thread, so isServiceBound stays false until then.
            getActivity().bindService(new Intent(getActivity(), PlaybackServiceImpl.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session starts here and ends in onStop, once per start and stop.
        App.instance.appComponent.getAnalyticsTracker().startSession();
    }

    @Override
    public void onStop() {
        super.onStop();
        App.instance.appComponent.getAnalyticsTracker().endSession();

        // This block runs only when AdsManager holds a session. The session field is cleared
        // whether or not the session was already finished.
        if (AdsManager.getInstance() != null && AdsManager.getInstance().session != null) {
            // Ad Session Ending Tracking: finish the OMSDK session and release its resources.
            e.k.a.a.a.d.l_2 session = (e.k.a.a.a.d.l_2) AdsManager.getInstance().session;
            // The flag is set once the session finishes, and the session is cleared afterwards. A
            // repeated onStop therefore never finishes the same session twice.
            if (!session.g) {
                session.d.clear();
                if (!session.g) {
                    session.c.clear();
                }
                session.g = true;
                e.k.a.a.a.j.a statePublisher = session.e_4;
                e.k.a.a.a.e.g_2.a.b(statePublisher.f(), "finishSession");
                e.k.a.a.a.e.a registry = e.k.a.a.a.e.a.c;
                // The value is read before this session is removed, so the block below runs only
                // when it changes from true to false, not whenever it is already false.
                boolean hadActiveSessions = registry.c();
                registry.a.remove(session);
                registry.b.remove(session);
                // the last active session is gone, so stop the shared observers
                if (hadActiveSessions && !registry.c()) {
                    e.k.a.a.a.e.h_2 walkerHost = e.k.a.a.a.e.h_2.a();
                    b walker = b.g;
                    Handler handler = b.i;
                    if (handler != null) {
                        handler.removeCallbacks(b.k);
                        b.i = null;
                    }
                    walker.a_4.clear();
                    b.h.post(new e.k.a.a.a.k.a(walker));
                    e.k.a.a.a.e.c_2 stateWatcher = e.k.a.a.a.e.c_2.f;
                    Context watcherContext = stateWatcher.a_4;
                    // The receiver is unregistered only when both the context and the receiver are
                    // set, and its field is cleared so it is not unregistered again.
                    if (watcherContext != null) {
                        BroadcastReceiver receiver = stateWatcher.b_3;
                        if (receiver != null) {
                            watcherContext.unregisterReceiver(receiver);
                            stateWatcher.b_3 = null;
                        }
                    }
                    stateWatcher.c = false;
                    stateWatcher.d = false;
                    stateWatcher.e_4 = null;
                    e.k.a.a.a.b.d_2 observer = walkerHost.d;
                    observer.a_4.getContentResolver().unregisterContentObserver(observer);
                }
                session.e_4.e();
                session.e_4 = null;
            }
            AdsManager.getInstance().session = null;
            Timber.d("OMSDK - Finish Session");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find our views
        loadingRing = view.findViewById(R.id.loading_ring);
        // Every subclass layout must contain these ids, because the lookups below call methods on
        // each view without null checks.
        titleText = view.findViewById(R.id.txtTitleAds);
        styleTextView(titleText);

        timeText = view.findViewById(R.id.txtTimeAds);
        styleTextView(timeText);

        learnMoreButton = view.findViewById(R.id.btnLearnMore);
        styleTextView(learnMoreButton);
        learnMoreButton.setOnClickListener(this);
        ViewUtils.applyClickEffect(learnMoreButton);

        whyAdsButton = view.findViewById(R.id.btnWhyAds);
        styleTextView(whyAdsButton);
        whyAdsButton.setOnClickListener(this);
        ViewUtils.applyClickEffect(whyAdsButton);

        shadowLayout = view.findViewById(R.id.shadow_layout);
        shadowLayout.setVisibility(View.VISIBLE);

        Animation rotateAnimation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        // The ring spins from view creation until showLoading(false) hides it and clears the
        // animation.
        loadingRing.startAnimation(rotateAnimation);

        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setImageResource(R.drawable.exit_button_left);
        doneButton.setOnClickListener(this);
        ViewUtils.applyClickEffect(doneButton);

        // These colors were read in onCreate, which runs before this method.
        whyAdsButton.setTextColor(whyAdsColor);
        titleText.setTextColor(titleColor);
        timeText.setTextColor(titleColor);
        learnMoreButton.setTextColor(learnMoreColor);

        // All three buttons start hidden; updateAdsUi decides which ones to show once the service
        // reports its state.
        doneButton.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.GONE);
        whyAdsButton.setVisibility(View.GONE);
    }

    // endregion

    /** Shows the service's loading state and countdown. */
    public AdsUiListener.Callback adsUiListener = new AdsUiListener.Callback() {
        @Override
        public void showLoading(boolean show) {
            // Callbacks can arrive before the view exists, so the ring is updated only once it has
            // been found.
            if (loadingRing != null) {
                loadingRing.setVisibility(show ? View.VISIBLE : View.GONE);
                if (!show) {
                    loadingRing.clearAnimation();
                }
            }
        }

        @Override
        public void showCounter(int seconds) {
            // The count is shown as a plain number, so 7 becomes "7".
            if (timeText != null) {
                timeText.setText(String.valueOf(seconds));
            }
        }
    };
}
