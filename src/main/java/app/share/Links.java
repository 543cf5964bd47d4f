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

    /** Opens the content. */
    public static void handleContent(Content content) {
        o.a.a.d.a("handleContent: %s", content);
        currentContent = content;
    }

    // (Scaffold for the social helper: only what the player files need to compile.)
    public static void open(Content content) {
        handleContent(content);
    }

    public static void open(String link) {
        handleUri(Uri.parse(link));
    }

    public static void openContent(Object content) {
        if (content instanceof Content) {
            handleContent((Content) content);
        }
    }

    public static boolean isAppLink(String link) {
        String scheme = Uri.parse(link).getScheme();
        return scheme != null && !scheme.startsWith("http");
    }

    public static boolean isExternalLink(String link) {
        return !isAppLink(link);
    }

    public static Object currentLink;
    public static String state;
    public static final List<Object> watchListeners = new ArrayList<>();

    public static void setCurrentLink(Object link) {
        currentLink = link;
    }

    public static void register(Object watchListener) {
        if (!watchListeners.contains(watchListener)) {
            watchListeners.add(watchListener);
        }
    }

    public static void reportState(String newState) {
        state = newState;
    }

    public static void openLink(String link) {
        open(link);
    }
}
