/*
 * Shows one ad screen inside a Fragment: a sized static image, a plain or VAST video, or a
 * two-choice picker that plays its ad when an 11-second countdown runs out. newInstance packs the
 * arguments, onCreate reads them back and takes the ad type from the cue, and onViewCreated binds
 * the views and branches on that type. Timing comes from AdTimer for images and the picker, and
 * from the progressRunnable polling loop for video. remainingSeconds, durationSeconds, playing,
 * clickUrl and adCreativeId are shared between the timers, the loop and the click handlers. The
 * host hears about links and completion through AdCallback.
 */
package app.ads.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.ui.view.adsvideo.AdsVideoView;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.tricoast.darkmatter.R;

import app.common.dialog.AdsUiHost;
import app.common.image.ImageLoader;
import app.core.ads.image.ImageLoadListener;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.model.AdDialogs;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.share.Links;
import app.model.Content;
import app.content.cue.AdCue;
import app.core.model.ads.creative.AdContent;
import app.core.model.ads.creative.AdCreative;
import app.core.model.ads.creative.HtmlAdContent;
import app.core.model.ads.creative.ImageAdContent;
import app.core.model.ads.creative.ParsedAd;
import app.core.entity.ads.vast.AdMediaFile;
import app.model.cue.ad.AdItem;
import app.session.CapabilityChecker;
import app.ui.AdsUtils;
import app.ui.FontStyles;
import app.ui.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import timber.log.Timber;

/**
 * Handles clicks on the learn-more and why-ads buttons, gets VAST events once onResume registers
 * it with AdsManager, gets the image-loaded signal for static ads, and receives reward dialog
 * results through AdsUiHost (restartCountdown, onRewardDeclined).
 */
