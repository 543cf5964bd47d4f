/*
 * Static helpers that build the player screen's info strings and test player modes; the private
 * constructor keeps the class from being instantiated. Info text needs a ContentMetadata2, because
 * only that subclass supplies a duration and an ads flag.
 */
package app.playback.config.model;

import android.content.Context;
import android.text.TextUtils;

import com.tricoast.darkmatter.R;

import app.model.ContentMetadata;
import app.model.ContentMetadata2;

import java.util.Locale;

/**
 * The texts of the player screen's info: the video's length, its ads mark and its subtitles.
 */
public final class ContentFormatter {
    private ContentFormatter() {
    }

    /** "1:35", with " · Ads" for a video with ads when the mark is shown. */
    public static String formatVideoInfo(ContentMetadata video, boolean showAdsMarker) {
        // Any other metadata, null included, gets an empty info line.
        if (!(video instanceof ContentMetadata2)) {
            return "";
        }
        ContentMetadata2 playable = (ContentMetadata2) video;
        int seconds = playable.getDuration();
        // Minutes followed by zero-padded seconds: 95 seconds gives 1:35 and 605 gives 10:05. A
        // duration of zero or less leaves the length out, so at most "Ads" remains.
        String info = seconds > 0 ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : "";
        if (showAdsMarker && playable.hasAds()) {
            info = info.isEmpty() ? "Ads" : info + " \u00b7 Ads";
        }
        return info;
    }

    /** "Subtitles: en, de", or nothing without subtitles. */
    public static String formatSubtitle(Context context, String subtitleData) {
        if (TextUtils.isEmpty(subtitleData)) {
            return "";
        }
        return context.getString(R.string.subtitles_available, subtitleData.replace(",", ", "));
    }

    /** The enlarged, full screen and cue modes fill the screen; inline and top do not. */
    public static boolean isFullscreenMode(int mode) {
        return mode == 1 || mode == 2 || mode == 3;
    }
}
