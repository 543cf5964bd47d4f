/*
 * Detail fragment whose title, details and image height follow the playback mode of its parent
 * PlaybackFragment from app.playback.ui. updateControls applies the mode once the views are found,
 * and a small rewind button forwards to the playback service only while it is bound. Image buttons
 * created through setupImageButton send their clicks to this fragment's onClick.
 */
package app.cues.poll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.tricoast.darkmatter.R;

import app.ui.AgeCalculator;
import app.ui.ViewUtils;
import app.startup.DeviceUtils;
import app.playback.ui.PlaybackFragment;

public class SuggestionFragment extends BaseDetailFragment {
    public TextView smallTimeView;

    /**
     * @param outline custom rounded corner layout
     */
    @Override
    public void applyRoundCorners(RoundRectLayout outline) {
        super.applyRoundCorners(outline);

        // Only on tablets in mode 0 is the height fixed at 170dp, after the base class has rounded
        // the corners.
        if (DeviceUtils.isTablet() && getPlaybackMode() == 0) {
            // Override playback image height
            outline.getLayoutParams().height = AgeCalculator.dpToPx(170.0F);
        }
    }

    /**
     * Returns the parent PlaybackFragment's playbackMode, or 2 when hosted anywhere else,
     * which shows both title and details.
     */
    public final int getPlaybackMode() {
        if (getParentFragment() instanceof PlaybackFragment) {
            return ((PlaybackFragment) getParentFragment()).playbackMode;
        }
        return 2;
    }

    public void updateControls() {
        // Mode 1 hides both, mode 0 shows the title only, and modes 2 to 4 show both; any other
        // value leaves visibility as it was.
        switch (getPlaybackMode()) {
            case 1: {
                setTitleVisible(false);
                setDetailsVisible(false);
            } break;

            case 2:
            case 3:
            case 4: {
                setTitleVisible(true);
                setDetailsVisible(true);
            } break;

            case 0: {
                setTitleVisible(true);
                setDetailsVisible(false);
            } break;

        }
    }

    public final void setupImageButton(View parent, int viewId, int drawableId) {
        ImageView buttonView = parent.findViewById(viewId);
        buttonView.setImageResource(drawableId);
        // Clicks go to this fragment's onClick, which lets the base class handle them first.
        buttonView.setOnClickListener(this);
        ViewUtils.applyStyle(buttonView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_small_rewind: {
                // Rewind is ignored while the service is not bound.
                if (serviceBound) {
                    playbackService.rewindCurrentVideo();
                }
            } break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smallTimeView = view.findViewById(R.id.view_small_time);
        // The time view is looked up before updateControls runs, so it already has its font when
        // the mode is applied.
        applyFont(smallTimeView);
        updateControls();
    }
}
