package app.share;

import android.net.Uri;

import com.prinorix.app.App;

import app.ads.video.AdsActivity;
import app.content.CueType;
import app.model.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's links: those waiting to be opened (for example the link the app was started with),
 * and the one being opened now.
 */
public final class Links {

    private static final List<String> pending = new ArrayList<>();

    /** The link handled last, or null. */
    public static Uri currentUri;
    /** The content handled last, or null. */
    public static Content currentContent;

    private Links() {
    }

    public static boolean isEmpty() {
        return pending.isEmpty();
    }

    /** The links waiting to be opened, oldest first. */
    public static List<String> getPending() {
        return pending;
    }

    public static void clear() {
        pending.clear();
    }

    /** Opens the link. */
    public static void handleUri(Uri uri) {
        o.a.a.d.a("handleUri: %s", uri);
        currentUri = uri;
    }

    /** Opens the content. */
    public static void handleContent(Content content) {
        o.a.a.d.a("handleContent: %s", content);
        currentContent = content;
        if (CueType.GAME.matches(content) || CueType.BOOK.matches(content)) {
            AdsActivity.open(App.instance, content);
        }
    }

    /** A link of the app's own schemes (show://, game://, ...). */
    public static boolean isAppLink(String link) {
        String scheme = link == null ? null : Uri.parse(link).getScheme();
        return scheme != null && java.util.Arrays.asList("show", "game", "book", "video", "episode", "premium").contains(scheme);
    }

    public static boolean isInternal(String link) {
        return isAppLink(link);
    }

    /** A web link that leaves the app. */
    public static boolean isExternalLink(String link) {
        return android.webkit.URLUtil.isNetworkUrl(link);
    }

    /** A link to content that needs the premium upgrade (its locked parameter is true). */
    public static boolean isLocked(String link) {
        return link != null && "true".equals(Uri.parse(link).getQueryParameter("locked"));
    }

    /** Counts a visit of the named link. */
    public static void track(String name) {
        App.instance.appComponent.getAnalyticsTracker().logEventByName("link_" + name);
    }

    /** The link of the premium upgrade, with where it was asked for. */
    public static String upgradeUrl(String source) {
        return "premium://upgrade?source=" + Uri.encode(source);
    }

    /** Opens a link (or the named screen). */
    public static void open(String link) {
        handleUri(Uri.parse(link.contains("://") ? link : link + "://"));
    }
}
