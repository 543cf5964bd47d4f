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

    /** A link of the app's own: "darkmatter://ROUTE?...". */
    public static boolean isAppLink(String url) {
        return url != null && url.startsWith("darkmatter://");
    }

    /** An app link marked locked=true: what it opens needs premium or a reward. */
    public static boolean isLocked(String url) {
        return isAppLink(url) && Uri.parse(url).getBooleanQueryParameter("locked", false);
    }

    /** Notes what the next link follows from. */
    public static void track(String from) {
        App.instance.appComponent.getAnalyticsTracker().logEventByName("link_" + from);
    }

    /** The link to the premium upgrade, telling where it was asked for. */
    public static String upgradeUrl(String from) {
        return "darkmatter://premium?source=" + Uri.encode(from);
    }

    /** Opens a route name ("premium") or a whole link. */
    public static void openLink(String link) {
        handleUri(Uri.parse(link.contains("://") ? link : "darkmatter://" + link));
    }
}
