/*
 * Drives a panel with the upcoming video and a horizontal row of suggestions during playback.
 * onResume binds PlaybackServiceImpl; once connected, the service pushes updates through
 * playbackListener, which refills the suggestion adapter and the next-item image, name and
 * description. onPause detaches the listener and unbinds. onCreate reads layout settings and font
 * styles, and onViewCreated uses them to style text and size the suggestion row, so onCreate must
 * run first. Button clicks and suggestion picks act on the bound service, and serviceBound guards
 * that use.
 */
package app.cues.poll;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.model.Content;
import app.model.ContentMetadata2;
import app.playback.ui.PlaybackFragment;
import app.core.playback.listeners.PlaybackController;
import app.ui.FontStyles;
import app.ui.ViewUtils;

import app.ui.adapter.SuggestedAdapter;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import timber.log.Timber;

public abstract class BaseDetailFragment extends Fragment implements View.OnClickListener {
    public SuggestedAdapter suggestedAdapter;
    public TextView timeView;
    public ImageView nextImage;
    public TextView nameView;
    public TextView descriptionView;
    /**
     * rowPadding, rowMargin, shadowEnabled, cornerClipEnabled, cornerRadius, ratioBase, boldTitles
     * and titlePadding are filled in onCreate from settingsStream and hold 0 or false until then.
     */
    public int rowPadding;
    public int rowMargin;
    public boolean shadowEnabled;
    public boolean cornerClipEnabled;
    public int cornerRadius;
    public int ratioBase;
    public boolean boldTitles;
    public int titlePadding;
    public FontStyles.TextStyle boldTitleStyle;
    public FontStyles.TextStyle boldDescriptionStyle;
    /**
     * Assigned in onServiceConnected and never cleared, so it can outlive the binding; read it
     * only while serviceBound is true. Several paths cast it to PlaybackServiceImpl.
     */
    public PlaybackController playbackService;
    public View nextImageLayout;
    public FontStyles.TextStyle titleStyle;
    public FontStyles.TextStyle descriptionStyle;
    /**
     * Pixel height given to the suggestion RecyclerView; computed in onCreate from the screen
     * width and titlePadding.
     */
    public int suggestedHeight;
    /**
     * True from onServiceConnected until onServiceDisconnected or onPause; the click, reset and
     * suggestion paths check it before touching playbackService.
     */
    public boolean serviceBound = false;
    /**
     * Evaluated once, when the fragment object is constructed; onCreate reads every layout setting
     * from this snapshot.
     */
    public Optional<AdSettingsEntry> settingsStream = ConfigLoader.getThemeSettings();
    /**
     * Holds the parent PlaybackFragment only between onAttach and onDetach; resetPlayback finishes
     * it when present.
     */
    public Optional<PlaybackFragment> playbackParent = Optional.empty();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is assumed to be PlaybackServiceImpl's LocalBinder; any other binder type
            // throws ClassCastException here.
            PlaybackServiceImpl.LocalBinder binder = (PlaybackServiceImpl.LocalBinder) iBinder;
            BaseDetailFragment.this.playbackService = binder.getService();
            // The listener is registered before notifyListener is called, so whatever that call
            // sends reaches playbackListener.
            BaseDetailFragment.this.playbackService.setSuggestionListener(BaseDetailFragment.this.playbackListener);
            ((PlaybackServiceImpl) BaseDetailFragment.this.playbackService).notifyListener();
            // Set last, so serviceBound only reads true once the service and listener are both
            // wired.
            BaseDetailFragment.this.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            BaseDetailFragment.this.serviceBound = false;
        }
    };
    public PlaybackController.Listener playbackListener = new PlaybackController.Listener() {
        public void onUpdate(ContentMetadata2 next, Content[] suggestions) {
            // A null array leaves the current suggestions on screen, while an empty array clears
            // the row.
            if (suggestions != null) {
                suggestedAdapter.items.clear();
                suggestedAdapter.items.addAll(Arrays.asList(suggestions));
                suggestedAdapter.notifyDataSetChanged();
            }
            if (next != null) {
                Timber.d("next episode image: %s", next.getImageUrl());
                String imageUrl = next.getImageUrl();
                // The poster URL wins when it is non-empty; otherwise the plain image URL is
                // loaded, even if it is empty or null.
                String url = !TextUtils.isEmpty(next.getPosterUrl()) ? next.getPosterUrl() : imageUrl;
                App.instance.appComponent.imageLoader().load(url, nextImage);
                nameView.setText(next.getName());
                descriptionView.setText(next.getDescription());
            }
        }
    };

    /**
     * Applies the title typeface and its size in dip, whatever kind of text the view holds; the
     * time, row heading and title views all use it.
     */
    public void applyFont(TextView view) {
        view.setTypeface(this.titleStyle.typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.titleStyle.size);
        ViewUtils.applyTextDefaults(view);
    }

    public void applyRoundCorners(RoundRectLayout roundRectLayout) {
        // 1.7777778 is 16/9, the same ratio onCreate uses for suggestedHeight.
        roundRectLayout.setAspectRatio(1.7777778f);
        // The corner radius is applied only when shadowEnabled is set; cornerClipEnabled has no
        // effect on the radius.
        if (this.shadowEnabled) {
            roundRectLayout.setCornerRadius(this.cornerRadius);
        }
        // A stroke needs cornerClipEnabled plus non-zero rowMargin and ratioBase; its second
        // argument is twice ratioBase, so a ratioBase of 3 passes 6.
        if (this.cornerClipEnabled) {
            if (this.rowMargin != 0) {
                if (this.ratioBase != 0) {
                    roundRectLayout.setStroke(this.rowMargin, this.ratioBase * 2);
                }
            }
        }
    }

    /**
     * Clears the service queue when bound, then finishes the parent PlaybackFragment if attached;
     * either step runs without the other.
     */
    public void resetPlayback() {
        if (this.serviceBound) {
            PlaybackServiceImpl playbackServiceImpl = (PlaybackServiceImpl) this.playbackService;
            Objects.requireNonNull(playbackServiceImpl);
            Timber.d("clear");
            playbackServiceImpl.clear();
        }
        Object parent = this.playbackParent.orElse(null);
        if (parent != null) {
            ((PlaybackFragment) parent).finish();
        }
    }

    /**
     * The three views always share the same state.
     */
    public void setDetailsVisible(boolean visible) {
        ViewUtils.setVisibility(getView(), R.id.rlAlsoLike, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(getView(), R.id.detailsLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(getView(), R.id.btnHome, visible ? View.VISIBLE : View.GONE);
        if (this.nextImageLayout != null) {
            // The next image wraps its content while details show and fills the width when they
            // are hidden.
            this.nextImageLayout.getLayoutParams().width = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * rlTitle and floatingTitleLayout always take opposite states, so exactly one title is shown.
     */
    public void setTitleVisible(boolean visible) {
        ViewUtils.setVisibility(getView(), R.id.rlTitle, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(getView(), R.id.floatingTitleLayout, visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // playbackParent holds the parent only while attached to a PlaybackFragment; onDetach
        // resets it.
        if (parentFragment instanceof PlaybackFragment) {
            this.playbackParent = Optional.ofNullable((PlaybackFragment) parentFragment);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: btnHome resets playback, view_continue_watching plays the
        // service's queued next video, view_rewind rewinds; the last two need a bound service, and
        // any other id does nothing.
        int id = view.getId();
        if (id != R.id.btnHome) {
            if (id != R.id.view_continue_watching) {
                if (id == R.id.view_rewind && this.serviceBound) {
                    this.playbackService.rewindCurrentVideo();
                    return;
                }
                return;
            } else if (!this.serviceBound) {
                return;
            } else {
                PlaybackServiceImpl playbackServiceImpl = (PlaybackServiceImpl) this.playbackService;
                Objects.requireNonNull(playbackServiceImpl);
                Timber.d("playNextVideoByClick");
                // With no queued next video, the click is ignored.
                ContentMetadata2 next = playbackServiceImpl.suggestionController.nextVideo;
                if (next != null) {
                    playbackServiceImpl.playNextVideo(next, true);
                }
                return;
            }
        }
        // Reached only for btnHome.
        resetPlayback();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Integer zero = 0;
        // Each value falls back to 0 or false when the settings are absent or the getter returns
        // null, since Optional.map turns a null result into an empty Optional.
        this.titlePadding = (Integer) this.settingsStream.map(AdSettingsEntry::getTitlePadding).orElse(zero);
        this.rowPadding = (Integer) this.settingsStream.map(AdSettingsEntry::getRowPadding).orElse(zero);
        this.rowMargin = (Integer) this.settingsStream.map(AdSettingsEntry::getRowMargin).orElse(zero);
        Boolean no = Boolean.FALSE;
        this.shadowEnabled = (Boolean) this.settingsStream.map(AdSettingsEntry::isShadowEnabled).orElse(no);
        this.cornerClipEnabled = (Boolean) this.settingsStream.map(AdSettingsEntry::isCornerClipEnabled).orElse(no);
        this.boldTitles = (Boolean) this.settingsStream.map(AdSettingsEntry::isBoldTitles).orElse(no);
        this.cornerRadius = (Integer) this.settingsStream.map(AdSettingsEntry::getCornerRadius).orElse(zero);
        this.ratioBase = (Integer) this.settingsStream.map(AdSettingsEntry::getRatioBase).orElse(zero);
        // Regular and bold styles are both loaded, and onViewCreated chooses between them using
        // boldTitles.
        this.titleStyle = App.instance.appComponent.getFontStyles().titleStyle();
        this.descriptionStyle = App.instance.appComponent.getFontStyles().descriptionStyle();
        this.boldTitleStyle = App.instance.appComponent.getFontStyles().boldTitleStyle();
        this.boldDescriptionStyle = App.instance.appComponent.getFontStyles().boldDescriptionStyle();
        // Height of a 16:9 suggestion tile, four tiles across the screen
        this.suggestedHeight = (int) (((Resources.getSystem().getDisplayMetrics().widthPixels / 4) - (this.titlePadding * 2)) / 1.7777778f);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the parent here stops resetPlayback from finishing a fragment this one has
        // left.
        this.playbackParent = Optional.empty();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The suggestion listener is cleared before unbinding, so the service no longer calls into
        // this fragment's views.
        if (getActivity() != null) {
            if (this.serviceBound) {
                this.playbackService.setSuggestionListener(null);
                ((PlaybackServiceImpl) this.playbackService).unbind();
            }
            getActivity().unbindService(this.serviceConnection);
        }
        // Reset even without an activity, so no click or suggestion path treats the service as
        // usable after pause.
        this.serviceBound = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Binds on every resume to pair with the unbind in onPause.
            getActivity().bindService(new Intent(getActivity(), PlaybackServiceImpl.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStart() {
        // The analytics session begins before super.onStart and ends in onStop after super.onStop,
        // so each start is paired with an end.
        App.instance.appComponent.getAnalyticsTracker().startSession();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        App.instance.appComponent.getAnalyticsTracker().endSession();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Looks up the views playbackListener writes to; they must be set before onResume binds
        // the service.
        this.timeView = view.findViewById(R.id.view_time);
        applyFont(this.timeView);
        TextView alsoLikeTitle = view.findViewById(R.id.tvAlsoBar);
        applyFont(alsoLikeTitle);
        alsoLikeTitle.setTextColor(Color.WHITE);
        this.nextImage = view.findViewById(R.id.imageView1);
        this.nextImageLayout = view.findViewById(R.id.layout_next_image);
        this.nameView = view.findViewById(R.id.tvNameEpisode);
        // boldTitles switches only the typeface; text size still comes from the regular title and
        // description styles.
        if (this.boldTitles) {
            this.nameView.setTypeface(this.boldTitleStyle.typeface);
        } else {
            this.nameView.setTypeface(this.titleStyle.typeface);
        }
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.titleStyle.size);
        ViewUtils.applyTextDefaults(this.nameView);
        this.descriptionView = view.findViewById(R.id.tvDescriptionEpisode);
        if (this.boldTitles) {
            this.descriptionView.setTypeface(this.boldDescriptionStyle.typeface);
        } else {
            this.descriptionView.setTypeface(this.descriptionStyle.typeface);
        }
        this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.descriptionStyle.size);
        ViewUtils.applyTextDefaults(this.descriptionView);
        RecyclerView recyclerView = view.findViewById(R.id.rvSuggested);
        // Suggestions scroll horizontally in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        // SuggestedItemListener resolves a pick by its position in the service's suggestion array,
        // which matches the adapter only while the adapter holds the list from the latest
        // onUpdate.
        this.suggestedAdapter = new SuggestedAdapter(new SuggestedItemListener(this));
        recyclerView.setAdapter(this.suggestedAdapter);
        // Example: a 1920 px wide screen with titlePadding 10 gives 1920/4 = 480, minus 20 = 460,
        // divided by 1.7777778 ≈ 258.75, truncated to 258 px.
        recyclerView.getLayoutParams().height = this.suggestedHeight;
        applyFont(view.findViewById(R.id.view_title));
        // The fragment casts itself to SuggestionFragment, so any subclass that is not a
        // SuggestionFragment throws ClassCastException here.
        SuggestionFragment suggestionFragment = (SuggestionFragment) this;
        suggestionFragment.setupImageButton(view, R.id.view_continue_watching, R.drawable.button_play);
        suggestionFragment.setupImageButton(view, R.id.view_small_rewind, R.drawable.rewind_button);
        suggestionFragment.setupImageButton(view, R.id.view_rewind, R.drawable.rewind_button);
        suggestionFragment.setupImageButton(view, R.id.btnHome, R.drawable.exit_button_left);
        // The next-item image container gets the 16:9 ratio and the configured corner and stroke
        // settings.
        applyRoundCorners(view.findViewById(R.id.nextImViewContainer));
    }
}
