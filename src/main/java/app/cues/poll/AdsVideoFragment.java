/*
 * Plays a video ad in a player view lent by the bound playback service, and reports it through
 * VAST tracking URLs, Comscore ad metadata and an Open Measurement (OMSDK) ad session.
 * onViewCreated binds the views and sizes the controls. onPausedAds attaches the view to the
 * service's ads helper and opens the media of the first unplayed cue. onPlaybackConnected then
 * builds the measurement session from the VAST that onPausedAds stored on the AdsManager
 * singleton, and returns early while none is stored. The singleton also holds the session and its
 * event objects, so the setup runs once per session. The pause button's checked state means
 * paused, and the pause, resume and toggle methods all act through it.
 */
package app.cues.poll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.helpers.json.JSONException;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.comscore.streaming.AdvertisementMetadata;
import com.tricoast.darkmatter.R;

import app.analytics.ComscoreTracker;
import app.config.AdsManager;
import app.core.data.json.JsonArray;
import app.core.data.json.JsonObject;
import app.model.ContentMetadata2;
import app.content.cue.AdCue;
import app.model.cue.ad.AdItem;
import app.core.entity.ads.vast.AdMediaFile;
import app.core.text.StringUtil;
import app.playback.ui.PlaybackFragment;
import app.playback.cue.AdsVideoHelper;
import app.playback.cue.CueManager;
import app.ui.AgeCalculator;
import app.ui.ViewUtils;
import com.google.android.exoplayer2.ui.PlayerView;
import e.k.a.a.a.d.AdEvents;
import e.k.a.a.a.d.AdSession;
import e.k.a.a.a.d.AdSessionConfiguration;
import e.k.a.a.a.d.AdSessionContext;
import e.k.a.a.a.d.CreativeType;
import e.k.a.a.a.d.FriendlyObstructionPurpose;
import e.k.a.a.a.d.ImpressionType;
import e.k.a.a.a.d.Owner;
import e.k.a.a.a.d.Partner;
import e.k.a.a.a.d.VerificationScriptResource;
import e.k.a.a.a.d.m.MediaEvents;
import e.k.a.a.a.d.m.PlayerState;
import e.k.a.a.a.d.m.Position;
import e.k.a.a.a.d.m.VastProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import timber.log.Timber;

public class AdsVideoFragment extends BaseAdsFragment {
    // Constants
    public static final int NO_VALUE = 0;

    // Views
    public PlayerView adsVideoView;
    /**
     * Play/pause toggle whose checked state means paused. pausePlayback, resumePlayback and
     * togglePlayback only change this state and leave the real work to the check listener set in
     * onViewCreated; it is also registered as a video-controls obstruction in the measurement
     * session.
     */
    public CheckBox pauseButton;
    /**
     * Header row whose height is set by playback mode in onViewCreated and again in updateAdsUi.
     */
    public View titleBar;

