/*
 * Abstract base for one content row on a screen. onCreate reads styling flags from the settings
 * and the row from its arguments, onViewCreated binds the title, image and empty views, and
 * loadRowContent requests a page from local storage or the network. Each page comes back through
 * onDataReceived, which fills the adapter, updates the empty state and tells the subclass through
 * setRowFocus whether more results remain. Subclasses supply setRowFocus, openDetails and
 * isCompactLayout. A RowState object stays on the event bus from onCreate to onDestroy, while the
 * fragment itself listens only between onResume and onPause, and onResume asks rowState whether a
 * refresh is due.
 */
package app.ui.row;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.tricoast.darkmatter.R;

import app.auth.AuthManager;
import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.config.model.ImageInfo;
import app.config.model.SectionRow;
import app.config.model.Theming;
import app.model.Content;
import app.content.ContentItem;
import app.model.ContentMetadata;
import app.content.CueType;
import app.download.NetworkClient;
import app.download.SuccessResult;
import app.download.model.PagedResponse;
import app.events.FavoritesRefreshEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.RecentsRefreshEvent;
import app.startup.component.AppComponent;
import app.ui.RowFragmentBase;
import app.ui.decoration.CarouselDecoration;
import app.ui.decoration.SectionDecoration;
import app.ui.decoration.StandardDecoration;
import app.ui.items.ItemRowFactory;
import app.ui.items.RowPresentation;
import app.ui.lists.ContentListHelper;
import app.ui.pagersection.SectionFragment;
import app.ui.FontStyles;
import app.ui.ViewUtils;
import app.ui.AgeCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRowFragment extends RowFragmentBase {
	public boolean isTitleEnabled = true;
	/**
	 * Read from the "param_index" argument in onCreate; stays 0 when absent.
	 */
	public Integer rowIndex = 0;
	public int rowTitleColor, rowBackgroundColor;
	public boolean isTitleUppercase, hasDetailsIcon, hasDetailsIconBackground, isHeaderHidden;
	public boolean isRecentsRow, isSpecialRow;
	public int emptyTextMargin, imageGradientStart, imageCornerRadiusPx;
	public float imageGradientEnd;
	public SectionRow row;
	/**
	 * Created in onCreate for the current row, even when row is null, and registered on the event
	 * bus until onDestroy.
	 */
	public RowState rowState;
	public ImageView emptyIconView;
	public TextView emptyTextView;
	public View headerView;
	public View epgDividerView;

	// region Utils

	@SuppressLint("NotifyDataSetChanged")
	public void onDataReceived(SuccessResult<ContentItem> result) {
		// Loading is marked finished first, and any detail fragment that openItemDetails pushed
		// onto the child back stack is popped before the page is read. A DataRequestException from
		// getOrThrow, an empty page or an IllegalStateException all end at setEmptyState(true)
		// below; a null page returns without touching the empty state.
		try {
			onLoadingFinished();
			// isAdded guards getChildFragmentManager, which throws when the fragment is not
			// attached.
			if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
				getChildFragmentManager().popBackStack();
			}
			PagedResponse<ContentItem> paged = result.getOrThrow();
			if (paged == null) return;
			// The empty icon and text are set for every non-null page, so they are in place if the
			// row ends up empty.
			showEmptyIcon(paged.getEmptyIcon());
			showEmptyText(paged.getEmptyText());

			List<ContentItem> list = ContentListHelper.toRows(paged, row);
			Timber.d("onDataReceived: %s", list.size());
			List<ContentItem> items = new ArrayList<>();

			if (!list.isEmpty()) {
				// Posts contribute their first child instead of themselves
				for (ContentItem contentItem : list) {
					// A post with no children is dropped entirely. Example: a page of 5 holding
					// one post with children and one empty post yields 4 items, while loadedCount
					// still grows by 5.
					if (CueType.POST.matches(contentItem) && ((Content) contentItem).getChildren().size() > 0) {
						items.add(((Content) contentItem).getChildren().get(0));
					} else if (!CueType.POST.matches(contentItem)) {
						items.add(contentItem);
					}
				}
				Object singleContent = Optional.ofNullable(null).orElse(null);
				if (singleContent != null) {
					rowAdapter.items.add((Content) singleContent);
				}

				rowAdapter.items.addAll(items);
				// Counts raw page entries, so the more-results check below follows the server's
				// numbering even when posts were dropped or replaced.
				rowAdapter.loadedCount += list.size();
				// Judged on the whole adapter, so a page whose entries were all dropped posts
				// still leaves the row visible if earlier pages added items.
				setEmptyState(rowAdapter.getItemCount() == 0);
				// Example: after two pages of 20 against 45 total results, 40 < 45 so hasMore is
				// true; a third page of 5 makes it false.
				setRowFocus(rowAdapter.loadedCount < result.getOrThrow().getTotalResults());
				try {
					// RecyclerView throws IllegalStateException when notified while computing
					// layout or scrolling; that is only logged, and the added items stay in the
					// adapter.
					rowAdapter.notifyDataSetChanged();
				} catch (IllegalStateException ignore) {
					Timber.w("Can't notify when Recycler View Scrolling");
				}
				return;
			} else {
				Timber.w("list objects for '%s' is empty", row.getId());
			}

		} catch (DataRequestException e) {
			Timber.e(e);
		} catch (IllegalStateException ex) {
			Timber.e(ex);
		}
		// Reached for empty pages and caught failures; whether the row is actually hidden depends
		// on isHeaderHidden in setEmptyState.
		setEmptyState(true);
	}

	/**
	 * hasMore is true while the server reports more results than have been loaded.
	 */
	public abstract void setRowFocus(boolean hasMore);

	/**
	 * Styles and wires the row title from the row and the flags read in onCreate. The title's
	 * start margin comes from getRowPadding and the other three sides from rowPadding.
	 */
	public void bindTitle(View view) {
		TextView rowTitle = view.findViewById(R.id.row_title);
		ViewUtils.setMargins(rowTitle, getRowPadding(), rowPadding, rowPadding, rowPadding);
		if (rowTitle != null) {
			// full-width rows at default scale hide the title unless it is forced
			boolean hasFullTitle = row.getScale() == 1f && row.isFullWidth();

			// Example: a titled full-width row at scale 1 is hidden unless isSpecialRow or
			// isStandalone; the same row at scale 1.2 keeps its title.
			if (TextUtils.isEmpty(row.getTitle()) || (hasFullTitle && !isSpecialRow && !isStandalone)) {
				rowTitle.setVisibility(View.GONE);
				return;
			}
			if (headerView != null) {
				headerView.setBackgroundColor(rowBackgroundColor);
			}
			String title = row.getTitle();
			rowTitle.setText(isTitleUppercase ? title.toUpperCase() : title);
			AgeCalculator.applyTextStyle(rowTitle, fontStyles.styleOf(FontStyles.TextRole.HOME_ROW), rowTitleColor);
			// A shadow is added only when the title color is exactly the accent color.
			if (rowTitleColor == this.accentColor) {
				ConfigLoader.applyTextShadow(rowTitle);
			}
			// rows with a detail section or a grid get a details icon or arrow
			if (row.getDetailSection() != null || row.isGrid()) {
				// Sizes derive from the nav title size. Example: 30 gives the details icon 15 as
				// its size, or an 18 by 18 arrow with a top padding of 10.
				final int buttonSize = fontStyles.getNavTitleStyle().size;
				if (hasDetailsIcon) {
					TextView detailsIcon = view.findViewById(R.id.detailsIconView);
					AgeCalculator.applySize(detailsIcon, fontStyles.getSecondaryStyle(), buttonSize / 2);
					detailsIcon.setPadding(rowPadding, 0, rowPadding, 0);
					detailsIcon.setOnClickListener(v -> openDetails());
					if (hasDetailsIconBackground) {
						detailsIcon.setBackground(Theming.roundedBackground(Color.TRANSPARENT, 20f, 2, AgeCalculator.withAlpha(this.accentColor, .25f)));
					}
				} else {
					View arrowIcon = view.findViewById(R.id.arrowBtn);
					arrowIcon.getLayoutParams().width = (int) (buttonSize * 0.6);
					arrowIcon.getLayoutParams().height = (int) (buttonSize * 0.6);
					arrowIcon.setPadding(0, (buttonSize / 3), 0, 0);
					arrowIcon.setVisibility(View.VISIBLE);
					arrowIcon.setOnClickListener(v -> openDetails());
				}
				// Title, icon and arrow all lead to the same openDetails.
				rowTitle.setOnClickListener(v -> openDetails());
			} else {
				// Rows without a detail section or grid open the item detail view with a null
				// item.
				rowTitle.setOnClickListener(v -> openItemDetails(null));
			}
		}
	}

	/**
	 * The icon string is resolved to a resource id; an id of 0 or below counts as not found and
	 * hides the view. A missing view is ignored.
	 */
	public final void showEmptyIcon(String icon) {
		if (emptyIconView != null) {
			int iconId = AgeCalculator.getResourceId(getContext(), icon);
			if (iconId > 0) {
				emptyIconView.setImageResource(iconId);
				emptyIconView.setVisibility(View.VISIBLE);
			} else {
				emptyIconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Null and empty text are treated alike by TextUtils.isEmpty and both hide the view.
	 */
	public final void showEmptyText(String text) {
		if (emptyTextView != null) {
			if (!TextUtils.isEmpty(text)) {
				emptyTextView.setText(text);
				emptyTextView.setVisibility(View.VISIBLE);
			} else {
				emptyTextView.setVisibility(View.GONE);
			}
		}
	}
	// endregion

	// region Dialog

	@Override
	public void showLoginDialog(int message, int title) {
		// No dialog without an attached activity; its click listener logs the event under this
		// title and opens the login link.
		if (getActivity() != null) {
			Theming.showDialog(getActivity(), message, title, new LoginDialogClickListener(this, title));
		}
	}
	// endregion

	// region Fragment Overrides

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		// Example for a grid: a 1080 px screen with rowPadding 24 gives 1032 px to split over the
		// columns. Carousel and other rows pass half the padding instead.
		if (row.isGrid()) {
			int widthPx = Resources.getSystem().getDisplayMetrics().widthPixels - (rowPadding * 2);
			return new SectionDecoration(row.getGridSettings().getColumnCount(), widthPx);
		} else if (row.isCarousel()) {
			return new CarouselDecoration(rowPadding / 2);
		} else {
			return new StandardDecoration(rowPadding / 2);
		}
	}

	@Override
	public void onItemClick(View view, ContentItem contentItem) {

		// Only metadata items are recorded, and a click on the info view is excluded. Favorites
		// record the show by id; other rows record the item unless this is a recents row that is
		// not standalone.
		if (contentItem instanceof ContentMetadata && view.getId() != com.connectsdk.R.id.info) {
			ContentMetadata item = (ContentMetadata) contentItem;

			if (row.isFavorites()) {
				App.instance.appComponent.localContentManager.addShowToRecentlyWatched(item.getId());
			} else if (!isRecentsRow || isStandalone) {
				// save to recently watched
				App.instance.appComponent.localContentManager.addToRecentlyWatched(item);
			}
		}
		// Recording happens before the superclass handles the click.
		super.onItemClick(view, contentItem);
	}

	@CallSuper
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every settings value falls back to 0 or false when absent.
		super.onCreate(savedInstanceState);
		// capture common ad settings
		rowBackgroundColor = adSettings.map(AdSettingsEntry::getRowBackgroundColor).orElse(0);
		rowTitleColor = adSettings.map(AdSettingsEntry::getRowTitleColor).orElse(0);
		isTitleUppercase = adSettings.map(AdSettingsEntry::isTitleUppercase).orElse(false);
		hasDetailsIcon = adSettings.map(AdSettingsEntry::hasDetailsIcon).orElse(false);
		hasDetailsIconBackground = adSettings.map(AdSettingsEntry::hasDetailsIconBackground).orElse(false);
		isSpecialRow = adSettings.map(AdSettingsEntry::isSpecialRow).orElse(false);
		isHeaderHidden = castSettings.map(CastSettings::isHeaderHidden).orElse(false);
		emptyTextMargin = adSettings.map(AdSettingsEntry::getEmptyTextMargin).orElse(0);

		// read but not used here
		adSettings.map(AdSettingsEntry::isVideoSegmentsEnabled).orElse(false);

		imageGradientStart = adSettings.map(AdSettingsEntry::getImageGradientStart).orElse(0);
		imageGradientEnd = adSettings.map(AdSettingsEntry::getImageGradientEnd).orElse(0f);
		imageCornerRadiusPx = adSettings.map(AdSettingsEntry::getImageCornerRadius).orElse(0);

		isRecentsRow = castSettings.map(CastSettings::isRecentsRow).orElse(false);

		// check state arguments
		if (getArguments() != null) {
			// Keys match those written by RowDetailFragment.newInstance; without arguments row
			// stays null, which loadRowContent handles by hiding the view.
			row = (SectionRow) getArguments().getSerializable("param_row");
			isTitleEnabled = getArguments().getBoolean("param_isEnableTitle", true);
			rowIndex = getArguments().getInt("param_index");
		}

		// the row state stays registered on the event bus for the fragment's lifetime
		rowState = new RowState(row);
		// Paired with the unregister in onDestroy; the fragment itself is registered separately,
		// between onResume and onPause.
		EventBus.getDefault().register(rowState);
	}

	@CallSuper
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_row_list, container, false);
	}

	@CallSuper
	@Override
	public void onDestroy() {
		// Mirrors the register in onCreate; EventBus keeps its reference to the subscriber until
		// it is unregistered.
		EventBus.getDefault().unregister(rowState);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFavoritesRefresh(FavoritesRefreshEvent event) {
		// Like the other two handlers, delivered on the main thread and only while the fragment is
		// registered, between onResume and onPause.
		if (row.isFavorites()) {
			refreshRow();
		}
	}

	@CallSuper
	@Override
	public void onPause() {
		super.onPause();
		// rowState stays registered while paused; only the fragment's own subscription ends here.
		rowState.paused = true;
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlaylistUpdated(PlaylistUpdatedEvent event) {
		// Only additions reload a playlist row; other playlist updates are ignored.
		if (row.isPlaylist() && event.update.added) {
			refreshRow();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecentsRefresh(RecentsRefreshEvent event) {
		if (row.isRecents()) {
			refreshRow();
		}
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		rowState.paused = false;
		EventBus.getDefault().register(this);
		// Refreshes when rowState.matches reports true for favorites, recents or playlist, or when
		// refreshPending was set. Because || short-circuits, refreshPending is only read and
		// cleared by getAndSet when none of the three matches.
		if (rowState.matches(RowState.FAVORITES, SectionRow::isFavorites)
				|| rowState.matches(RowState.RECENTS, SectionRow::isRecents)
				|| rowState.matches(RowState.PLAYLIST, SectionRow::isPlaylist)
				|| rowState.refreshPending.getAndSet(false)) {
			refreshRow();
		}
	}

	@CallSuper
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Assigned before super.onViewCreated, so these fields are already set while it runs.
		emptyIconView = view.findViewById(R.id.emptyIconView);
		emptyTextView = view.findViewById(R.id.emptyTextView);
		headerView = view.findViewById(R.id.layoutRowHeader);
		epgDividerView = view.findViewById(R.id.view_epg_row_divider);
		super.onViewCreated(view, savedInstanceState);

		ViewUtils.setStartMargin(emptyIconView, rowPadding);
		AgeCalculator.applyTextStyle(emptyTextView, fontStyles.getSecondaryStyle(), fontStyles.getSecondaryStyle().color);
		ViewUtils.setStartMargin(emptyTextView, emptyTextMargin);

		// No row or a disabled title hides the title view, and the row image is then left as laid
		// out.
		if (row == null || !isTitleEnabled) {
			View rowTitle = view.findViewById(R.id.row_title);
			if (rowTitle != null) {
				rowTitle.setVisibility(View.GONE);
			}
		} else {
			bindTitle(view);
			// image link rows
			ImageView viewRowImage = view.findViewById(R.id.view_row_image);
			RoundRectLayout imageLayout = view.findViewById(R.id.layout_row_image);
			// An absent image or an empty URL hides the image frame.
			String imageUrl = row.getImage().map(ImageInfo::getUrl).orElse("");
			if (TextUtils.isEmpty(imageUrl)) {
				imageLayout.setVisibility(View.GONE);
			} else {
				int height = AgeCalculator.computeHeight(fontStyles.getNavTitleStyle().size);
				// A missing width or height falls back to the computed height. Example: a 320 by
				// 160 image gives a ratio of 2.0, so the frame is twice as wide as its height.
				int width = row.getImage().map(ImageInfo::getWidth).orElse(height);
				int imgHeight = row.getImage().map(ImageInfo::getHeight).orElse(height);
				imageLayout.setVisibility(View.VISIBLE);
				imageLayout.getLayoutParams().height = height;
				ViewUtils.setMargins(imageLayout, rowPadding, 0, 0, 0);
				imageLayout.setAspectRatio((float) width / imgHeight);
				imageLayout.setColorAndRadius(AgeCalculator.withAlpha(imageGradientStart, imageGradientEnd), imageCornerRadiusPx);
				App.instance.appComponent.imageLoader().load(imageUrl, viewRowImage);
				// Tapping the image opens the item detail view with a null item, like the title of
				// a row without details.
				viewRowImage.setOnClickListener(v -> openItemDetails(null));
			}
		}
		// The divider shows only for a row whose id equals getvideosegments ignoring case, and
		// only with video segments enabled in the settings.
		epgDividerView.setVisibility(row != null && "getvideosegments".equalsIgnoreCase(row.getId()) && adSettings.map(AdSettingsEntry::isVideoSegmentsEnabled).orElse(false) ? View.VISIBLE : View.GONE);
	}

	// endregion

	// region View Overrides

	@Override
	public void onRowCleared() {
	}

	@Override
	public void openItemDetails(ContentItem item) {
		Fragment fragment;
		// Video items open VideoDetailFragment; anything else is cast to Content and passed to
		// DetailFragment under "param_object".
		if (CueType.VIDEO.matches(item)) {
			fragment = VideoDetailFragment.newInstance((ContentMetadata) item);
		} else {
			fragment = new DetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("param_object", (Content) item);
			fragment.setArguments(bundle);
		}
		// The detail replaces layoutRow inside this fragment's child manager and goes on its back
		// stack, which onDataReceived pops when the next page arrives.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.layoutRow, fragment, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void loadRowContent(int startIndex) {
		// With no row the whole view is hidden; a locked row while logged out is hidden as empty,
		// which its section is told. Neither requests anything.
		if (row == null) {
			View layout = getView();
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		} else if (row.isLocked() && !AuthManager.isLoggedIn()) {
			setEmptyState(true);
		} else {
			NetworkClient.PagingOptions options = new NetworkClient.PagingOptions();
			options.withStartIndex(startIndex);
			boolean isPlaylistRow = row.isPlaylist(), isFavorites = row.isFavorites();
			// Playlist and favorites rows are requested with caching turned off.
			if (isPlaylistRow || isFavorites) {
				options.withAllowCaching(false);
			}
			AppComponent component = App.instance.appComponent;
			// With no component or local content manager nothing is requested, and the network
			// path also needs networkClient; then onDataReceived never runs and the empty state
			// stays as it was.
			if (component != null && component.localContentManager != null) {
				if (isPlaylistRow) {
					// All three sources hand back through onMain to the same onDataReceived.
					component.localContentManager.loadPlaylists(row, options, onMain(this::onDataReceived));
				} else if (isFavorites) {
					component.localContentManager.loadFavorites(row, options, onMain(this::onDataReceived));
				} else if (component.networkClient != null) {
					component.networkClient.fetch(row, options, onMain(this::onDataReceived));
				}
			}
		}
	}

	public abstract void openDetails();

	public abstract boolean isCompactLayout();

	@Override
	public void setupAdapter() {
		// Item titles show only for special rows that are not standalone.
		boolean showTitle = isSpecialRow && !isStandalone;
		float scale = row.getScale();
		// True when the row's category equals "assets" ignoring case; the same value sets both
		// assetsOnly and assetsFilter.
		boolean assetsFilter = Optional.ofNullable(row).map(SectionRow::getCategory).map("assets"::equalsIgnoreCase).orElse(false);

		RowPresentation presentation = new RowPresentation(null);
		presentation.showTitle = showTitle;
		presentation.recentsRow = isRecentsRow;
		presentation.scale = scale;
		presentation.assetsOnly = assetsFilter;
		presentation.compactLayout = isCompactLayout();
		presentation.assetsFilter = assetsFilter;

		// The adapter is handed the row as well, for use beyond the presentation settings.
		rowAdapter = ItemRowFactory.create(this, presentation); // setup generic item adapter
		rowAdapter.sectionRow = row;
	}

	public void setEmptyState(boolean empty) {
		// With the header hidden, the header and view are made visible whatever empty is, and the
		// parent section is not told. Otherwise both are hidden when empty, and a SectionFragment
		// parent gets onRowLoaded(!empty).
		if (isHeaderHidden) {
			if (headerView != null) {
				headerView.setVisibility(View.VISIBLE);
			}
			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		} else {
			if (getView() != null) {
				if (headerView != null) {
					headerView.setVisibility(empty ? View.GONE : View.VISIBLE);
				}
				getView().setVisibility(empty ? View.GONE : View.VISIBLE);
			}
			if (getParentFragment() instanceof SectionFragment) {
				((SectionFragment) getParentFragment()).onRowLoaded(!empty);
			}
		}
	}

	/**
	 * Used by bindTitle only for the title's start margin.
	 */
	public int getRowPadding() {
		return rowPadding;
	}
	// endregion
}
