/*
 * Hosts a ViewPager of section pages under a horizontal header strip of titles and keeps the two
 * in step. onCreate reads the section list and start index from the arguments, and the header
 * styling from config. onViewCreated builds the header, the shadow gradient and a
 * SectionPagerAdapter, and shows scroll arrows for long scrollable headers. Page changes flow
 * through onPageSelected into the header adapter's selection, and header taps come back through
 * selectPage. The listeners added in onViewCreated are removed in onDestroyView.
 */
package app.ui.pagersection;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.prinorix.ui.utils.CenteredLayoutManager;
import com.tricoast.darkmatter.R;

import app.config.model.AdDialogs;
import app.config.model.AdSettingsEntry;
import app.config.model.Section;
import app.ui.AgeCalculator;
import app.ui.adapter.PagerHeaderAdapter;
import app.ui.base.BaseSectionFragment;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import timber.log.Timber;

public class PagerSectionsFragment extends BaseSectionFragment implements PagerHeaderAdapter.PagerHeaderListener, ViewPager.OnPageChangeListener {
    /**
     * Header background color from config; 0 when config has none.
     */
    public int bgColor;
    /**
     * Color of the shadow gradient under the header, passed through IndexMapper so a dark accent
     * gives white.
     */
    public int indicatorColor;
    public RecyclerView header;
    public View headerShadow;
    public PagerHeaderAdapter headerAdapter;
    public ImageView leftArrow;
    public ViewPager pager;
    /**
     * Page to show first; set from the arguments, then tracks the last selected page while the
     * header exists.
     */
    public int pagerIndex = 0;
    public ImageView rightArrow;
    /**
     * onViewCreated shows the arrows and attaches scrollListener only when this is set and there
     * are more than four sections.
     */
    public boolean scrollable;
    public List<Section> sections;
    /**
     * Shows each arrow only while the header can still scroll that way. Example: range 1000,
     * extent 400 and offset 600 give 600 + 400 = 1000, which is not below 1000, so the right arrow
     * hides while the left one shows.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PagerSectionsFragment.this.header.computeHorizontalScrollOffset() > 0) {
                PagerSectionsFragment.this.leftArrow.setVisibility(View.VISIBLE);
            } else {
                PagerSectionsFragment.this.leftArrow.setVisibility(View.GONE);
            }
            if (PagerSectionsFragment.this.header.computeHorizontalScrollOffset() + PagerSectionsFragment.this.header.computeHorizontalScrollExtent() < PagerSectionsFragment.this.header.computeHorizontalScrollRange()) {
                PagerSectionsFragment.this.rightArrow.setVisibility(View.VISIBLE);
            } else {
                PagerSectionsFragment.this.rightArrow.setVisibility(View.GONE);
            }
        }
    };
    /**
     * When set, TitleMapper upper-cases each header title.
     */
    public boolean upperCase;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The null checks cover pages selected before onViewCreated has built the header, and in
        // that case pagerIndex is not updated either. Otherwise the header scrolls to and
        // highlights the same position as the pager.
        if (this.header != null && this.headerAdapter != null) {
            this.header.getLayoutManager().smoothScrollToPosition(this.header, new RecyclerView.State(), position);
            this.headerAdapter.selectedIndex = position;
            this.headerAdapter.notifyDataSetChanged();
            this.pagerIndex = position;
        }
    }

    @Override
    public void selectPage(int index) {
        // Header taps arrive here through PagerHeaderListener; a page change then comes back
        // through onPageSelected, which moves the header highlight.
        this.pager.setCurrentItem(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so rootSection already holds the first section
        // when the base class's onCreate runs; a missing or empty list leaves it untouched.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sections = (List) arguments.getSerializable("param_pager_section");
            this.pagerIndex = arguments.getInt("param_default_pager_index");
            if (!(this.sections == null || this.sections.isEmpty())) {
                rootSection = this.sections.get(0);
            }
        }
        super.onCreate(savedInstanceState);
        // config is read only after super.onCreate. Missing settings give a transparent 0 color
        // and false flags.
        this.bgColor = ((Integer) config.map(AdSettingsEntry::getHeaderBackgroundColor).orElse(Integer.valueOf(0))).intValue();
        this.scrollable = ((Boolean) config.map(AdSettingsEntry::isHeaderScrollable).orElse(Boolean.FALSE)).booleanValue();
        this.upperCase = ((Boolean) config.map(AdSettingsEntry::isHeaderUpperCase).orElse(Boolean.FALSE)).booleanValue();
        this.indicatorColor = ((Integer) config.map(AdSettingsEntry::getHeaderIndicatorColor).map(new IndexMapper(this)).orElse(Integer.valueOf(0))).intValue();
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not resolved against the
        // container; the lint suppression covers this.
        return inflater.inflate(R.layout.fragment_pager_sections, null);
    }

    @Override
    public void onDestroyView() {
        // Undoes the listeners added in onViewCreated, so callbacks never reach a destroyed view.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        if (this.header != null) {
            this.header.removeOnScrollListener(this.scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object settings = config.orElse(null);
        if (settings != null) {
            String background = ((AdSettingsEntry) settings).getBackground(getContext());
            // A nonempty background string from the settings is applied to the whole page view.
            if (!TextUtils.isEmpty(background)) {
                AgeCalculator.applyBackground(getContext(), view, background);
            }
        }
        this.pager = view.findViewById(R.id.columnsPager);
        this.pager.addOnPageChangeListener(this);
        this.header = view.findViewById(R.id.pageHeader);
        this.header.setHasFixedSize(true);
        this.header.setLayoutManager(new CenteredLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.headerAdapter = new PagerHeaderAdapter(this);
        this.header.setAdapter(this.headerAdapter);
        this.header.setBackgroundColor(this.bgColor);
        this.headerShadow = view.findViewById(R.id.headerShadowView);
        // The shadow uses five color stops: indicatorColor through AgeCalculator.withAlpha with
        // factors 1.0, 0.6, 0.3 and 0.1, then 0.
        this.headerShadow.setBackground(AdDialogs.createGradient(new int[]{AgeCalculator.withAlpha(this.indicatorColor, 1.0f), AgeCalculator.withAlpha(this.indicatorColor, 0.6f), AgeCalculator.withAlpha(this.indicatorColor, 0.3f), AgeCalculator.withAlpha(this.indicatorColor, 0.1f), 0}, false));
        this.leftArrow = view.findViewById(R.id.leftArrow);
        this.rightArrow = view.findViewById(R.id.rightArrow);
        List<Section> list = this.sections;
        Timber.d("updateColumns");
        if (list != null) {
            this.pager.setAdapter(new SectionPagerAdapter(getChildFragmentManager(), list));
            this.pager.getAdapter().notifyDataSetChanged();
            // The limit equals the section count, so every page stays within the retained range
            // and its SectionFragment is kept when the user pages away; for example, 5 sections
            // give a limit of 5.
            this.pager.setOffscreenPageLimit(list.size());
            this.pager.setCurrentItem(this.pagerIndex);
            Stream titles = list.stream().map(new TitleMapper(this));
            List list2 = (List) titles.collect(Collectors.toList());
            // The title strip shows only with two or more sections; a single section hides it.
            this.header.setVisibility(list2.size() > 1 ? View.VISIBLE : View.GONE);
            this.headerAdapter.items.clear();
            this.headerAdapter.items.addAll(list2);
            this.headerAdapter.notifyDataSetChanged();
        }
        if (this.sections != null && this.sections.size() > 4 && this.scrollable) {
            int textHeight = AgeCalculator.dpToPx(App.instance.appComponent.getFontStyles().getSecondaryStyle().size);
            // Each arrow is half the header item height. For example, padding 8 and textHeight 40
            // give (16 + 40) / 2 = 28, and integer division drops any remainder.
            int arrowHeight = (padding * 2 + textHeight) / 2;
            this.leftArrow.getLayoutParams().height = arrowHeight;
            this.rightArrow.getLayoutParams().height = arrowHeight;
            // MULTIPLY tints the arrow images with the accent color.
            this.leftArrow.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
            this.rightArrow.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
            // Both arrows start visible, and scrollListener then hides whichever side has no more
            // to scroll.
            this.leftArrow.setVisibility(View.VISIBLE);
            this.rightArrow.setVisibility(View.VISIBLE);
            this.header.addOnScrollListener(this.scrollListener);
        }
    }
}