    /**
     * Hands the ad player view to the service's ads helper when playback starts. The view is made
     * visible even when no service is bound, in which case nothing is attached.
     */
    @Override
    public void onPlayingAds() {
        // Attach the ads player view to the playback service
        if (isServiceBound && playbackService != null) {
            // The cast to PlaybackServiceImpl is what gives access to cueManager and its ads
            // helper; the same cast is used in onPausedAds.
            PlaybackServiceImpl service = (PlaybackServiceImpl) playbackService;
            Timber.d("setAdsPlayerView");
            service.cueManager.adsVideoHelper.attachView(adsVideoView);
        }

        // Show
        adsVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the controls, which may also resume the ad in the service, and then prepares the
     * first unplayed cue. A VAST cue with a usable parsed ad gets its tracking URLs reported, its
     * Comscore metadata set and its media opened. A VAST cue without one is reported as not
     * watched. Any other cue opens the media file of its first ad item. Nothing runs when the
     * fragment has no view or no bound service.
     */
    @Override
    public void onPausedAds() {
        // Update player UI
        if (getView() != null) {
            updateAdsUi();

            // Bind to playback service
            if (isServiceBound && playbackService != null) {
                PlaybackServiceImpl service = (PlaybackServiceImpl) playbackService;
                Timber.d("openAdsVideo");
                ContentMetadata2 currentItem = service.currentVideo();
                // Runs before the ad branch, which links the ad metadata to
                // comscoreTracker.metadata as related content and only logs a warning when that is
                // still null.
                App.instance.appComponent.getComscoreTracker().setContentMetadata(currentItem);
                CueManager cueManager = service.cueManager;
                if (cueManager.firstUnplayedCue() != null) {
                    // A null watchedListener gives an empty Optional, and then the not-watched
                    // fallback further down finds no callback to call.
                    cueManager.adsVideoHelper.listenerSubject = Optional.ofNullable(cueManager.watchedListener);
                    cueManager.adsVideoHelper.attachView(adsVideoView);
                    // Cleared for every cue, so a non-VAST cue or an incomplete VAST cue leaves no
                    // stale VAST behind; onPlaybackConnected returns early while the current VAST
                    // is null.
                    AdsManager.getInstance().setCurrentVast(null);
                    if (cueManager.firstUnplayedCue().isVastAd()) {
                        AdsVideoHelper adsHelper = cueManager.adsVideoHelper;
                        AdCue cue = cueManager.firstUnplayedCue();
                        // Only the first VAST ad of the cue is used, and it needs a parsed ad. An
                        // empty list, a null first entry or a missing mParsedAd all lead to the
                        // not-watched branch.
                        if (cue != null && cue.getVastAds() != null && cue.getVastAds().size() > 0
                                && cue.getVastAds().get(0) != null
                                && cue.getVastAds().get(0).mParsedAd != null) {
                            AdsManager.getInstance().setCurrentVast(cue.getVastAds().get(0));
                            VAST vast = AdsManager.getInstance().getCurrentVast();
                            if (vast != null) {
                                ArrayList<String> mImpressionURLs = vast.mImpressionURLs;
                                // Each tracking list is reported only when it is non-empty, with a
                                // label that tells the three kinds apart.
                                if (mImpressionURLs != null && mImpressionURLs.size() > 0) {
                                    AdsManager.getInstance().reportUrls(vast.mImpressionURLs, "Impression");
                                }
                                ArrayList<String> mStartURLs = vast.mStartURLs;
                                if (mStartURLs != null && mStartURLs.size() > 0) {
                                    AdsManager.getInstance().reportUrls(vast.mStartURLs, "Start");
                                }
                                ArrayList<String> mCreativeViewURLs = vast.mCreativeViewURLs;
                                if (mCreativeViewURLs != null && mCreativeViewURLs.size() > 0) {
                                    AdsManager.getInstance().reportUrls(vast.mCreativeViewURLs, "Creative View");
                                }
                                AdItem parsedAd = vast.mParsedAd;
                                if (parsedAd != null) {
                                    // The duration string is read as whole seconds and turned into
                                    // milliseconds, so "15" gives 15000. A negative result is
                                    // clamped to 0.
                                    long adLength = Long.parseLong(parsedAd.getDuration()) * 1000L;
                                    if (adLength < 0L) {
                                        adLength = 0L;
                                    }
                                    String position = vast.mPosition;
                                    ComscoreTracker comscoreTracker = App.instance.appComponent.getComscoreTracker();
                                    if (comscoreTracker.canTrack()) {
                                        if (comscoreTracker.metadata != null) {
                                            AdvertisementMetadata.Builder builder = new AdvertisementMetadata.Builder();
                                            // Ad media type code by roll position
                                            int mediaType;
                                            // Maps the roll position to the metadata media-type
                                            // code: "mid_roll" gives 212, "post_roll" gives 213,
                                            // and any other value, pre-roll included, gives 211.
                                            switch (position) {
                                                case "mid_roll":
                                                    mediaType = 212;
                                                    break;
                                                case "post_roll":
                                                    mediaType = 213;
                                                    break;
                                                default:
                                                    mediaType = 211;
                                                    break;
                                            }
                                            Timber.i("Adtype %s", mediaType);
                                            AdvertisementMetadata metadata = builder.mediaType(mediaType).length(adLength)
                                                    .relatedContentMetadata(comscoreTracker.metadata).build();
                                            // The metadata is built whenever tracking is allowed,
                                            // but it is only pushed to streaming analytics once
                                            // the tracker has started; otherwise it is dropped.
                                            if (comscoreTracker.isStarted()) {
                                                comscoreTracker.streamingAnalytics.setMetadata(metadata);
                                            }
                                        } else {
                                            Timber.w("Content metadata is not initialized");
                                        }
                                    }
                                }
                            }
                            // The media is opened for every valid VAST cue, whether or not the
                            // tracking and metadata steps above did anything.
                            adsHelper.openUrl(cue.getVastAds().get(0).mParsedAd.getMediaUri());
                        } else {
                            // Instead of playing anything, reports the ad as not watched through
                            // the listener wired above. With no listener set, the cue is left as
                            // it is.
                            Object callback = adsHelper.listenerSubject.orElse(null);
                            if (callback != null) {
                                ((AdsVideoHelper.Listener) callback).onWatched(false);
                            }
                        }
                    } else {
                        // Non-VAST cues play the media file of their first ad item.
                        AdMediaFile mediaFile = cueManager.firstUnplayedCue().getAdItems().get(0).getMediaFile();
                        cueManager.adsVideoHelper.openUrl(mediaFile.getMediaUri());
                    }
                }
            }
        }
    }

    /**
     * Builds the Open Measurement session for the current VAST ad, once, while ads are enabled.
     * The steps are: collect verification entries from the VAST extensions JSON, load the bundled
     * OM JavaScript, turn the entries into verification script resources, then create the context,
     * configuration and session. After that it registers the overlay controls, creates the ad and
     * media event objects, and fires the loaded, start and fullscreen events. Any missing piece
     * ends the setup with a log line and no session events.
     */
    @Override
    public void onPlaybackConnected() {
        if (AdsManager.getInstance() == null) {
            return;
        }

        if (!AdsManager.getInstance().enabled) {
            return;
        }

        // Init OMSDK here
        if (AdsManager.getInstance().session == null) {
            VAST mCurrentVast = AdsManager.getInstance().getCurrentVast();
            if (mCurrentVast == null) {
                Timber.d("OMSDK - Invalid Current VAST");
                return;
            }

            // Starts empty, so a VAST without usable verification data ends with "No Verification
            // Resources" and no session.
            JsonArray verificationLinks = new JsonArray();
            final String extensions = mCurrentVast.mExtensions;
            if (extensions != null && extensions.length() > 0) {
                try {
                    // The extensions arrive as a JSON array string. Entries whose type is
                    // "AdVerifications" (any case) supply AdVerifications.Verification, either as
                    // a non-empty array or as a single object wrapped into a one-item array. When
                    // several entries match, the last one wins. A parse error is logged, and setup
                    // continues with whatever was found before it.
                    JsonArray extensionArray = new JsonArray(mCurrentVast.mExtensions);
                    for (int ix = 0; ix < extensionArray.length(); ix++) {
                        if (extensionArray.get(ix) instanceof JsonObject) {
                            JsonObject mVerificationObject = (JsonObject) extensionArray.get(ix);
                            if (mVerificationObject.has("type")) {
                                if (((String) mVerificationObject.get("type")).equalsIgnoreCase("AdVerifications")) {
                                    if (mVerificationObject.has("AdVerifications")) {
                                        if (mVerificationObject.get("AdVerifications") instanceof JsonObject) {
                                            if (((JsonObject) mVerificationObject.get("AdVerifications")).has("Verification")) {
                                                if (((JsonObject) mVerificationObject.get("AdVerifications")).get("Verification") instanceof JsonArray) {
                                                    if (((JsonArray) ((JsonObject) mVerificationObject.get("AdVerifications")).get("Verification")).length() > 0) {
                                                        verificationLinks = (JsonArray) ((JsonObject) mVerificationObject.get("AdVerifications")).get("Verification");
                                                    }
                                                } else if (((JsonObject) mVerificationObject.get("AdVerifications")).get("Verification") instanceof JsonObject) {
                                                    JsonArray verificationArray = new JsonArray();
                                                    verificationArray.put(((JsonObject) mVerificationObject.get("AdVerifications")).get("Verification"));
                                                    verificationLinks = verificationArray;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Timber.e("Error Parsing VAST Extensions JSON %s", e.getMessage());
                }
            }

            StringBuilder omidJsBuilder = new StringBuilder();
            String omidJs;
            try {
                // Reads the bundled OMSDK script line by line. readLine drops the line
                // terminators, so the lines are joined with no separators. Any IOException ends
                // the setup.
                InputStream omidJsInputStream = getActivity().getAssets().open("omsdk-v1.js");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(omidJsInputStream, StandardCharsets.UTF_8));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    omidJsBuilder.append(line);
                }
                bufferedReader.close();
                omidJs = omidJsBuilder.toString();
            }
            catch (IOException e) {
                Timber.d("OMSDK - Invalid OMSDK JS File");
                return;
            }

            // An empty script file also ends the setup without a session.
            if (omidJs != null && omidJs.length() != 0) {
                List<VerificationScriptResource> verificationScriptResourceList = new ArrayList<>();
                for (int mVIndex = 0; mVIndex < verificationLinks.length(); mVIndex++) {
                    // From each verification entry, vendor and VerificationParameters default to
                    // empty strings when missing or not strings, and the script URL comes from
                    // JavaScriptResource.content.
                    JsonObject mVerificationObject = (JsonObject) verificationLinks.get(mVIndex);
                    String verificationVendor = "";
                    if (mVerificationObject.has("vendor")) {
                        if (mVerificationObject.get("vendor") instanceof String) {
                            verificationVendor = (String) mVerificationObject.get("vendor");
                        }
                    }

                    String javaScriptUrl = null;
                    if (mVerificationObject.has("JavaScriptResource")) {
                        if (mVerificationObject.get("JavaScriptResource") instanceof JsonObject) {
                            if (((JsonObject) mVerificationObject.get("JavaScriptResource")).has("content")) {
                                if (((JsonObject) mVerificationObject.get("JavaScriptResource")).get("content") instanceof String) {
                                    javaScriptUrl = (String) ((JsonObject) mVerificationObject.get("JavaScriptResource")).get("content");
                                }
                            }
                        }
                    }

                    String verificationParameters = "";
                    if (mVerificationObject.has("VerificationParameters")) {
                        if (mVerificationObject.get("VerificationParameters") instanceof String) {
                            verificationParameters = (String) mVerificationObject.get("VerificationParameters");
                        }
                    }

                    VerificationScriptResource mCurrentVerificationScript = null;
                    // Entries without a script URL are skipped. A malformed URL ends the whole
                    // setup, not just this entry, so no session is made at all.
                    if (javaScriptUrl != null) {
                        URL javaScriptResourceURL;
                        try {
                            javaScriptResourceURL = new URL(javaScriptUrl);
                        }
                        catch (MalformedURLException urle) {
                            Timber.d("OMSDK - Invalid OMSDK JS File");
                            return;
                        }

                        // The with-parameters form needs both a vendor and parameters. A vendor
                        // without parameters falls back to the plain form, which carries only the
                        // URL.
                        if (verificationVendor.length() > 0 && verificationParameters.length() > 0) {
                            mCurrentVerificationScript = VerificationScriptResource.createVerificationScriptResourceWithParameters(verificationVendor, javaScriptResourceURL, verificationParameters);
                        } else {
                            mCurrentVerificationScript = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(javaScriptResourceURL);
                        }
                    }

                    if (mCurrentVerificationScript != null) {
                        verificationScriptResourceList.add(mCurrentVerificationScript);
                    }
                }

                if (verificationScriptResourceList.size() != 0) {
                    // Fixed partner name and version identify the integration to the measurement
                    // SDK.
                    Partner partner = Partner.createPartner("Sampletv", "14.200");
                    try {
                        // The native context bundles the partner, the loaded script text and the
                        // collected verification resources.
                        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, omidJs, verificationScriptResourceList, null, "");
                        try {
                            // The configuration declares a video creative whose impression counts
                            // at begin-to-render, with native owners for both event kinds.
                            AdSessionConfiguration sessionConfig = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
                            try {
                                // Storing the session on the AdsManager singleton also acts as the
                                // once-only guard checked at the top of this method. A null
                                // session or a null player view is only logged here.
                                AdsManager.getInstance().session = AdSession.createAdSession(sessionConfig, sessionContext);
                                if (AdsManager.getInstance().session == null) {
                                    Timber.d("OMSDK - Invalid Session");
                                }
                                if (adsVideoView == null) {
                                    Timber.d("OMSDK - Invalid Ad Player View");
                                }
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                                return;
                            }

                            try {
                                AdsManager.getInstance().session.c(adsVideoView);

                                // Each overlay control inherited from BaseAdsFragment is
                                // registered as a friendly obstruction in its own try block, so
                                // one rejected view does not stop the rest. The done button is
                                // marked as close-ad and the pause button as video controls; the
                                // other views use OTHER.
                                if (titleText != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(titleText, FriendlyObstructionPurpose.OTHER, "Ad Title");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                if (timeText != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(timeText, FriendlyObstructionPurpose.OTHER, "Ad Countdown");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                if (learnMoreButton != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(learnMoreButton, FriendlyObstructionPurpose.OTHER, "Ad Click Button");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                if (whyAdsButton != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(whyAdsButton, FriendlyObstructionPurpose.OTHER, "Ad Upgrade Text");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                if (doneButton != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(doneButton, FriendlyObstructionPurpose.CLOSE_AD, "Close Ad Button");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                if (pauseButton != null) {
                                    try {
                                        AdsManager.getInstance().session.addFriendlyObstruction(pauseButton, FriendlyObstructionPurpose.VIDEO_CONTROLS, "Play Pause Ad Button");
                                    } catch (IllegalArgumentException iae) {
                                        iae.printStackTrace();
                                    }
                                }

                                // The ad and media event objects both come from the session and
                                // are kept on AdsManager. Media events are only created when ad
                                // events exist, and the session events below fire only when both
                                // exist.
                                AdsManager.getInstance().adEvents = AdEvents.createAdEvents(AdsManager.getInstance().session);
                                if (AdsManager.getInstance().adEvents != null) {
                                    AdsManager.getInstance().mediaEvents = MediaEvents.createMediaEvents(AdsManager.getInstance().session);
                                    if (AdsManager.getInstance().mediaEvents != null) {
                                        AdsManager.getInstance().session.d();

                                        // Any position other than "mid_roll" or "post_roll" counts
                                        // as pre-roll, which matches the default of the Comscore
                                        // media-type switch.
                                        Position mAdPosition = Position.PREROLL;
                                        if (mCurrentVast.mPosition.equals("mid_roll")) {
                                            mAdPosition = Position.MIDROLL;
                                        } else if (mCurrentVast.mPosition.equals("post_roll")) {
                                            mAdPosition = Position.POSTROLL;
                                        }

                                        Timber.d("OMSDK - Session Started with Position: %s", mAdPosition.toString());

                                        // The ad is described as non-skippable and auto-playing,
                                        // at the roll position just chosen.
                                        VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, mAdPosition);
                                        AdsManager.getInstance().adEvents.loaded(vastProperties);
                                        AdsManager.getInstance().adEvents.b();
                                        Timber.d("OMSDK - Impression");

                                        // Duration is either plain seconds or "hh:mm:ss"
                                        float videoDuration = 30f;
                                        if (mCurrentVast.mDuration != null) {
                                            if (mCurrentVast.mDuration.indexOf(":") > -1) {
                                                String[] timeArray;
                                                timeArray = mCurrentVast.mDuration.split(":");
                                                if (timeArray.length == 3) {
                                                    String hourString = timeArray[0];
                                                    float hourFloat = 0f;
                                                    if (hourString != null && StringUtil.isNumeric(hourString)) {
                                                        hourFloat = Float.valueOf(hourString).floatValue();
                                                    }

                                                    String minuteString = timeArray[1];
                                                    float minuteFloat = 0f;
                                                    if (minuteString != null && StringUtil.isNumeric(minuteString)) {
                                                        minuteFloat = Float.valueOf(minuteString).floatValue();
                                                    }

                                                    String secondString = timeArray[2];
                                                    float secondFloat = 0f;
                                                    if (secondString != null && StringUtil.isNumeric(secondString)) {
                                                        secondFloat = Float.valueOf(secondString).floatValue();
                                                    }

                                                    videoDuration = 0f;
                                                    videoDuration += (minuteFloat * 60f);
                                                    videoDuration += (hourFloat * 3600f);
                                                    videoDuration += (secondFloat);
                                                }
                                            } else {
                                                if (StringUtil.isNumeric(mCurrentVast.mDuration)) {
                                                    videoDuration = Float.valueOf(mCurrentVast.mDuration);
                                                }
                                            }
                                        }

                                        // Start is skipped when the duration comes to 0, for
                                        // example "00:00:00". The second argument passes full
                                        // player volume.
                                        if (videoDuration > 0) {
                                            AdsManager.getInstance().mediaEvents.start(videoDuration, 1f);
                                            Timber.d("OMSDK - Start with Duration: " + String.valueOf(videoDuration));
                                        }

                                        // The fullscreen state is reported after start, and only
                                        // when media events were created.
                                        AdsManager.getInstance().mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
                                        Timber.d("OMSDK - Fullscreen");
                                    } else {
                                        Timber.d("OMSDK - Invalid Media Events");
                                    }
                                } else {
                                    Timber.d("OMSDK - Invalid Ad Events");
                                }
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                        } catch (IllegalArgumentException iae) {
                            iae.printStackTrace();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }
                } else {
                    Timber.d("OMSDK - No Verification Resources");
                }
            } else {
                Timber.d("OMSDK - Invalid OMID JS Service");
            }
        } else {
            Timber.d("OMSDK - Session Already Exists");
        }
    }

    /**
     * Clicking the unchecked button checks it, which means paused, and lets its listener pause the
     * ad. If the button is already paused, nothing happens.
     */
    @Override
    public void pausePlayback() {
        if (!pauseButton.isChecked()) {
            pauseButton.performClick();
        }
    }

    /**
     * Mirror of pausePlayback: the click only happens from the checked (paused) state.
     */
    @Override
    public void resumePlayback() {
        // The checked state of pauseButton means paused: the click plays the ad on.
        if (pauseButton.isChecked()) {
            pauseButton.performClick();
        }
    }

    /**
     * Flips the checked state directly instead of clicking. The check listener still reacts to the
     * change, and the method always reports the toggle as handled.
     */
    @Override
    public boolean togglePlayback() {
        pauseButton.setChecked(!pauseButton.isChecked());
        return true;
    }

    /**
     * Calls the base refresh, then resumes the ad in the service whenever it is not playing, so
     * every refresh, including the one from onPausedAds, restarts a stopped ad. Control sizes
     * follow the parent playback fragment's mode and are skipped when there is no parent.
     */
    @Override
    public void updateAdsUi() {
        super.updateAdsUi();

        // Resume the ad in the playback service when it is not playing
        if (playbackService != null && !playbackService.isPlayingNow()) {
            playbackService.resumeAds();
        }

        // Controls/title bar layout sizing
        if (parentCallback != null && parentCallback.isPresent()) {
            int playbackMode = parentCallback.get().playbackMode;
            int titleBarHeight;
            int btnPlayPauseSize;
            // Mode 0 uses the title_bar_height dimension with a 45dp button, mode 1 uses 30dp for
            // both, and any other mode uses the dimension with a 60dp button. The same table
            // appears in onViewCreated, so both must change together.
            if (playbackMode == 0) {
                titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                btnPlayPauseSize = AgeCalculator.dpToPx(45f);
            } else if (playbackMode == 1) {
                titleBarHeight = AgeCalculator.dpToPx(30f);
                btnPlayPauseSize = AgeCalculator.dpToPx(30f);
            } else {
                titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                btnPlayPauseSize = AgeCalculator.dpToPx(60f);
            }

            // Update layout
            if (titleBar != null) {
                titleBar.getLayoutParams().height = titleBarHeight;
            }

            if (pauseButton != null) {
                pauseButton.getLayoutParams().width = btnPlayPauseSize;
                pauseButton.getLayoutParams().height = btnPlayPauseSize;
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment system adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_ads_video, container, false);
    }

    /**
     * Binds the player view, pause button and title bar, sets the pause button's check listener,
     * shows the button, and applies the same mode-based sizing as updateAdsUi.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views
        adsVideoView = view.findViewById(R.id.adsVideoView);
        pauseButton = view.findViewById(R.id.btnPause);
        titleBar = view.findViewById(R.id.rlTitle);

        // Listeners
        pauseButton.setOnCheckedChangeListener(new PlayPauseCheckListener(this));

        // Views
        pauseButton.setVisibility(View.VISIBLE);

        // UI
        ViewUtils.initView(pauseButton);

        // Controls/title bar layout sizing
        if (parentCallback != null && parentCallback.isPresent()) {
            PlaybackFragment playbackFragment = parentCallback.get();
            int playbackMode = playbackFragment.playbackMode;
            int titleBarHeight;
            int btnPlayPauseSize;
            if (playbackMode == 0) {
                titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                btnPlayPauseSize = AgeCalculator.dpToPx(45f);
            } else if (playbackMode == 1) {
                titleBarHeight = AgeCalculator.dpToPx(30f);
                btnPlayPauseSize = AgeCalculator.dpToPx(30f);
            } else {
                titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                btnPlayPauseSize = AgeCalculator.dpToPx(60f);
            }

            if (titleBar != null) {
                titleBar.getLayoutParams().height = titleBarHeight;
            }

            if (pauseButton != null) {
                pauseButton.getLayoutParams().width = btnPlayPauseSize;
                pauseButton.getLayoutParams().height = btnPlayPauseSize;
            }
        }
    }

    /**
     * Pauses the ad in the bound service before the base class handles the pause.
     */
    @Override public void onPause() {
        if (isServiceBound && playbackService != null) {
            playbackService.pauseAds();
        }

        super.onPause();
    }

}
