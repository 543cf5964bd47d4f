package app.share;

import android.net.Uri;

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

    /** Opens a route name ("loginregister") or a whole link. */
    public static void openLink(String link) {
        handleUri(Uri.parse(link.contains("://") ? link : "darkmatter://" + link));
    }

    /** Opens the content. */
    public static void handleContent(Content content) {
        o.a.a.d.a("handleContent: %s", content);
        currentContent = content;
    }
}
