package app.startup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.prinorix.app.App;

import app.ui.AdsUtils;
import app.model.Content;
import app.model.ContentMetadata2;
import app.config.ConfigLoader;
import app.config.model.CastSettings;
import com.google.android.exoplayer2.C;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class DeviceUtils {

	public static final int screenSizeClass;
	public static String getDeviceType() {
		return isTablet() ? "tablet" : "handset";
	}

	public static final Boolean alwaysTrue = Boolean.TRUE;
	public static Integer sessionCount = 0;
	/**
	 * 30 minutes is 1,800,000 ms.
	 */
	public static final long sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30);

	public static int maxCount = 15;

	static
    {
        // reading the field initializes the class holding it
        UUID uuid = C.WIDEVINE_UUID;
		// 6 on tablets, 3 on handsets, fixed once when the class loads.
        if (isTablet())
        {
            screenSizeClass = 6;
        } else
        {
            screenSizeClass = 3;
        }
	}

    /**
     * Returns maxCount, plus one for each of the two row options that is off when withRowOptions
     * is true, plus five when titleEnabled is false and the app is in extended mode.
     */
    public static int computeWeight(boolean titleEnabled, boolean withRowOptions) {
        // With both rows shown and extended mode off, withRowOptions true gives 15 + 2 = 17.
        int result = DeviceUtils.maxCount;

        if(withRowOptions) {

            if(!(Boolean) ConfigLoader.getOptions().map(CastSettings::hidesPrimaryRow).orElse(Boolean.FALSE)) result++;

            if(!(Boolean) ConfigLoader.getOptions().map(CastSettings::hidesSecondaryRow).orElse(Boolean.FALSE)) result++;

        }

        if(!titleEnabled && App.instance.extendedMode) {

            result += 5;

        }

        return result;
    }

    public static boolean allowsAccess(Content content) {
        // Content is blocked only when the setting is exactly "YES" and the content is locked.
        String preschoolLockEnabled = AdsUtils.getSetting("preschoolLock");

        if (!"YES".equals(preschoolLockEnabled)) {
            return true;
        }

        return !(content.isLocked());
    }

    public static boolean canPlayOffline(ContentMetadata2 media) {
        boolean allowOfflinePlay =
                (Boolean) ConfigLoader.getOptions()
                        .map(CastSettings::isOfflinePlaybackAllowed)
                        .orElse(Boolean.FALSE);

        // Null media, stream-only media, or the config option off (the default) each rule out
        // offline play.
        return (media != null && !media.isStreamOnly() && allowOfflinePlay);
    }

	public static boolean isTablet() {
		// Large and extra-large screens count as tablets.
		return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isNumeric(String s) {
	  // Digits with an optional fraction: "12" and "1.5" match; "-1", ".5" and "" do not. A null
	  // string throws.
	  return s.matches("\\d+(?:\\.\\d+)?");
	}

	public static boolean isUhd(){

		Point point = App.instance.getDisplaySize(
				((WindowManager) (App.instance.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
		);
		Timber.tag("DEVICE").d("WIDTH: " + point.x+" HEIGHT: " + point.y);
		// Both dimensions must reach 3840 by 2160.
		if(point.x >= 3840 && point.y >= 2160) return true;
		return false;
	}


	/**
	 * Integer division rounds odd counts down: "iii" gives 3 - 3/2 = 2.
	 */
	public static int visualLength(String text) {
	    // the narrow characters, each counted as half a character
	    String wide = "iIl1\\.,'";

	    // keep only the narrow chars and subtract half their count
	    // so for "iiiimmmm", the length is 6
	    return text.length() - text.replaceAll("[^" + wide + "]", "")
	        .length()/2;
	}
	public static String ellipsize(String text, int max) {

	    if (visualLength(text) <= max)
	        return text;

	    // indexOf substring (chop, chop...)
	    int end = text.lastIndexOf(' ', max - 3);
	    // With no space before max-3, the text is cut hard at max-3; a max below 3 makes substring
	    // throw.
	    if (end == -1)
	        return text.substring(0, max-3) + "...";

	    int newEnd = end;
	    // Starting at the last space before max-3, this moves end forward one word while the
	    // longer cut plus "..." stays visually shorter than max.
	    do {
	        end = newEnd;
	        newEnd = text.indexOf(' ', end + 1);
	        if (newEnd == -1)
	            newEnd = text.length();
	    } while (visualLength(text.substring(0, newEnd) + "...") < max);
	    return text.substring(0, end) + "...";
	}

}
