/*
 * Static routing from links and content objects to screens, plus a few static slots that record
 * what was handled last. handleUri stores the link, then branches on the radio scheme, on the
 * app's own scheme with the route in the host, and on web links. handleContent branches on cue
 * type and class in the same way. share turns a payload into the app's share link and sends it
 * back through openLink, where the share route hands it to a ShareUriHandler built around a Links
 * instance; handleSentUri is the instance method that opens the chooser. Every launch goes through
 * start, which uses the resumed activity or falls back to the application with a new-task flag.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.videorecording.ui.RenditionActivity;
import com.tricoast.darkmatter.R;

import app.ads.video.AdsActivity;
import app.content.CueType;
import app.download.ContentApiImpl;
import app.download.PremiumUpgradeUrlBuilder;
import app.model.offer.ProductOffer;
import app.session.CapabilityChecker;
import app.radio.player.NowPlayingScreen;
import app.ui.row.DetailFragment;
import app.entity.social.Post;
import app.login.view.LoginView;
import app.model.Content;
import app.model.ContentMetadata2;
import app.share.payload.PostPayload;
import app.share.payload.PostRecord;
import app.share.payload.TextPayload;
import app.share.payload.VideoPayload;
import app.main.ui.ForegroundActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import timber.log.Timber;

/**
 * The app's link router. Its own links are "darkmatter://ROUTE?..." (loginregister, record,
 * share, premium and payment_profile); web links open in the browser; content opens in the
 * player, the radio or the details.
 * It also keeps the links waiting to be opened (for example the link the app was started with, or
 * the content to return to after a login).
 */
public final class Links {

    /** What a share carries: a text, a video or a post. */
    public interface Payload {
    }

    /**
     * Holds links and Content objects together in insertion order; getPending returns this live
     * list rather than a copy, so changes a caller makes apply here directly.
     */
    private static final List<Object> pending = new ArrayList<>();

    /** The link handled last, or null. */
    public static Uri currentUri;
    /** The content handled last, or null. */
    public static Content currentContent;
    /** What has the screen now (the player's helper), or null. */
    public static Object currentLink;

    public static boolean isEmpty() {
        return pending.isEmpty();
    }

    /** The links (or content) waiting to be opened, oldest first. */
    public static List<Object> getPending() {
        return pending;
    }

    public static void clear() {
        pending.clear();
    }

    /** The content to open again once the user has logged in. */
    public static void setReturnContent(Content content) {
        // Appends rather than replaces, so repeated calls queue duplicates.
        pending.add(content);
    }

    public static void setCurrentLink(Object link) {
        currentLink = link;
    }

    /** Logs what the next link follows from ("upgrade", "premium", "offline"...). */
    public static void track(String from) {
        App.instance.appComponent.getAnalyticsTracker().logEventWithParam(R.string.event_link_source, "Source", from);
    }

    /** The app's own link to a route, e.g. "darkmatter://loginregister". */
    public static Uri buildUri(String route) {
        // The scheme comes from a string resource; the result can take query parameters through
        // buildUpon.
        return Uri.parse(App.instance.getString(R.string.link_scheme) + "://" + route);
    }

    public static boolean isAppLink(String url) {
        // The prefix is built with an empty route, so any route under the app's scheme matches,
        // and null is never an app link.
        return url != null && url.startsWith(buildUri("").toString());
    }

    /** An app link marked locked=true: what it opens needs premium or a reward. */
    public static boolean isLocked(String url) {
        // A missing locked parameter reads as false, and Uri.getBooleanQueryParameter reads any
        // value other than "false" or "0" as true.
        return isAppLink(url) && Uri.parse(url).getBooleanQueryParameter("locked", false);
    }

    /** The link to the premium upgrade, telling where it was asked for. */
    public static String upgradeUrl(String from) {
        // Example: "offline" gives the premium route with source=offline appended and encoded as a
        // query parameter.
        return buildUri("premium").buildUpon().appendQueryParameter("source", from).build().toString();
    }

