/*
 * Runs one playback session in a fragment: it starts a separate playback service, binds to it, and
 * then swaps child fragments (ads, video, poll, product offering, suggestions) into its container
 * as the service reports the current item. The service reports through the PlaybackListener
 * callbacks set when the binding connects, and onServiceConnected asks it to re-send its state
 * when the fragment's last known item differs. An integer playbackMode, read from the arguments
 * and changed by animatePlayerSize, decides how clicks, swipes, back presses and finish behave,
 * and which texts and buttons are shown. EventBus registration, the orientation listener, the
 * touch callback and usually the binding are set up in onResume and undone in onPause. The service
 * is started in onCreate and stopped in onDestroy, each only outside ADS_FULLSCREEN mode.
 */
package app.playback.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinorix.app.App;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.AutoResizeTextView;
import com.prinorix.video.PlayerView;
import com.tricoast.darkmatter.R;
import com.google.android.exoplayer2.C;

import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.events.EventSourceFactory;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.playback.config.model.ContentFormatter;
import app.playback.config.model.LaunchRequest;
import app.playback.config.share.LinkFilter;
import app.playback.config.share.LinkUriMapper;
import app.share.Links;
import app.playback.config.share.SchemeMatcher;
import app.download.AdEventReporter;
import app.download.network.ConnectionType;
import app.playback.events.ConnectivityEvent;
import app.events.PhoneStateEvent;
import app.session.CapabilityChecker;
import app.playback.manager.LaunchManager;
import app.playback.manager.LaunchTargetResolver;
import app.model.Content;
import app.model.ContentMetadata;
import app.model.ContentMetadata2;
import app.network.NetworkUtils;
import app.ui.base.BaseFragment;
import app.playback.player.video.PlayerTouchListener;
import app.player.video.VideoHelper;
import app.startup.DeviceUtils;
import app.playback.ui.container.ContainerFragment;
import app.playback.ui.container.LinearContainerFragment;
import app.playback.ui.controls.PlayerController;
import app.cues.poll.AdsChoiceFragment;
import app.cues.poll.AdsVideoFragment;
import app.cues.poll.BaseAdsFragment;
import app.cues.poll.PlaybackCueFragment;
import app.cues.poll.PollFragment;
import app.playback.ui.cues.ProductOfferingFragment;
import app.cues.poll.StaticAdFragment;
import app.cues.poll.SuggestionFragment;
import app.playback.ui.cues.VideoFragment;
import app.player.video.PlaybackService;
import app.ui.AgeCalculator;
import app.playback.util.BlurTarget;
import app.playback.util.OrientationManager;
import app.playback.util.PixelCopyListener;
import app.playback.util.ViewSize;
import app.ui.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Plays the video of the actual Card.
 * Or shows an ad
 */