@SuppressLint("ClickableViewAccessibility")
public class AdsFragment extends Fragment implements View.OnClickListener, AdsManager.VastEventListener, ImageLoadListener, AdsUiHost {
    /**
     * Only used for message ads, where it is handed to the AspectFrameLayout body in
     * onViewCreated.
     */
    public float aspectRatio = 0f;
    public Content content;
    /**
     * Stays empty unless onAttach finds a parent fragment or context that implements AdCallback.
     * Every use checks isPresent, so with no host the URL and completion events are simply
     * dropped.
     */
    public Optional<AdCallback> callback = Optional.empty();
    /**
     * Both Optionals are read when the fragment is constructed. onCreate falls back to 0 or false
     * for any value they lack.
     */
    public Optional<AdSettingsEntry> themeSettings = ConfigLoader.getThemeSettings();
    public Optional<CastSettings> options = ConfigLoader.getOptions();
    public int timerColor;
    public int learnMoreColor;
    public int whyAdsColor;
    public boolean showRewardPrompt;
    public boolean premiumAllowed;
    public boolean showAdCounter;
    /**
     * With adCount 3, adIndex 2 and showAdCounter on, the title reads the advertisement string
     * followed by " 2 of 3". Otherwise only the plain string is shown.
     */
    public Integer adIndex = 1;
    public Integer adCount = 1;
    public RelativeLayout shadowLayout;
    public View loadingRing;
    public View choiceLayout;
    public boolean isMessageAd;
    public FontStyles.TextStyle textStyle;
    /// One of: op_vid, static, vid, vast.
    public String adType = "static";
    /**
     * Media fields are filled by applyMediaInfo, or by the vast branch of onViewCreated, before
     * startVideo or the image load reads them.
     */
    public String mediaUri;
    public int mediaWidth;
    public int mediaHeight;
    /**
     * Given in seconds. It is parsed from the ad's duration string, and the polling loop replaces
     * it with the player's real duration once that is known.
     */
    public double durationSeconds;
    public String clickUrl;
    /**
     * Set in onCreate to "game" when the fromGame argument is true and to "show" otherwise. It is
     * passed to every ad event report.
     */
    public String sourceType = "game";
    /**
     * True while the op_vid picker is on screen. AdTimer.onFinish reads it to start the chosen
     * video instead of finishing the ad.
     */
    public boolean inChoiceMode = false;
    public AdCue cue = null;
    public String adCreativeId;
    public ImageLoader imageLoader = App.instance.appComponent.imageLoader();
    /**
     * Written by AdTimer.onTick, the polling loop and startCountdown, and zeroed by
     * cancelCountdown. A value of 0.749 or less counts as watched in full. restartCountdown
     * resumes from whatever is stored here.
     */
    public double remainingSeconds = 30;
    /**
     * Null after cancelCountdown. startCountdown and restartCountdown put a fresh timer here,
     * because a cancelled CountDownTimer is not restarted.
     */
    public AdTimer countdownTimer = null;
    /**
     * Created once, on the first locked learn-more click with the reward prompt on, then reused.
     * Removing it from timerText's queue cancels the 5-second delayed hide.
     */
    public Runnable hideRunnable = null;
    public boolean waitingForReward = false;
    /**
     * Volatile because the loop thread reads it while the main thread clears it in
     * recordImpression and onDestroy.
     */
    public volatile boolean playing = false;
    // ui
    public ImageView closeButton;
    public AdsVideoView videoView;
    public TextView timerText;
    public ImageView adImage;
    public Button learnMoreButton;
    public Button whyAdsButton;
    /**
     * The loop blocks with Thread.sleep and hands every view update to the main thread, so it has
     * to run on a worker thread. When it ends it may report watched_full, then clicks the close
     * button.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            playing = true;
            // Polls every 250 ms until playing is cleared, either here near the end of the video
            // or by recordImpression or onDestroy. Interrupts and null pointers are caught and
            // logged, so neither one ends the loop by itself.
            while (playing) {

                try {

                    if (videoView != null && videoView.isVideoPlaying()) {

                        if (videoView.getDuration() > 0) {
                            // getDuration is in milliseconds, so 15000 becomes 15.0 seconds. The
                            // parsed ad duration is kept while the player still reports 0.
                            durationSeconds = videoView.getDuration() / 1000.0;
                        }

                        // For example, a duration of 15.0 with the position at 14300 ms leaves 0.7
                        // seconds, which ends the loop at the check below.
                        remainingSeconds = durationSeconds - (videoView.getCurrentPosition() / 1000.0);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The posted update may run after the fragment is detached, so it
                                // touches views only while isAdded.
                                if (isAdded()) {
                                    /// See if it's time to stop the loading
                                    /// indicator.
                                    if (loadingRing != null && videoView != null &&
                                            videoView.getCurrentPosition() / 1000 > 1) {
                                        loadingRing.setVisibility(View.GONE);
                                        loadingRing.clearAnimation();
                                    }

                                    if (timerText != null) {
                                        // The cast truncates, so 4.9 seconds shows as "4".
                                        timerText.setText(String.valueOf((int) remainingSeconds));
                                    }
                                }
                            }
                        });
                        // The loop polls every 250 ms, so stopping at 0.749 seconds or less ends
                        // it within its last few polls instead of waiting for an exact zero.
                        if (remainingSeconds <= 0.749) {
                            playing = false;
                        }
                        /// The video is no longer playing and almost done.
                    } else if (videoView != null && !videoView.isVideoPlaying() &&
                            remainingSeconds < 1.499) {
                        remainingSeconds = 0.0;
                        playing = false;
                    }

                    /// For VAST ads, check for milestone events so we can report
                    /// them.
                    VAST webAd = AdsManager.getInstance().getCurrentVast();

                    // mProgressEvents maps each milestone to its offset in seconds, kept as a
                    // string. Each entry is removed once reported, so a milestone is sent once per
                    // ad. For example, a firstQuartile of "3.75" with currentPos 3.8 reports the
                    // first-quartile URLs and deletes the key.
                    if (webAd != null &&
                            webAd.mProgressEvents != null) {
                        double currentPos = videoView.getCurrentPosition() / 1000.0;

                        if (webAd.mFirstQuartileURLs != null && webAd.mFirstQuartileURLs.size() > 0 &&
                                webAd.mProgressEvents.get("firstQuartile") != null &&
                                currentPos > Double.parseDouble(webAd.mProgressEvents.get("firstQuartile"))) {
                            webAd.mProgressEvents.remove("firstQuartile");
                            AdsManager.getInstance().reportUrls(webAd.mFirstQuartileURLs, "First Quartile");
                        }

                        if (webAd.mMidpointURLs != null && webAd.mMidpointURLs.size() > 0 &&
                                webAd.mProgressEvents.get("midpoint") != null &&
                                currentPos > Double.parseDouble(webAd.mProgressEvents.get("midpoint"))) {
                            webAd.mProgressEvents.remove("midpoint");
                            AdsManager.getInstance().reportUrls(webAd.mMidpointURLs, "Midpoint");
                        }

                        if (webAd.mThirdQuartileURLs != null && webAd.mThirdQuartileURLs.size() > 0 &&
                                webAd.mProgressEvents.get("thirdQuartile") != null &&
                                currentPos > Double.parseDouble(webAd.mProgressEvents.get("thirdQuartile"))) {
                            webAd.mProgressEvents.remove("thirdQuartile");
                            AdsManager.getInstance().reportUrls(webAd.mThirdQuartileURLs, "Third Quartile");
                        }
                    }

                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (java.lang.NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            /// The ad ran to its end, so report the watched_full event.
            if (remainingSeconds <= 0.749) {
                if (App.instance.appComponent != null && App.instance.appComponent.adEventReporter != null && App.instance.appComponent.adEventReporter.isEnabled()) {
                    App.instance.appComponent.adEventReporter.report(content, sourceType, "watched_full", adCreativeId, (int) durationSeconds);
                }
            }

            // Views can only be touched on the main thread, so the close click is posted to the
            // main looper. performClick runs whichever listener onViewCreated left on btnDone.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (closeButton != null) {
                        closeButton.performClick();
                    }
                }
            });
        }
    };

    /**
     * The keys written here are the ones onCreate reads back. content is optional, but cue must be
     * present because onCreate calls cue.getAdType(). adIndex and adCount are unboxed by putInt,
     * so they must not be null.
     */
    public static AdsFragment newInstance(
            Content content,
            boolean fromGame,
            AdCue cue,
            String id,
            boolean isMessageAd,
            float aspect,
            Integer adIndex,
            Integer adCount) {
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();

        if (content != null) {
            args.putSerializable("content", content);
        }

        args.putBoolean("fromGame", fromGame);
        args.putSerializable("cue", cue);
        args.putString("id", id);
        args.putBoolean("messageAd", isMessageAd);
        args.putFloat("aspect", aspect);
        args.putInt("adIndex", adIndex);
        args.putInt("adCount", adCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void restartCountdown(DialogInterface dialog, int which) {
        waitingForReward = false;
        if (timerText != null) {
            timerText.removeCallbacks(hideRunnable);
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new AdTimer(
                (int) (remainingSeconds * 1000.0), 250);
        countdownTimer.start();
    }

    /// ---------------------------------- Reporting
    public void recordImpression() {
        cancelCountdown();
        int currentPosition = 0;

        if (videoView != null && videoView.getCurrentPosition() > 0) {
            currentPosition = videoView.getCurrentPosition() / 1000;
        }

        if (App.instance.appComponent != null && App.instance.appComponent.adEventReporter != null && App.instance.appComponent.adEventReporter.isEnabled()) {
            App.instance.appComponent.adEventReporter.report(content, sourceType, "impression", adCreativeId, currentPosition);
        }

        playing = false;
    }

    /**
     * A URL that is neither a network link nor an app link finishes the activity first. The click
     * is then reported and the countdown cancelled. Non-network URLs go to the host through
     * openUrl. Network URLs also send any VAST click-through pings before ViewUtils opens the
     * link.
     */
    public final void onAdClicked() {
        /// Neither a web link nor an internal link: close the screen.
        if (!URLUtil.isNetworkUrl(clickUrl) && !Links.isAppLink(clickUrl) && getActivity() != null) {
            getActivity().finish();
        }

        int currentPosition = 0;

        if (videoView != null && videoView.getCurrentPosition() > 0) {
            currentPosition = videoView.getCurrentPosition() / 1000;
        }

        if (App.instance.appComponent != null && App.instance.appComponent.adEventReporter != null && App.instance.appComponent.adEventReporter.isEnabled()) {
            App.instance.appComponent.adEventReporter.report(content, sourceType, "click", adCreativeId, currentPosition);
        }

        cancelCountdown();

        if (!URLUtil.isNetworkUrl(clickUrl)) {
            /// Internal urls are opened by the callback.
            if (callback.isPresent()) {
                callback.get().openUrl(clickUrl);
            }
        } else {
            /// Check to see if it's ad from third party - VAST web url.
            VAST webAd = AdsManager.getInstance().getCurrentVast();

            if (webAd != null && webAd.mClickThroughURLs != null && webAd.mClickThroughURLs.size() > 0) {
                AdsManager.getInstance().reportUrls(webAd.mClickThroughURLs, "Click");
            }

            ViewUtils.openLink(getActivity(), clickUrl);
        }
    }

    /**
     * Width, height and duration arrive as strings and go through parseInt and parseDouble, which
     * throw NumberFormatException on non-numeric text. For HTML content none of the media fields
     * change, but adCreativeId is still taken from the content.
     */
    public final void applyMediaInfo(AdItem chosenAd) {
        /// Decide what type of AdContent to use, media or html.
        AdContent adContent = chosenAd.getContent();

        if (adContent instanceof ImageAdContent) {
            ImageAdContent adImage = (ImageAdContent) adContent;
            mediaUri = adImage.getMediaUri();
            mediaWidth = Integer.parseInt(adImage.getWidth());
            mediaHeight = Integer.parseInt(adImage.getHeight());
            durationSeconds = Double.parseDouble(adImage.getDuration());
            clickUrl = adImage.getClickUrl();
        } else if (adContent instanceof AdMediaFile) {
            AdMediaFile adVideo = (AdMediaFile) adContent;
            mediaUri = adVideo.getMediaUri();
            mediaWidth = Integer.parseInt(adVideo.getWidth());
            mediaHeight = Integer.parseInt(adVideo.getHeight());
            durationSeconds = Double.parseDouble(adVideo.getDuration());
            clickUrl = adVideo.getClickUrl();
        } else if (adContent instanceof HtmlAdContent) {
            HtmlAdContent adHtml = (HtmlAdContent) adContent;
            adHtml.getHtml();
        }

        adCreativeId = adContent.getId();
    }

    /// ---------------------------------- Video & Image loading progress events
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        startCountdown(durationSeconds + 0.5);
    }

    @Override
    public void onError(Throwable error) {
    }

    /**
     * choiceBucket (0 for the left option, 1 for the right) goes to ChoiceClickListener. The image
     * is sized to a choiceWidth square, and an empty image URL leaves the image view as the layout
     * made it.
     */
    public final void bindChoice(
            AdMediaFile chosenAd,
            ImageView choiceImage,
            TextView choiceText,
            int choiceBucket,
            int choiceWidth) {

        choiceText.setText(chosenAd.getChoice().getLabel());
        styleText(choiceText, textStyle, Color.WHITE);
        choiceText.getLayoutParams().width = choiceWidth;

        String imageUri = chosenAd.getChoice().getImageUrl();

        if (!TextUtils.isEmpty(imageUri)) {
            imageLoader.load(imageUri, choiceImage, R.drawable.empty);
        }

        choiceImage.setOnClickListener(new ChoiceClickListener(this, choiceBucket));
        choiceImage.getLayoutParams().width = choiceWidth;
        choiceImage.getLayoutParams().height = choiceWidth;
        ViewUtils.applyRipple(choiceImage);
    }

    /// ---------------------------------- UI
    public final void styleText(TextView label, FontStyles.TextStyle style, int color) {
        label.setTypeface(style.typeface);
        label.setTextSize(style.size);
        label.setTextColor(color);
        ViewUtils.applyFont(label);
    }

    /// ---------------------------------- Video
    public final void startVideo() {
        if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.VISIBLE);
        }

        if (!isMessageAd) {
            if (whyAdsButton != null) {
                whyAdsButton.setVisibility(View.VISIBLE);
            }
        }

        updateLearnMoreButton();
        /// Black background behind the video.
        ViewUtils.setBackgroundColor(getView(), R.id.rlAdvertiseBody, Color.BLACK);
        shadowLayout.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.GONE);