    /** Opens a route name ("loginregister") or a whole link. */
    public static void openLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            // Anything containing "://" is parsed as a whole link, and anything else is treated as
            // a route name; null or empty input does nothing.
            handleUri(link.contains("://") ? Uri.parse(link) : buildUri(link));
        }
    }

    public static void openContent(Content content) {
        handleContent(content);
    }

    /** Opens the link. */
    public static void handleUri(Uri uri) {
        Timber.d("handleUri: %s", uri);
        // currentUri is set before the null check, so a null call clears the last link.
        currentUri = uri;
        if (uri == null) {
            return;
        }
        // The radio scheme is checked before the app scheme, and the host is passed on as the
        // station id.
        if ("radio".equals(uri.getScheme())) {
            NowPlayingScreen.open(uri.getHost());
        } else if (isAppLink(uri.toString())) {
            // String.valueOf turns a null host into "null", which reaches default instead of
            // making the String switch throw.
            switch (String.valueOf(uri.getHost())) {
                case "loginregister":
                    start(new Intent(context(), LoginView.class).setData(uri));
                    return;
                case "record":
                    start(new Intent(context(), RenditionActivity.class).setData(uri));
                    return;
                case "share":
                    // The share route goes to a ShareUriHandler built around a new Links instance.
                    new ShareUriHandler(new Links()).apply(uri);
                    return;
                case "payment_profile":
                case "premium":
                    // The offer kept when its purchase failed, else the services' first product,
                    // opens on the server's upgrade page.
                    ProductOffer offer = CapabilityChecker.instance.pendingOffer;
                    List<ProductOffer> known = App.instance.appComponent.getProductStore().knownProducts;
                    if (offer == null && !known.isEmpty()) {
                        offer = known.get(0);
                    }
                    // When there is no offer at all, control falls through into default and the
                    // link is only logged.
                    if (offer != null) {
                        // The component's api is cast to ContentApiImpl because the URL builder
                        // needs its endpoints and client.
                        ContentApiImpl api = (ContentApiImpl) App.instance.appComponent.api;
                        start(new Intent(Intent.ACTION_VIEW, Uri.parse(new PremiumUpgradeUrlBuilder(api.endpoints, api.client).buildUpgradeUrl(offer))));
                        return;
                    }
                default:
                    Timber.w("no screen for %s", uri);
            }
        } else if (URLUtil.isNetworkUrl(uri.toString())) {
            start(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Timber.w("no screen for %s", uri);
        }
    }

    /** Opens the content: playable items in the player (audio in the radio), others in details. */
    public static void handleContent(Content content) {
        Timber.d("handleContent: %s", content);
        // currentContent is recorded before the null check, as currentUri is in handleUri.
        currentContent = content;
        if (content == null) {
            return;
        }
        // Games and books are checked before every other branch and open in AdsActivity with the
        // application as context.
        if (CueType.GAME.matches(content) || CueType.BOOK.matches(content)) {
            AdsActivity.open(App.instance, content);
            return;
        }
        // Audio is matched before the class check, so audio that is a ContentMetadata2 still opens
        // the radio.
        if (CueType.AUDIO.matches(content)) {
            NowPlayingScreen.open(content.getId());
        } else if (content instanceof ContentMetadata2) {
            // All other ContentMetadata2 items open in PlaybackActivity.
            start(PlaybackActivity.createIntent(context(), (ContentMetadata2) content, 0));
        } else {
            Bundle args = new Bundle();
            args.putSerializable("param_object", content);
            // The details are posted to the main looper, so the fragment transaction runs on the
            // UI thread and the foreground activity is looked up only when the post runs.
            new Handler(Looper.getMainLooper()).post(() -> showDetails(args));
        }
    }

    private static void showDetails(Bundle args) {
        Activity activity = ForegroundActivity.get();
        // A null activity also fails instanceof, so without a foreground activity no details are
        // shown.
        if (!(activity instanceof FragmentActivity)) {
            Timber.w("no screen to show the details in");
            return;
        }
        if (activity.findViewById(R.id.content_layout) == null) {
            Timber.w("no room to show the details in");
            return;
        }
        // Unlike the add in NowPlayingScreen.open, replace removes whatever content_layout held,
        // and Back restores it through the "details" back-stack entry.
        Fragment fragment = new DetailFragment();
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment).addToBackStack("details").commit();
    }

    /** Shares the payload: a share link that Links routes to the send intent. */
    public static void share(Payload payload) {
        String title = null;
        String text = null;
        // A video payload without a video, or an unknown payload type, leaves both values null; a
        // post payload sets only the text.
        if (payload instanceof TextPayload) {
            title = ((TextPayload) payload).getTitle();
            text = ((TextPayload) payload).getText();
        } else if (payload instanceof VideoPayload && ((VideoPayload) payload).getVideo() != null) {
            title = ((VideoPayload) payload).getVideo().getTitle();
            text = contentLink(((VideoPayload) payload).getVideo());
        } else if (payload instanceof PostPayload || payload instanceof PostRecord) {
            // A post contributes only its link as text and has no title.
            Post post = payload instanceof PostPayload ? ((PostPayload) payload).getPost() : ((PostRecord) payload).getPost();
            text = contentLink(post);
        }
        Uri.Builder link = buildUri("share").buildUpon();
        // Only non-null values become parameters, so a payload that yields nothing produces a bare
        // share link.
        if (title != null) {
            link.appendQueryParameter("title", title);
        }
        if (text != null) {
            link.appendQueryParameter("text", text);
        }
        // openLink parses this full link, and handleUri sends it to the share case.
        openLink(link.build().toString());
    }

    /** The link that opens the content again, e.g. "video://12". */
    private static String contentLink(Content content) {
        // The content type becomes the scheme; null content gives null, which share then leaves
        // out of the link.
        return content == null ? null : content.getContentType() + "://" + content.getId();
    }

    /** Sends the share link's title and text to the app the user picks, then tells done. */
    public void handleSentUri(Uri uri, Consumer done) {
        // A missing title or text parameter puts a null extra under that key.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, uri.getQueryParameter("title"))
                .putExtra(Intent.EXTRA_TEXT, uri.getQueryParameter("text"));
        start(Intent.createChooser(send, context().getString(R.string.share)));
        // done is called right after the chooser is started, not after the user picks an app or
        // sends.
        done.accept(uri);
    }

    /** The resumed activity, or the app when none is. */
    static Context context() {
        Activity activity = ForegroundActivity.get();
        // A finishing activity is treated like no activity, so the application context is returned
        // instead.
        return activity != null && !activity.isFinishing() ? activity : App.instance;
    }

    private static void start(Intent intent) {
        Context from = context();
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