public class PlaybackFragment extends BaseFragment
implements View.OnClickListener,
		PlaybackServiceImpl.PlaybackListener,
		OrientationManager.Listener,
		PlayerTouchListener.Callback
{
	/**
	 * These are read once from the system display metrics when the class loads, so they keep those
	 * values even after a rotation; a 1080-pixel-wide screen gives a halfScreenWidth of 540.
	 */
	public static final int screenWidth = (Resources.getSystem().getDisplayMetrics().widthPixels);
	public static final int screenHeight = (Resources.getSystem().getDisplayMetrics().heightPixels);
	public static final int halfScreenWidth = screenWidth/2;

	/**
	 * The type argument becomes playbackMode, one of the private mode constants declared further
	 * down. DRM values go into the arguments only when the video has both a license URL and a DRM
	 * scheme, and the stored scheme is then C.WIDEVINE_UUID. The analytics event is sent here, at
	 * creation time. When the device is online and both a reporter and a video exist, the playback
	 * start is also reported here, before the fragment is ever shown.
	 */
	public static Fragment newInstance(ContentMetadata video, int type)
	{
		PlaybackFragment fragment = new PlaybackFragment();
		Bundle args = new Bundle();

		//Get the DrmScheme
		UUID drmScheme = null;
		String drmUrl = null;
		if(video != null)
		{
			if(video.getDrmLicenseUrl() != null && video.getDrmScheme() != null)
			{
				drmScheme = C.WIDEVINE_UUID;
				drmUrl = video.getDrmLicenseUrl();

			}
		}

		args.putSerializable("param_video", video);
		if (drmScheme != null)
		{
			args.putSerializable("drm_scheme_uuid", drmScheme);
			args.putString("drm_license_url", drmUrl);
			args.putStringArray("drm_key_request_properties", null);
		}
		args.putString("parent_id", null);
		args.putInt("param_video_size", type);

		//Tracking
		App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_playing_video);

		//start Ad Event
		if (NetworkUtils.isNetworkConnected())
		{
			AdEventReporter adEventReporter = App.instance.appComponent.adEventReporter;
			if (adEventReporter != null && video != null)
			{
				adEventReporter.reportPlaybackStart(video);
			}
		}

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A fragment already registered under tag takes the place of the one passed in, so a fresh
	 * instance is dropped whenever the tag exists. The chosen fragment is added only if it is not
	 * added yet.
	 */
	public static void showFragmentIfAbsent (FragmentManager fragmentManager, String tag, @NonNull Fragment fragment)
	{
		Fragment existingFragment = fragmentManager.findFragmentByTag(
				tag);
		if (existingFragment != null)
		{
			fragment = existingFragment;
		}
		if (!fragment.isAdded())
		{
			addFragment(fragmentManager, fragment, false, tag);
		}
	}

	/**
	 * Null fragments and fragments that are already added are skipped. commit throws
	 * IllegalStateException once the manager's state has been saved; the stack trace is then
	 * printed and the fragment is not shown.
	 */
	public static void addFragment(FragmentManager fragmentManager, Fragment fragment, boolean useBackStack, String tag)
	{
		if (fragment != null && !fragment.isAdded())
		{
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.playbackContainer, fragment, tag);
			if(useBackStack)
			{
				transaction.addToBackStack(null);
			}
			try
			{
				transaction.commit();
			}
			catch (IllegalStateException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The flag is set in onServiceConnected and cleared by onServiceDisconnected, by onPause
	 * unless playback is kept, and by onDestroy. Most casts of playbackService to
	 * PlaybackServiceImpl check it first.
	 */
	public boolean serviceBound = false;
	public PlaybackService playbackService;

	/**
	 * The theme fields below start with these defaults and are overwritten from themeSettings in
	 * onCreate.
	 */
	public int cornerRadius = 0;
	public int textColor = Color.BLACK;
	public int iconTint = Color.WHITE;
	public int titleColorOverride;
	public int titleHeight;
	public int titleBackgroundColor;
	public boolean useCustomTitleColor;
	public int customTitleColor;

	public PlayerTouchListener touchListener;

	public int playbackMode;
	/**
	 * Both sizes are replaced in onAttach, which runs before onCreate and onViewCreated read them.
	 */
	public ViewSize playerSize = new ViewSize(0,0);
	public ViewSize thumbnailSize = new ViewSize(0,0);
	public boolean showAdsMarker = false;
	public DownloadButtonHelper downloadButtonHelper = new DownloadButtonHelper();
	/**
	 * This starts as ADS_LOADING, so the first connection makes the service re-dispatch its state
	 * whenever it already holds a different item.
	 */
	public PlaybackServiceImpl.PlaybackItem currentItemState = PlaybackServiceImpl.PlaybackItem.ADS_LOADING;

	/**
	 * Connects the fragment to the bound service. After a connection the service calls back into
	 * this fragment with its state changes.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Timber.d("onServiceConnected ");

			//now we got some access to our binder service and can start to do stuff
			PlaybackServiceImpl.LocalBinder binder = (PlaybackServiceImpl.LocalBinder) service;
			PlaybackServiceImpl impl = binder.getService();
			playbackService = impl;
			// The listener is set before bind and dispatchCurrentState, so the state those calls
			// report reaches this fragment.
			impl.setPlaybackListener(PlaybackFragment.this);
			((PlaybackServiceImpl) playbackService).setPlaybackMode(playbackMode);
			((PlaybackServiceImpl) playbackService).bind();
			serviceBound = true;
			// The current state is re-dispatched only when it differs from the one this fragment
			// last saw, which avoids rebuilding the same child fragment again.
			if(currentItemState != ((PlaybackServiceImpl) playbackService).getCurrentPlaybackItem())
				((PlaybackServiceImpl) playbackService).dispatchCurrentState();

		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// Only the flag is cleared; playbackService keeps its last reference.
			serviceBound = false;
		}
	};

	/**
	 * Set in onCreate, this one instance is removed and re-added each time the service switches to
	 * VIDEO.
	 */
	public VideoFragment videoFragment;

	// STATES of the Player View
	public View playbackLayout;
	public View playbackContainer;
	public View closeButton;
	public ImageView addToPlaylistButton;
	public CheckBox favoriteCheckBox;
	public CheckBox downloadCheckBox;
	public AutoResizeTextView titleView;
	public TextView videoInfoView;
	public TextView descriptionView;
	public TextView floatingTitleView;
	public TextView subtitleView;
	public View buttonsLayout;
	public ImageView floatingCloseButton;
	public ImageView playButton;
	public ImageView pauseButton;
	public ImageView blurBackground;

	/**
	 * Both Optionals are read when the fragment object is built; an empty one makes the mappers
	 * below fall back to their defaults.
	 */
	public Optional<AdSettingsEntry> themeSettings = ConfigLoader.getThemeSettings();
	public Optional<CastSettings> options = ConfigLoader.getOptions();

	public void startFullScreenActivity()
	{
		// 554 is the request code checked in onActivityResult
		Intent playbackIntent = new Intent(getContext(), FullScreenPlaybackActivity.class);
		startActivityForResult(playbackIntent,
				554);
	}

	/**
	 * Sets the playlist, favorite and download buttons; each depends on its CastSettings flag and on
	 * isStreaming.
	 */
	public final void updateButtonVisibility(boolean isStreaming)
	{
		// An empty options Optional, or a missing flag, gives GONE. Otherwise the mapper decides
		// from the flag together with isStreaming.
		int addToPlayListVisibility = options.map(CastSettings::isPlaylistEnabled)
				.map(new PlaylistButtonVisibility(isStreaming)).orElse(View.GONE);
		addToPlaylistButton.setVisibility(addToPlayListVisibility);

		int favoriteVisibility = options.map(CastSettings::isFavoritesEnabled)
				.map(new FavoriteButtonVisibility(isStreaming)).orElse(View.GONE);
		favoriteCheckBox.setVisibility(favoriteVisibility);

		int downloadVisibility = options.map(CastSettings::isDownloadEnabled)
				.map(new DownloadButtonVisibility(isStreaming)).orElse(View.GONE);
		downloadCheckBox.setVisibility(downloadVisibility);
	}

	public final void updateFloatingTitle()
	{
		// Only POLL_FULLSCREEN with a bound service updates the floating title; other modes leave
		// the text and buttons as they are.
		if(playbackMode == POLL_FULLSCREEN && serviceBound)
		{
			updatePlayPauseButtons(((PlaybackServiceImpl) playbackService).isPlaying());

			switch(currentItemState)
			{
				case ADS_VIDEO:
				case ADS_STATIC:
				case ADS_VAST:
				case ADS_OP_VIDEO:
					floatingTitleView.setText(getString(R.string.advertisement));
					break;
				case VIDEO:
					if(serviceBound)
					{
						ContentMetadata video = ((PlaybackServiceImpl) playbackService).currentVideo();
						if (video != null)
						{
							floatingTitleView.setText(video.getTitle());
						}
					}
					break;
				case SUGGESTIONS:
					floatingTitleView.setText(R.string.up_next);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The play and pause buttons appear only while a VIDEO item is current in POLL_FULLSCREEN.
	 * During ads or suggestions, or in any other mode, both stay hidden.
	 */
	public final void updatePlayPauseButtons(boolean playing)
	{
		if(playbackMode == POLL_FULLSCREEN && currentItemState == PlaybackServiceImpl.PlaybackItem.VIDEO)
		{
			playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
			pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
		}
		else
		{
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.GONE);
		}
	}
	/**
	 * The content is opened before finish, so the link handling runs while this fragment still has
	 * its activity.
	 */
	@Override
	public void onOpenContent(Content content)
	{
		Links.openContent(content);
		finish();
	}

	/**
	 * A swipe down only acts in PLAYBACK_VIDEO, where it enlarges the player in place; other modes
	 * ignore it.
	 */
	@Override
	public void onSwipeDown()
	{
		if(playbackMode == PLAYBACK_VIDEO)
		{
			enlargeIfNotLinear();
		}
	}

	/**
	 * In PLAYBACK_VIDEO a swipe up opens the full-screen activity, and in ADS_FULLSCREEN it closes
	 * the hosting activity. Other modes ignore it.
	 */
	@Override
	public void onSwipeUp()
	{
		switch(playbackMode)
		{
			case PLAYBACK_VIDEO:
			{
				startFullScreenActivity();
				break;
			}
			case ADS_FULLSCREEN:
			{
				if (getActivity() != null)
				{
					getActivity().finish();
				}
				break;
			}
		}
	}

	/**
	 * Sets visibility per mode, then refreshes the floating title and lets the shown ads or
	 * suggestion child update its own controls. TOP_VIDEO and CUE_FULLSCREEN match no case, so
	 * their reduced layout from onViewCreated stays untouched.
	 */
	public final void refreshPlaybackUi()
	{
		switch(playbackMode)
		{
			case PLAYBACK_VIDEO:
			{
				// This gives false before the first connection, when playbackService is still
				// null, and when the service has no current video. Otherwise ContentInfoVisibility
				// decides.
				boolean showContent = (boolean)Optional.ofNullable((PlaybackServiceImpl) playbackService)
						.map(PlaybackServiceImpl::currentVideo)
						.map(new ContentInfoVisibility(this))
						.orElse(false);
				setContentVisibility(showContent);
				floatingCloseButton.setVisibility(View.GONE);
				break;
			}
			case POLL_FULLSCREEN:
			{
				setContentVisibility(false);
				floatingCloseButton.setVisibility(View.VISIBLE);
				break;
			}
			case ADS_FULLSCREEN:
			{
				setContentVisibility(false);
				floatingCloseButton.setVisibility(View.GONE);
				break;
			}
		}

		updateFloatingTitle();

		// getChildFragmentManager throws when the fragment has no host, so the child loop runs
		// only while the fragment is added.
		if(!isAdded())return;
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		for(Fragment fragment: fragments)
		{
			if(fragment instanceof BaseAdsFragment)
			{
				((BaseAdsFragment)fragment).updateAdsUi();
			}
			else if(fragment instanceof SuggestionFragment)
			{
				((SuggestionFragment)fragment).updateControls();
			}
		}
	}

	/**
	 * A video counts as linear only when it has the type "linear" and CapabilityChecker is
	 * enabled; null gives false.
	 */
	public final boolean isLinearVideo(ContentMetadata video)
	{
		return video != null
				&& video.hasType("linear")
				&& CapabilityChecker.instance.isEnabled();
	}

	/**
	 * The service calls this for each newly playing video. It refreshes the layout and then fills
	 * the texts, buttons and listeners for that video.
	 */
	@Override
	public void onPlaybackStarted(ContentMetadata2 video)
	{
		Timber.d("onVideoUpdated %s", video);

		refreshPlaybackUi();
		//Check if it´s a link == streaming video
		boolean isStreaming = URLUtil.isNetworkUrl(video.getVideoUrl());
		updateButtonVisibility(isStreaming);
		//Set Video Data
		titleView.setText(video.getTitle());
		videoInfoView.setText(ContentFormatter.formatVideoInfo(video, showAdsMarker));
		descriptionView.setText(video.getDescription());
		subtitleView.setText(ContentFormatter.formatSubtitle(getContext(), video.getSubtitleData()));
		App.instance.appComponent.localContentManager.loadKeptState(video);
		addToPlaylistButton.setImageResource(video.isInPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
		ViewUtils.applyClickEffect(addToPlaylistButton);
		addToPlaylistButton.setOnClickListener(new PlaylistButtonClickListener(this, video));

		// The new video's listener first: the box's state for it reaches no earlier video's listener.
		favoriteCheckBox.setOnCheckedChangeListener(new FavoriteCheckedListener(this, video));
		favoriteCheckBox.setChecked(video.isFavorite());
		ViewUtils.applyClickEffect(favoriteCheckBox);

		// The download box is configured by the helper for this video, unlike the playlist and
		// favorite controls set up above.
		downloadButtonHelper.setupDownloadButton(getContext(), video, downloadCheckBox);

		floatingTitleView.setText(video.getTitle());
	}

    @Override
    public void onVideoStateChanged(boolean isPlaying)
	{
    	Timber.d("onUpdateVideoState %s", isPlaying);

    	updatePlayPauseButtons(isPlaying);
	}

	/**
	 * Portrait inside the full-screen activity closes it, returning to the inline player.
	 * Landscape inside the main activity opens full screen.
	 */
	@Override
	public void onOrientationChanged(int direction)
	{
		if (getActivity() instanceof FullScreenPlaybackActivity && OrientationManager.isPortrait())
		{
			getActivity().finish();
		}
		else if (getActivity() instanceof CODESMainActivity
				&& !OrientationManager.isPortrait()
				&& getView() != null
				&& getView().getHeight() > 0)
		{
			startFullScreenActivity();
		}
	}

	/**
	 * These values arrive as the param_video_size argument; when the key is missing, onCreate
	 * falls back to TOP_VIDEO.
	 */
	private static final int PLAYBACK_VIDEO = 0;
	private static final int POLL_FULLSCREEN = 1;
	private static final int ADS_FULLSCREEN = 2;
    private static final int CUE_FULLSCREEN = 3;
	private static final int TOP_VIDEO = 4;

	/**
	 * Switches between the inline player (PLAYBACK_VIDEO) and the enlarged one (POLL_FULLSCREEN)
	 * with a 700 ms animation. Overlays and content are hidden first, and refreshPlaybackUi shows
	 * the right ones when the animation ends.
	 */
	public final void animatePlayerSize(boolean fullscreen)
	{
		blurBackground.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

		final View view = getView();
		if (view == null) return;

		int newMode = fullscreen ?
				POLL_FULLSCREEN :
				PLAYBACK_VIDEO;

		// The mode changes before the animation starts, so clicks and callbacks during it already
		// see the new mode. The service hears about it only when it is bound.
		playbackMode = newMode;
		if(serviceBound)
		{
			((PlaybackServiceImpl) playbackService).setPlaybackMode(newMode);
		}
		floatingCloseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		setContentVisibility(false);

		// Example on a 1080x2340 phone with a 1080-wide player: heightStep is 23.4, xStep is (540
		// - 540) / 100 = 0 and inlineX is 0. On a 2000-wide tablet with a 1000-wide player: xStep
		// is (1000 - 500) / 100 = 5.0 and inlineX is 500.
		int endTopMargin = this.thumbnailSize.height + cornerRadius;
		float heightStep = screenHeight / 100f;
		float xStep = (halfScreenWidth - (playerSize.width / 2.0f)) / 100.0f;

		int inlineX = halfScreenWidth - (playerSize.width / 2);
		int elevation = 20;

		// The animated value runs from 0 to 20. The step sizes, the end margin, the corner radius
		// share (cornerRadius / 100) and the elevation are handed to PlayerResizeListener.
		ValueAnimator animator = ValueAnimator.ofInt(0, 20);
		animator.setDuration(700);
		animator.addUpdateListener(new PlayerResizeListener(
				this,
				fullscreen,
				heightStep,
				endTopMargin,
				view,
				xStep,
				inlineX,
				cornerRadius / 100.0f,
				elevation));
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				View view = getView();
				// Only a shrink back to PLAYBACK_VIDEO pins the final frame: the player is
				// centered at x = halfScreenWidth - width/2 (0 on the phone above), and the layout
				// takes the root view's current height.
				if(playbackMode == PLAYBACK_VIDEO && view != null)
				{
					playbackLayout.setX(halfScreenWidth - (playerSize.width / 2.0f));
					playbackLayout.getLayoutParams().width = playerSize.width;
					view.getLayoutParams().height = screenHeight;
					playbackLayout.getLayoutParams().height = view.getHeight();
					playbackLayout.requestLayout();
				}
				refreshPlaybackUi();
			}
		});
		animator.start();
	}

	/**
	 * Copies the theme, reads the arguments, starts the playback service and may open the
	 * full-screen activity right away.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Timber.d("onCreate ");
		textColor = themeSettings.map(AdSettingsEntry::getTextColor).orElse(Color.BLACK);
		cornerRadius = themeSettings.map(AdSettingsEntry::getCornerRadius).orElse(0);
		titleColorOverride = themeSettings.map(AdSettingsEntry::getTitleColorOverride).orElse(0);
		titleHeight = themeSettings.map(AdSettingsEntry::getTitleHeight).orElse(0);
		titleBackgroundColor = themeSettings.map(AdSettingsEntry::getTitleBackgroundColor).orElse(0);
		useCustomTitleColor = themeSettings.map(AdSettingsEntry::isCustomTitleColorEnabled).orElse(false);
		customTitleColor = themeSettings.map(AdSettingsEntry::getCustomTitleColor).orElse(0);
		showAdsMarker = themeSettings.map(AdSettingsEntry::isAdsMarkerShown).orElse(false);

		// Light text gets black icons; otherwise the icons keep the white default.
		if(AgeCalculator.isLightColor(textColor)) iconTint = Color.BLACK;

		this.touchListener = new PlayerTouchListener(getActivity());

		ContentMetadata video = null;
		Bundle args = getArguments();
		if (args != null)
		{
			video = (ContentMetadata) args.getSerializable("param_video");
			// A missing size argument means TOP_VIDEO.
			playbackMode = args.getInt("param_video_size", TOP_VIDEO);
			// After the fragment is recreated, the child tagged "VideoFragment" still exists and
			// is reused, so the manager never holds two of them.
			Fragment videoFragment = getChildFragmentManager().findFragmentByTag(
					"VideoFragment");
			if(videoFragment instanceof VideoFragment)
			{
				this.videoFragment = (VideoFragment) videoFragment;
			}
			else
			{
				this.videoFragment = new VideoFragment();
			}
		}
        // videoFragment is null here only when there were no arguments; the fragment then closes
        // at once.
        if (videoFragment == null)
        {
            Timber.e("Can't Open Video Fragment");
            finish();
            return;
        }

        // ADS_FULLSCREEN never starts the service, and onDestroy skips stopping it in that mode to
        // match.
        if (video != null && playbackMode != ADS_FULLSCREEN)
		{
			Context context = getContext();
			Timber.d("startPlaying %s", video);
			Intent intent = PlaybackServiceImpl.getNewIntent(context);
			intent.putExtra("key_video", video);
			intent.putExtra("key_arguments", args);
			// From Android O on, a service started while the app may be in the background has to
			// be started as a foreground service.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				context.startForegroundService(intent);
			}
			else
			{
				context.startService(intent);
			}
		}

		LaunchManager launchManager = LaunchManager.INSTANCE;
        // A missing launch request, a missing target or an unresolved target all give false.
        boolean launchFullScreen = Optional.ofNullable(launchManager.getLaunchRequest())
                .map(LaunchRequest::getTarget)
                .map(new LaunchTargetResolver(launchManager))
                .map(ContentFormatter::isFullscreenMode)
                .orElse(false);

        // The launch target is cleared after launchFullScreen was derived from it, so the same
        // launch request opens full screen only once.
        Object launchRequest = Optional.ofNullable(launchManager.getLaunchRequest()).orElse(null);
        if (launchRequest != null)
        {
            ((LaunchRequest) launchRequest).setTarget(null);
        }

		// && binds tighter than ||, so the tablet, non-linear and non-ads conditions form one
		// group, and launchFullScreen or AdsManager.shouldOpenFullScreen alone also open full screen.
		if (playbackMode != ADS_FULLSCREEN && DeviceUtils.isTablet() && video != null && !isLinearVideo(video)
				|| launchFullScreen
				|| AdsManager.shouldOpenFullScreen(video))
		{
			startFullScreenActivity();
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		Timber.d("onCreateView ");
		return inflater.inflate(R.layout.fragment_playback, container, false);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Timber.d("onViewCreated ");

		// In PLAYBACK_VIDEO the layout takes the player width and the full screen height, and the
		// container takes the player height from onAttach.
		playbackLayout = view.findViewById(R.id.playbackLayout);
		if(playbackMode == PLAYBACK_VIDEO)
		{
			ViewGroup.LayoutParams params = playbackLayout.getLayoutParams();
			params.width = playerSize.width;
			playbackLayout.getLayoutParams().height = screenHeight;
		}

		playbackContainer = view.findViewById(R.id.playbackContainer);
		if(playbackMode == PLAYBACK_VIDEO)
		{
			playbackContainer.getLayoutParams().height = playerSize.height;
		}

		closeButton = view.findViewById(R.id.close_button);
		// TOP_VIDEO and CUE_FULLSCREEN hide the close button. refreshPlaybackUi has no case for
		// these modes, so it stays hidden.
		if(playbackMode == TOP_VIDEO || playbackMode == CUE_FULLSCREEN)
		{
			closeButton.setVisibility(View.GONE);
		}
		closeButton.setOnClickListener(this);
		ViewUtils.applyClickEffect(closeButton);

		Fragment parent = getParentFragment();
		// The parent's view receives the touches when the parent passes TouchParentFilter and has
		// a view; in every other case this fragment's own view does.
		View parentView = Optional.ofNullable(parent)
				.filter(TouchParentFilter.INSTANCE)
				.map(Fragment::getView)
				.orElse(view);
		parentView.setOnTouchListener(touchListener);

		blurBackground = (ImageView) view.findViewById(R.id.blurBackground);

		videoInfoView = (TextView) view.findViewById(R.id.videoInfoView);
		titleView = (AutoResizeTextView) view.findViewById(R.id.titleView);
		descriptionView = (TextView) view.findViewById(R.id.descriptionView);
		subtitleView = (TextView) view.findViewById(R.id.subtitleView);
		buttonsLayout = view.findViewById(R.id.buttonsLayout);
		floatingCloseButton = (ImageView) view.findViewById(R.id.floatingCloseButton);

		// The reduced layout of TOP_VIDEO and CUE_FULLSCREEN shows no title, texts, buttons or
		// floating close button. Every other mode gets the styled views set up below.
		boolean showReducedUi = playbackMode == TOP_VIDEO || playbackMode == CUE_FULLSCREEN;
		if(showReducedUi)
		{
			titleView.setVisibility(View.GONE);
			videoInfoView.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
			floatingCloseButton.setVisibility(View.GONE);
		}
		if (!showReducedUi)
		{
			floatingCloseButton.setImageResource(R.drawable.close_button);
			floatingCloseButton.setOnClickListener(this);
			ViewUtils.applyClickEffect(floatingCloseButton);
			descriptionView.setVisibility(View.VISIBLE);
			AgeCalculator.applyFont(descriptionView,
					App.instance.appComponent.getFontStyles().getPrimaryStyle());
			descriptionView.setTextColor(textColor);
			ViewUtils.setPadding(descriptionView, cornerRadius, 0, cornerRadius, cornerRadius);
			// With the custom title color enabled, the description ignores textColor and uses
			// customTitleColor.
			if (useCustomTitleColor)
			{
				descriptionView.setTextColor(customTitleColor);
			}
			subtitleView.setVisibility(View.VISIBLE);
			AgeCalculator.applyFont(subtitleView,
					App.instance.appComponent.getFontStyles().getSecondaryStyle());
			ViewUtils.setSidePadding(subtitleView, cornerRadius);
			titleView.setVisibility(View.VISIBLE);
			titleView.setMaxSpValue(App.instance.appComponent.getFontStyles().getNavTitleStyle().size);
			AgeCalculator.applyFontAndColor(titleView,
					App.instance.appComponent.getFontStyles().getNavTitleStyle(),
					textColor);
			ConfigLoader.applyTextShadow(titleView);
			// The title grows by the corner radius, matching the cornerRadius padding used on the
			// neighbouring views.
			titleView.getLayoutParams().height = titleHeight + cornerRadius;
			titleView.setBackgroundColor(titleBackgroundColor);
			videoInfoView.setVisibility(View.VISIBLE);
			AgeCalculator.applyFont(videoInfoView,
					App.instance.appComponent.getFontStyles().getSecondaryStyle());
			ViewUtils.setPadding(videoInfoView, cornerRadius, cornerRadius, cornerRadius, 0);
			buttonsLayout.setVisibility(View.VISIBLE);
			ViewUtils.setUniformPadding(buttonsLayout, cornerRadius);
		}
		addToPlaylistButton = (ImageView) view.findViewById(R.id.addToPlayListBtn);
		favoriteCheckBox = (CheckBox) view.findViewById(R.id.checkFaveBtn);
		downloadCheckBox = (CheckBox) view.findViewById(R.id.downloadBtn);
		ViewUtils.applyClickEffect(downloadCheckBox);
		playButton = (ImageView) view.findViewById(R.id.button_play);
		playButton.setOnClickListener(this);
		playButton.setColorFilter(iconTint);
		ViewUtils.applyClickEffect(playButton);
		pauseButton = (ImageView) view.findViewById(R.id.button_pause);
		pauseButton.setOnClickListener(this);
		pauseButton.setColorFilter(iconTint);
		ViewUtils.applyClickEffect(pauseButton);
		floatingTitleView = (TextView) view.findViewById(R.id.floatingTitleView);
		ConfigLoader.applyTextShadow(floatingTitleView);
		AgeCalculator.applyFont(floatingTitleView,
				App.instance.appComponent.getFontStyles().getPrimaryStyle());
		floatingTitleView.setTextSize(14.0f);
		floatingTitleView.setTextColor(textColor);

		// This must follow every findViewById above, because it touches the title, texts, buttons
		// and close buttons.
		refreshPlaybackUi();

		// A blurred snapshot of the window is placed behind an inline player only, never in a
		// full-screen mode or under a LinearContainerFragment.
		if(!ContentFormatter.isFullscreenMode(playbackMode) && !(getParentFragment() instanceof LinearContainerFragment))
		{
		    if (playbackMode == PLAYBACK_VIDEO)
            {
                blurBackground.setVisibility(View.VISIBLE);
            }
            Activity activity = getActivity();
            ImageView targetImage = blurBackground;
            if (activity != null && targetImage != null)
            {
                // The preview is 200 pixels wide and keeps the screen ratio. On a 1080x2340 screen
                // the ratio is about 0.4615, so previewHeight is 433.
                final float previewWidth = 200;

                float screenRatio = (float)Resources.getSystem().getDisplayMetrics().widthPixels /
                        Resources.getSystem().getDisplayMetrics().heightPixels;
                int previewHeight = (int)(previewWidth / screenRatio);
                final View rootView = view.getRootView();
                if(rootView != null)
                {
                    Rect bounds = new Rect();
                    bounds.right = rootView.getWidth();
                    // The copied area spans the root view's width and a height in the screen
                    // ratio; a root 1080 pixels wide gives a bottom of 2340.
                    bounds.bottom = (int)(rootView.getWidth() / screenRatio);
                    if(rootView.isAttachedToWindow())
                    {
                        // PixelCopy runs asynchronously and hands its result to PixelCopyListener
                        // on a Handler of the current thread's looper. An IllegalArgumentException
                        // from creating the bitmap or from the request only skips the blur.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            // Oreo and above
                            BlurTarget blurTarget = new BlurTarget(targetImage);
                            try
                            {
                                Bitmap bitmap = Bitmap.createBitmap(200, previewHeight, Bitmap.Config.ARGB_8888);
                                PixelCopy.request(activity.getWindow(),
                                        bounds,
                                        bitmap,
                                        new PixelCopyListener(blurTarget, bitmap),
                                        new Handler());
                            }
                            catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // Before Oreo the root view's drawing cache is used; it is enabled
                            // only for this capture and disabled again below.
                            rootView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = rootView.getDrawingCache();
                            Bitmap croppedBitmap = null;

                            if(bitmap != null)
							{
								Matrix matrix = new Matrix();
								int bWidth = bitmap.getWidth(), bHeight = bitmap.getHeight();
								if(bWidth > 0 && bHeight > 0)
								{
									// The matrix scales the cache to 200 by previewHeight and
									// stays the identity when the cache already has that size.
									if(bWidth != 200 || bHeight != previewHeight)
									{
										matrix.setScale((float)200 / (float)bWidth, (float)previewHeight / (float)bHeight);
									}
									try
									{
										// The width and height passed here are bounds.right and
										// bounds.bottom, which must fit inside the cache. A
										// 1080x2200 cache with a bottom of 2340 throws, and that
										// exception is swallowed below.
										croppedBitmap = Bitmap.
												createBitmap(bitmap, bounds.left, bounds.top, bounds.right, bounds.bottom, matrix, false);
									}
									catch (IllegalArgumentException e)
									{

									}
								}
							}
                            // croppedBitmap stays null when there is no cache or cropping fails,
                            // and then nothing is blurred.
                            rootView.setDrawingCacheEnabled(false);

                            // Blur and display the bitmap.
                            if (croppedBitmap != null)
                                App.instance.appComponent.getBlurHelper().blurInto(croppedBitmap, targetImage);
                        }
                    }
                }
            }
        }
	}

	/**
	 * Stops whatever child is in the container in its own way, then always calls finish, even when
	 * no child is shown.
	 */
	public void cancelPlayback()
	{
		Timber.d("cancel ");
		Timber.d("cancelPlayback ");
		Fragment fragment =
                getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        if (fragment instanceof BaseAdsFragment)
        {
            BaseAdsFragment adsFragment = (BaseAdsFragment) fragment;
            // An ad that has started reports an impression before it is cancelled; an ad that has
            // not started is left alone before finish.
            if (adsFragment.adStarted)
            {
                ((PlaybackServiceImpl) adsFragment.playbackService).sendEvent("impression");
                ((PlaybackServiceImpl) adsFragment.playbackService).cancelAds();
            }
        }
        else if (fragment instanceof VideoFragment)
        {
            VideoFragment videoFragment = (VideoFragment) fragment;
            Timber.d("cancel");
            Context context = videoFragment.getContext();
            CapabilityChecker checker = CapabilityChecker.instance;
            // The checker is released only while it is active and the video fragment still has a
            // context.
            if (checker.active
                    && context != null)
            {
                checker.release(context);
            }
            // Player states are saved only through a bound service with a video helper; otherwise
            // nothing is saved.
            PlaybackService service = videoFragment.playbackService;
            if (service != null && videoFragment.isServiceBound)
            {
                PlaybackServiceImpl impl = (PlaybackServiceImpl) service;
                Timber.d("saveStates");
                if (impl.videoHelper != null)
                {
                    impl.videoHelper.saveStates();
                }
            }
        }
        else if (fragment instanceof PlaybackCueFragment)
        {
            ((PlaybackCueFragment)fragment).saveStates();
        }
        finish();
	}

	@Override
	public void closePlayback()
	{
		finish();
	}

	/**
	 * Request code 554 with result code 100 closes this player too; finish sets that result when
	 * it runs in ADS_FULLSCREEN mode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Timber.d("onActivityResult ");
		if (requestCode == 554)
		{
			if (100 == resultCode)
			{
				finish();
			}
		}
	}

	/**
	 * Sets playerSize and thumbnailSize, which onViewCreated and animatePlayerSize use later.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		Timber.d("onAttach ");
		ViewSize parentSize = null;
		if(getParentFragment() instanceof ContainerFragment)
		{
			// Under a ContainerFragment the size comes from the activity through the filter and
			// mapper chain. An empty result uses the default below.
			parentSize = Optional.ofNullable(getActivity())
					.filter(PlayerSizeActivityFilter.INSTANCE)
					.map(PlayerSizeSourceMapper.INSTANCE)
					.map(PlayerSizeMapper.INSTANCE)
					.filter(PlayerSizeFilter.INSTANCE)
					.orElse(null);
		}
		if (parentSize != null)
		{
			playerSize = parentSize;
		}
		else
		{
			// The default is 16:9 at full screen width on phones and half width on tablets. A
			// 1080-wide phone gets 1080x607 (607.5 truncated), and a 2000-wide tablet gets
			// 1000x562.
			final float aspectRatio = 0.5625f;
			final int width = DeviceUtils.isTablet()
					? screenWidth / 2
					: screenWidth;
			final int height = (int) (width * aspectRatio);
			playerSize = new ViewSize(width, height);
		}

		//init ThumbnailSize
		final float percent = 0.40f;
		int thumbWidth = (int) (playerSize.width * percent);
		thumbnailSize = new ViewSize(thumbWidth, (int) (thumbWidth * 0.5625f));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.close_button:
			case R.id.floatingCloseButton:
				cancelPlayback();
				break;
			case R.id.button_play: {
				// The buttons flip before the command so the tap shows at once;
				// onVideoStateChanged later sets them from the real state.
				playButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
				videoFragment.playPressed();
				break;
			}
			case R.id.button_pause: {
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				videoFragment.pausePressed();
				break;
			}
		}
	}

	/**
	 * Going offline recomputes the buttons with isStreaming false. Coming online recomputes them
	 * from the current video only while the service is bound; with an unbound service they keep
	 * their state.
	 */
	@Subscribe
	public void onConnectivityChanged(ConnectivityEvent change)
	{
		Timber.d("onConnectivityChanged %s", change.type);
		boolean isOnline = change.type != ConnectionType.OFFLINE;
		if (!isOnline)
		{
			updateButtonVisibility(false);
		}
		else if(serviceBound)
		{
			ContentMetadata video = ((PlaybackServiceImpl) playbackService).currentVideo();
			boolean isStreaming = video != null && URLUtil.isNetworkUrl(video.getVideoUrl());
			updateButtonVisibility(isStreaming);
		}
	}
	@Override
	public void onDestroy()
	{
		Timber.d("onDestroy ");
		// A pause that kept playback going left the service bound to this fragment: it goes now.
		if (serviceBound && getActivity() != null)
		{
			((PlaybackServiceImpl) playbackService).setPlaybackListener(null);
			((PlaybackServiceImpl) playbackService).unbind();
			getActivity().unbindService(serviceConnection);
			serviceBound = false;
		}
		// Outside ADS_FULLSCREEN the service started in onCreate is stopped, and the event source
		// is released.
		if (playbackMode != ADS_FULLSCREEN)
		{
			Context context = getContext();
			Timber.d("stopPlaying %s", context);
			if (context != null)
			{
				context.stopService(PlaybackServiceImpl.getNewIntent(context));
			}
			EventSourceFactory.getInstance().release();
		}
		super.onDestroy();
	}

	/**
	 * Undoes onResume's event bus, orientation and touch registrations. The binding stays when the
	 * parent says playback should continue.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		Timber.d("onPause ");
		// With the callback empty, touches on the player no longer reach this paused fragment.
		touchListener.callback = Optional.empty();

		EventBus.getDefault().unregister(this);

		//de-register the Orientation Listener
		if(!DeviceUtils.isTablet())
		{
			OrientationManager orientationManager = OrientationManager.getInstance();
			WeakReference<OrientationManager.Listener> reference = orientationManager.findListener(this);
			if (reference != null)
			{
				orientationManager.listeners.remove(reference);
			}
			// The accelerometer stays registered until the last orientation listener is gone.
			if (orientationManager.listeners.size() == 0)
			{
				orientationManager.sensorManager.unregisterListener(orientationManager.sensorListener);
			}
		}

		// When the parent says playback should continue, the method returns before unbinding. The
		// service then stays bound with this fragment still set as its callback, and serviceBound
		// remains true until onDestroy unbinds.
		boolean shouldStillPlay =
                Optional.ofNullable(getParentFragment())
                        .filter(KeepPlayingParentFilter.INSTANCE)
                        .map(KeepPlayingParentMapper.INSTANCE)
                        .map(KeepPlayingStateMapper.INSTANCE)
                        .map(KeepPlayingFlagMapper.INSTANCE)
                        .orElse(false);

        if (shouldStillPlay)
        {
            return;
        }

		// The binding is cleared on every non-kept pause, so onResume binds again.
		if (getActivity() != null)
		{
			if (serviceBound)
			{
				((PlaybackServiceImpl) playbackService).setPlaybackListener(null);

				((PlaybackServiceImpl) playbackService).unbind();
			}
			getActivity().unbindService(serviceConnection);
		}
		serviceBound = false;
	}

	/**
	 * An incoming ringing call pauses a video that is playing through a bound service; other phone
	 * states are ignored.
	 */
	@Subscribe
	public void onPhoneStateChanged(PhoneStateEvent event) {
		if (event.state.equals(TelephonyManager.EXTRA_STATE_RINGING)
				&& serviceBound
				&& ((PlaybackServiceImpl) playbackService).isPlaying()) {
			videoFragment.pausePressed();
		}
	}

	/**
	 * Registration order mirrors onPause, and the touch callback comes last so gestures arrive
	 * only once everything else is set up.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Timber.d("onResume ");

		EventBus.getDefault().register(this);

		//Cancel the playback if a link is pending
		boolean hasPendingLink = false;
		// Only the first pending link is checked. Playback is cancelled for a link whose URI
		// scheme SchemeMatcher accepts, or for a pending ContentMetadata.
		if (NetworkUtils.isNetworkConnected() && !Links.isEmpty())
		{
			Object pendingLink = Links.getPending().get(0);
			if ((Boolean) Optional.ofNullable(pendingLink)
					.filter(LinkFilter.INSTANCE)
					.map(LinkUriMapper.INSTANCE)
					.map(Uri::getScheme)
					.map(SchemeMatcher.INSTANCE)
					.orElse(Boolean.FALSE)
					|| pendingLink instanceof ContentMetadata)
			{
				hasPendingLink = true;
			}
		}
		if(hasPendingLink)
        {
            cancelPlayback();
        }

		// After a kept-playing pause the service is still bound, so it is not bound a second time.
		if (!serviceBound)
		{
			PlaybackServiceImpl.bindPlaybackService(getContext(), serviceConnection);
		}

		if(!DeviceUtils.isTablet())
		{
			OrientationManager orientationManager = OrientationManager.getInstance();
			// The fragment is added to the orientation listeners once. The accelerometer is
			// registered only when the list holds exactly one listener.
			if (orientationManager.findListener(this) == null)
			{
				orientationManager.listeners.add(new WeakReference<>(this));
			}
			if (orientationManager.listeners.size() == 1)
			{
				SensorManager sensorManager = orientationManager.sensorManager;
				sensorManager.registerListener(orientationManager.sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			}
		}

		// A LinearContainerFragment parent is told that playback is showing.
		if(getParentFragment() instanceof LinearContainerFragment)
		{
			LinearContainerFragment container = (LinearContainerFragment) getParentFragment();
			container.setPlaybackVisible(true);
		}

		touchListener.callback = Optional.ofNullable(this);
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

	/**
	 * Returns true only while the service is in VIDEO state and the player controller reports
	 * handling toggleControls(show). onBackPressed in ADS_FULLSCREEN closes the activity only when
	 * this is false.
	 */
	public boolean toggleVideoControls(boolean show) {
		if (serviceBound && ((PlaybackServiceImpl) playbackService).getCurrentPlaybackItem() == PlaybackServiceImpl.PlaybackItem.VIDEO)
		{
			PlayerView playerView = videoFragment.playerView;
			PlayerController controller;
			// controller is assigned inside the condition, so toggleControls is called only when
			// both the player view and its controller exist.
			if (playerView != null
					&& (controller = playerView.controller) != null
					&& controller.toggleControls(show))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * PLAYBACK_VIDEO enlarges the player and POLL_FULLSCREEN cancels playback. ADS_FULLSCREEN
	 * first hides the video controls, and closes the activity only when there were none to hide.
	 * Other modes do nothing.
	 */
	public void onBackPressed()
	{
		switch(playbackMode)
		{
			case PLAYBACK_VIDEO:
			{
				enlargeIfNotLinear();
				break;
			}
			case POLL_FULLSCREEN:
			{
				cancelPlayback();
				break;
			}
			case ADS_FULLSCREEN:
			{
				if (!toggleVideoControls(false))
				{
                    if (getActivity() != null)
                    {
                        getActivity().finish();
                    }
				}
				break;
			}
		}
	}

	/**
	 * Enlarges a non-linear current video to POLL_FULLSCREEN. Linear videos, an unbound service or
	 * a missing current video leave the player unchanged.
	 */
	public final void enlargeIfNotLinear()
	{
		if (serviceBound && ((PlaybackServiceImpl) playbackService).currentVideo() != null)
		{
			if (!isLinearVideo(((PlaybackServiceImpl) playbackService).currentVideo()))
			{
				animatePlayerSize(true);
			}
		}
	}

	/**
	 * PLAYBACK_VIDEO opens the full-screen activity, POLL_FULLSCREEN shrinks back inline and
	 * ADS_FULLSCREEN shows the video controls. Other modes ignore the tap.
	 */
	public void onPlayerClicked()
	{
		switch(playbackMode)
		{
			case PLAYBACK_VIDEO:
			{
				startFullScreenActivity();
				break;
			}
			case POLL_FULLSCREEN:
			{
				animatePlayerSize(false);
				break;
			}
			case ADS_FULLSCREEN:
			{
				toggleVideoControls(true);
				break;
			}
		}
	}

	public final void setContentVisibility(boolean visible)
	{
		int contentVisibility = visible ? View.VISIBLE : View.GONE;
		titleView.setVisibility(contentVisibility);
		videoInfoView.setVisibility(contentVisibility);
		descriptionView.setVisibility(contentVisibility);
		subtitleView.setVisibility(contentVisibility);
		buttonsLayout.setVisibility(contentVisibility);

		// closeButton follows the content, so hiding the content also hides this close button;
		// floatingCloseButton is handled by the callers.
		closeButton.setVisibility(contentVisibility);
	}

	public final void startAds(Fragment adsFragment)
	{
		Timber.d("startAds");

		// A fresh ads fragment is dropped when the tag is still present. onPlaybackItemChanged
		// removes that tag first, so each ad item gets a new fragment.
		showFragmentIfAbsent(getChildFragmentManager(), "AdsBaseFragment", adsFragment);
	}

	public final void setPlayerHeight(int height)
	{
		// An unchanged height returns early and leaves the width as it is.
		if(height == playbackContainer.getLayoutParams().height)return;
		playbackContainer.getLayoutParams().height = height;

		// The width scales with the height at the player's ratio. With a 1080x607 player, a height
		// of 300 gives aspect 2.023 and a width of 533; a height of 0 gives a width of 0.
		float aspect = (float)playerSize.height / (float) height;
		playbackContainer.getLayoutParams().width = (int)(playerSize.width / aspect);
	}

	public final void removeFragmentByTag(String tag)
	{
		Fragment removedFragment =
                getChildFragmentManager().findFragmentByTag(tag);
        if (removedFragment != null)
        {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(removedFragment);
            // The removal is committed now rather than queued, so a later findFragmentByTag or
            // isAdded check already sees the fragment gone.
            transaction.commitNowAllowingStateLoss();
        }
	}

	/**
	 * Each service item change clears every child the fragment can show, then adds the one for the
	 * new item and refreshes the floating title.
	 */
	@Override
	public void onPlaybackItemChanged(PlaybackServiceImpl.PlaybackItem currentItemState)
	{
		this.currentItemState = currentItemState;
		Timber.d("onUpdatedCurrentItem: %s", currentItemState.name());
		// All five tags are removed synchronously. Without that, showFragmentIfAbsent would find
		// the old child and keep it instead of the new one.
		removeFragmentByTag("PollFragment");
        removeFragmentByTag("ProductOfferingFragment");
		removeFragmentByTag("AdsBaseFragment");
		removeFragmentByTag("VideoSuggestionFragment");
		removeFragmentByTag("VideoFragment");
		switch (currentItemState)
		{
			case ADS_VIDEO:
			case ADS_VAST:
			{
				startAds(new AdsVideoFragment());
				break;
			}
			case ADS_STATIC: {
				startAds(new StaticAdFragment());
				break;
			}
			case ADS_OP_VIDEO:
			{
				startAds(new AdsChoiceFragment());
				break;
			}
			case VIDEO:
			{
				Timber.d("startVideo");
				// videoFragment was just removed above, so it is re-added here under its tag.
				if(!videoFragment.isAdded())
				{
					addFragment(
							getChildFragmentManager(), videoFragment, false, "VideoFragment");
				}
				break;
			}
			case SUGGESTIONS: {
				showFragmentIfAbsent(
						getChildFragmentManager(),
						"VideoSuggestionFragment",
						new SuggestionFragment());

				break;
			}
			case POLL: {
				Fragment pollFragment = new PollFragment();
				Timber.d("startCue");
				showFragmentIfAbsent(getChildFragmentManager(), "PollFragment", pollFragment);
				break;
			}
            case PRODUCT_OFFERING: {
                Fragment offeringFragment = new ProductOfferingFragment();
                Timber.d("startCue");
                showFragmentIfAbsent(getChildFragmentManager(), "ProductOfferingFragment", offeringFragment);
                break;
            }
			default:
				break;
		}
		updateFloatingTitle();
	}

	/**
	 * Plays the first item the suggestions offer (the next one, else a suggestion) that may be
	 * played; without one the player closes.
	 */
	public void openNextVideo()
	{
		// An unbound service gives no next item, and the player then closes.
		PlaybackServiceImpl service = serviceBound ? (PlaybackServiceImpl) playbackService : null;
		ContentMetadata2 next = service == null ? null : service.suggestionController.firstPlayable();
		if (next != null)
		{
			service.playNextVideo(next, false);
		}
		else
		{
			finish();
		}
	}

	/**
	 * Closes the player in the way its mode requires. Without an activity nothing happens, and the
	 * service is not cleared either.
	 */
	public void finish()
	{
		Timber.d("finish ");

		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		switch(playbackMode)
		{
			case ADS_FULLSCREEN:
			{
				// Result 100 makes the activity that launched this one finish its own player in
				// onActivityResult.
				activity.setResult(100, null);
				activity.finish();
				break;
			}
			case PLAYBACK_VIDEO:
			case POLL_FULLSCREEN: {
				closeFragment();

				// Outside a LinearContainerFragment, an activity that passes both filters has its
				// linear player restarted once this player is closed.
				final boolean isRestartable =
						!(getParentFragment() instanceof LinearContainerFragment);
				if(isRestartable)
				{
					Timber.d("restartLinearPlayer ");
					Optional linearPlayer = Optional.ofNullable(getActivity())
							.filter(RestartActivityFilter.INSTANCE)
							.filter(RestartPlayerFilter.INSTANCE)
							.map(RestartPlayerMapper.INSTANCE);
					Object player = linearPlayer.orElse(null);
					if (player != null)
					{
						LinearPlayerRestarter.INSTANCE.accept(player);
					}
				}
				break;
			}
			case TOP_VIDEO:
			case CUE_FULLSCREEN:
			{
				closeFragment();
				activity.finish();
				break;
			}
		}

	}

	/**
	 * Clears the bound service, then removes the fragment tagged PlaybackActivity.TAG from the
	 * parent manager. The removal is skipped under a LinearContainerFragment parent.
	 */
	public final void closeFragment()
    {
        Timber.d("closeFragment ");
		if (serviceBound)
		{
			PlaybackServiceImpl impl = (PlaybackServiceImpl) playbackService;
			Timber.d("clear");
			impl.clear();
		}
        if (isAdded())
        {
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment fragment =
					fragmentManager.findFragmentByTag(PlaybackActivity.TAG);
            boolean isReplacing = getParentFragment() instanceof LinearContainerFragment;
            if (fragment != null && !isReplacing)
            {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even after the manager's
                // state has been saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