        /// Start the loading animation.
        if (getActivity() != null && isAdded()) {
            Animation loadIn = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
            loadingRing.startAnimation(loadIn);
        }

        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));

        if (isMessageAd) {
            videoView.setOnTouchListener(new TouchListener(this));
        } else {
            videoView.setMediaController(null);
        }

        /// Only show the "why ads" button when premium is allowed
        /// and available in the app.
        if (!premiumAllowed || !CapabilityChecker.instance.isAvailable()) {
            whyAdsButton.setVisibility(View.GONE);
        }

        if (mediaUri != null) {
            videoView.requestFocus();
            videoView.setVideoURI(Uri.parse(mediaUri));
            videoView.startPlayback();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /// ---------------------------------- Countdown
    public final void startCountdown(double remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        countdownTimer = new AdTimer(
                (int) (remainingSeconds * 1000.0), 250);
        countdownTimer.start();
    }

    /**
     * remainingSeconds is zeroed only when a timer was actually running. A cancelled timer never
     * reaches onFinish, so no completion callback follows.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            remainingSeconds = 0;
        }
    }

    public final void updateLearnMoreButton() {
        /// The "learn more" button should be hidden, when it's a message ad.
        if (isMessageAd) {
            learnMoreButton.setVisibility(View.GONE);

            return;
        }

        /// If it is not null, check it for further action. (show://)

        if (clickUrl != null && !clickUrl.isEmpty()) {
            learnMoreButton.setVisibility(View.VISIBLE);
            learnMoreButton.setText(
                    clickUrl.startsWith("show://") ? R.string.watch_now : clickUrl.startsWith("game://") ? R.string.play_now : R.string.learn_more
            );
        }
    }

    /// ---------------------------------- Fragment interface
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parent = getParentFragment();

        if (parent instanceof AdCallback) {
            callback = Optional.ofNullable((AdCallback) parent);
        } else if (context instanceof AdCallback) {
            callback = Optional.ofNullable((AdCallback) context);
        }
    }

    /**
     * For a locked link, users without premium get the premium dialog. Premium users with the
     * reward prompt on get the countdown paused, the reward dialog shown, and the timer text
     * hidden 5 seconds later. Every other case goes straight to onAdClicked. Why-ads reports a
     * click, stops the countdown and opens the upgrade link through the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLearnMore:
                /// Locked content needs premium or goes through the reward prompt.
                if (Links.isLocked(clickUrl)) {
                    if (!AdsUtils.isPremium()) {
                        AdDialogs.showPremiumDialog(getActivity());
                    } else {
                        /// If the rewards prompt is enabled, show it. Otherwise
                        /// handle the click normally.
                        if (this.showRewardPrompt) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }

                            AdDialogs.showRewardDialog(getActivity(), this);
                            waitingForReward = true;

                            if (timerText != null) {
                                /// Run the hide runnable after 5 seconds.
                                if (hideRunnable == null) {
                                    hideRunnable = new HideRunnable(this);
                                }

                                timerText.postDelayed(hideRunnable, 5 * 1000);
                            }
                        } else {
                            onAdClicked();
                        }
                    }
                } else {
                    onAdClicked();
                }
                break;
            case R.id.btnWhyAds:
                int currentPosition = 0;

                if (videoView != null && videoView.getCurrentPosition() > 0) {
                    currentPosition = videoView.getCurrentPosition() / 1000;
                }

                Links.track("premium");
                // No null check here: unlike the other report calls, this one needs appComponent
                // and adEventReporter to be present.
                App.instance.appComponent.adEventReporter.report(content,
                        sourceType,
                        "click",
                        adCreativeId,
                        currentPosition);
                cancelCountdown();

                if (callback.isPresent()) {
                    callback.get().openUrl(Links.upgradeUrl("premium"));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        learnMoreColor = themeSettings.map(AdSettingsEntry::getLearnMoreColor).orElse(0);
        timerColor = Color.WHITE;
        whyAdsColor = themeSettings.map(AdSettingsEntry::getWhyAdsColor).orElse(0);
        showRewardPrompt = options.map(CastSettings::isShowRewardPrompt).orElse(false);
        premiumAllowed = options.map(CastSettings::isPremiumAllowed).orElse(false);
        showAdCounter = themeSettings.map(AdSettingsEntry::isShowAdCounter).orElse(false);
        textStyle = App.instance.appComponent.getFontStyles().getPrimaryStyle();
        Bundle args = this.getArguments();

        if (args != null) {
            this.sourceType = args.getBoolean("fromGame", false) ? "game" : "show";
            this.cue = (AdCue) args.getSerializable("cue");
            args.getString("id");
            this.isMessageAd = args.getBoolean("messageAd");
            this.content = (Content) args.getSerializable("content");
            this.adIndex = args.getInt("adIndex");
            this.adCount = args.getInt("adCount");
            this.aspectRatio = args.getFloat("aspect");
        }

        /// Choose the ad type - op_vid, static, vid or vast.
        this.adType = this.cue.getAdType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Message ads use their own layout.

        return inflater.inflate(this.isMessageAd ? R.layout.fragment_new_ads : R.layout.fragment_ads, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null && videoView.isInPlaybackState()) {
            videoView.resumePosition = videoView.getCurrentPosition();
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            boolean suspended = false;

            /// Try to suspend the player, otherwise release it.
            try {
                suspended = (Boolean) mediaPlayer.getClass().getMethod("suspend").invoke(mediaPlayer);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }

            if (suspended) {
                videoView.suspendedState = videoView.currentState;
                videoView.currentState = AdsVideoView.STATE_SUSPEND;
                videoView.targetState = AdsVideoView.STATE_SUSPEND;
            } else {
                videoView.releasePlayer(false);
                videoView.currentState = AdsVideoView.STATE_SUSPEND_UNSUPPORTED;
                Timber.w("Unable to suspend video. Release MediaPlayer.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.getInstance().addListener(this);

        if (videoView != null) {
            videoView.resumePlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        App.instance.appComponent.getAnalyticsTracker().startSession();
    }

    @Override
    public void onStop() {
        super.onStop();
        App.instance.appComponent.getAnalyticsTracker().endSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An ad left before its end ends the progress loop too.
        playing = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!adType.equalsIgnoreCase("op_vid") && !adType.equalsIgnoreCase("vast")) {
            applyMediaInfo(cue.getAdItems().get(0));
        }

        adImage = view.findViewById(R.id.imageView1);
        timerText = view.findViewById(R.id.txtTimeAds);
        choiceLayout = view.findViewById(R.id.ui_choice_layout);

        learnMoreButton = view.findViewById(R.id.btnLearnMore);
        learnMoreButton.setVisibility(View.GONE);
        learnMoreButton.setOnClickListener(this);
        ViewUtils.applyRipple(learnMoreButton);

        whyAdsButton = view.findViewById(R.id.btnWhyAds);
        whyAdsButton.setOnClickListener(this);
        ViewUtils.applyRipple(whyAdsButton);

        videoView = view.findViewById(R.id.adsVideoView);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        loadingRing = view.findViewById(R.id.loading_ring);
        closeButton = view.findViewById(R.id.btnDone);
        this.closeButton.setImageResource(R.drawable.exit_button_left);
        closeButton.setOnClickListener(new DoneListener(this));
        ViewUtils.applyRipple(closeButton);

        TextView txtTitleView = view.findViewById(R.id.txtTitleAds);

        if (txtTitleView != null) {
            // An adCount of 0 or less blanks the title and reports the ad as completed at once,
            // but only when the layout has a title view.
            if (adCount > 1 && adIndex <= adCount && showAdCounter) {
                txtTitleView.setText(
                        getString(R.string.advertisement) +
                                " " + adIndex.toString() +
                                " of " + adCount.toString());
            } else if (adCount > 0) {
                txtTitleView.setText(getString(R.string.advertisement));
            } else {
                txtTitleView.setText("");

                if (callback.isPresent()) {
                    callback.get().onAdCompleted();
                }
            }
        }

        styleText(timerText, textStyle, timerColor);
        styleText(txtTitleView, textStyle, timerColor);
        styleText(learnMoreButton, textStyle, learnMoreColor);
        styleText(whyAdsButton, textStyle, whyAdsColor);

        if (!isMessageAd) {
            View cButton = view.findViewById(R.id.btnDone);
            // btnDone is the same view as closeButton, so for non-message ads this CloseListener
            // replaces the DoneListener set above.
            CloseListener listener = new CloseListener(this);

            if (cButton != null) {
                cButton.setOnClickListener(listener);
            }

            CheckBox pausePlayButton = view.findViewById(R.id.btnPause);

            // The pause toggle is offered only for plain "vid" ads.
            if (adType.equalsIgnoreCase("vid")) {
                ViewUtils.applyRipple(pausePlayButton);
                pausePlayButton.setOnCheckedChangeListener(new PauseListener(this));
                pausePlayButton.setVisibility(View.VISIBLE);
            } else {
                pausePlayButton.setVisibility(View.GONE);
            }
        }

        if (isMessageAd) {
            final AspectFrameLayout afl = view.findViewById(R.id.rlAdvertiseBody);
            afl.setAspectRatio(this.aspectRatio);
        }

        // Clearing the current VAST first keeps the polling loop and onAdClicked from acting on a
        // previous ad's data. Only the vast branch sets it again.
        AdsManager.getInstance().setCurrentVast(null);

        switch (adType) {
            case "op_vid":
                inChoiceMode = true;

                if (choiceLayout != null) {
                    choiceLayout.setVisibility(View.VISIBLE);
                }

                View learnMoreBtn = view.findViewById(R.id.btnLearnMore);

                if (learnMoreBtn != null) {
                    learnMoreBtn.setVisibility(View.GONE);
                }

                View whyAdsBtn = view.findViewById(R.id.btnWhyAds);

                if (whyAdsBtn != null) {
                    whyAdsBtn.setVisibility(View.GONE);
                }

                TextView choiceLabel = view.findViewById(R.id.choice_top_text);
                styleText(choiceLabel, textStyle, Color.WHITE);
                AdCreative chosenAd = cue.getAdItems().get(0);

                if (chosenAd != null) {

                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

                    // Each option is a quarter of the screen width wide, so 270 px on a 1080 px
                    // screen.
                    int choiceWidth = displayMetrics.widthPixels / 4;
                    ImageView choice1Image = view.findViewById(R.id.button_choice1);
                    TextView choice1Text = view.findViewById(R.id.choice_left_text);
                    bindChoice(chosenAd.getFirstChoice(), choice1Image, choice1Text, 0, choiceWidth);

                    ImageView choice2Image = view.findViewById(R.id.button_choice2);
                    TextView choice2Text = view.findViewById(R.id.choice_right_text);
                    bindChoice(chosenAd.getSecondChoice(), choice2Image, choice2Text, 1, choiceWidth);
                }

                // The picker runs for 11 seconds. AdTimer.onFinish then hides it and plays the
                // cue's first ad item.
                startCountdown(11.0);
                break;
            case "static":
                updateLearnMoreButton();
                adImage.setVisibility(View.VISIBLE);
                // The image is shrunk to fit the screen less a 120 px margin, keeping its ratio.
                // On a 1080x1920 screen the limit is 960x1800. A 1200x600 image becomes 960x480. A
                // 500x2400 image passes the width check but becomes 1800 tall and 375 wide.
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                int margin = 120;
                int screenWidth = displayMetrics.widthPixels - margin;
                int screenHeight = displayMetrics.heightPixels - margin;
                float imageWidth = mediaWidth;
                float imageHeight = mediaHeight;
                float ratio = imageWidth / imageHeight;

                if (imageWidth > screenWidth) {
                    imageWidth = screenWidth;
                    imageHeight = (float) screenWidth / ratio;
                }

                if (imageHeight > screenHeight) {
                    imageHeight = screenHeight;
                    imageWidth = imageHeight * ratio;
                }

                mediaWidth = (int) imageWidth;
                mediaHeight = (int) imageHeight;

                // Message ads keep the image's layout params and take their size from the
                // aspect-ratio frame instead.
                if (!isMessageAd) {
                    ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                    lp.width = mediaWidth;
                    lp.height = mediaHeight;
                    adImage.setLayoutParams(lp);
                }

                // Passing this as the listener makes onImageLoaded start the display countdown
                // once the image arrives.
                imageLoader.load(mediaUri, adImage, R.drawable.empty, this);
                break;
            case "vid":
                startVideo();
                break;
            case "vast":
                // Needs a first VAST entry with a parsed ad. Otherwise the ad is reported
                // completed straight away.
                if (cue.getVastAds() != null && cue.getVastAds().size() > 0 && cue.getVastAds().get(0) != null && cue.getVastAds().get(0).mParsedAd != null) {
                    AdsManager.getInstance().setCurrentVast(cue.getVastAds().get(0));
                    AdItem chosenVast = cue.getVastAds().get(0).mParsedAd;

                    if (chosenVast != null) {
                        mediaUri = chosenVast.getMediaUri();
                        mediaWidth = Integer.parseInt(chosenVast.getWidth());
                        mediaHeight = Integer.parseInt(chosenVast.getHeight());
                        durationSeconds = Double.parseDouble(chosenVast.getDuration());
                        clickUrl = chosenVast.getClickUrl();

                        /// Confirm the type of AdItem we're handling.
                        if (chosenVast instanceof ParsedAd) {
                            ParsedAd adItem = (ParsedAd) chosenVast;

                            adItem.getContent().prepare();

                            adCreativeId = adItem.getContent().getId();
                        }

                        VAST webAd = AdsManager.getInstance().getCurrentVast();

                        if (webAd != null) {
                            /// Report to each url in the impression list.
                            if (webAd.mImpressionURLs != null && webAd.mImpressionURLs.size() > 0) {
                                AdsManager.getInstance().reportUrls(webAd.mImpressionURLs, "Impression");
                            }

                            /// Check for urls to be reported on start.
                            if (webAd.mStartURLs != null && webAd.mStartURLs.size() > 0) {
                                AdsManager.getInstance().reportUrls(webAd.mStartURLs, "Start");
                            }

                            /// Check for urls to be reported on creative view.
                            if (webAd.mCreativeViewURLs != null && webAd.mCreativeViewURLs.size() > 0) {
                                AdsManager.getInstance().reportUrls(webAd.mCreativeViewURLs, "Creative View");
                            }
                        }

                        // Posting to the main looper runs startVideo after onViewCreated has
                        // returned, not during it.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(this::startVideo);
                    } else {
                        if (callback.isPresent()) {
                            callback.get().onAdCompleted();
                        }
                    }
                } else {
                    if (callback.isPresent()) {
                        callback.get().onAdCompleted();
                    }
                }
                break;
            default:
                break;
        }

        /// Only show the "why ads" button when premium is allowed
        /// and available in the app.
        if (!premiumAllowed || !CapabilityChecker.instance.isAvailable()) {
            whyAdsButton.setVisibility(View.GONE);
        }
    }

    // region dialog callback
    @Override
    public void onRewardDeclined(DialogInterface dialog, int which) {
        waitingForReward = false;

        if (timerText != null) {
            timerText.removeCallbacks(hideRunnable);
        }

        onAdClicked();
    }

    // endregion

    /// Counts the ad down and shows the remaining seconds.
    public class AdTimer extends CountDownTimer {
        public AdTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (timerText != null) {
                timerText.setText("0");
            }

            if (inChoiceMode) {
                /// The choice time is over, play the ad itself.
                if (choiceLayout != null) {
                    choiceLayout.setVisibility(View.GONE);
                }

                AdItem chosenAd = cue.getAdItems().get(0);
                applyMediaInfo(chosenAd);
                startVideo();
                inChoiceMode = false;
            } else {
                if (remainingSeconds <= 0.749) {
                    App.instance.appComponent.adEventReporter.report(content, sourceType, "watched_full", adCreativeId, (int) durationSeconds);
                }

                if (callback.isPresent()) {
                    callback.get().onAdCompleted();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeping remainingSeconds current lets restartCountdown pick up where this timer
            // stopped. 6300 ms left stores 6.3 and shows "6".
            double seconds = remainingSeconds = millisUntilFinished / 1000.0;

            if (timerText != null) {
                timerText.setText(String.valueOf((int) seconds));
            }
        }
    }

    /**
     * Implemented by the parent fragment or the activity. openUrl receives internal links and the
     * upgrade link, and onAdCompleted is called when an ad ends or there is nothing to show.
     */
    public interface AdCallback {
        void openUrl(String url);

        void onAdStarted();

        void onAdCompleted();
    }
}
