/*
 * Consumer that, given a NotificationManager, builds and posts the ongoing media playback
 * notification for the stored content, media session and play state. It decides whether seek
 * actions appear, adds the actions in a fixed order, then picks which of them the compact view
 * shows and links the session token when a session exists. Every call posts under the same
 * notification id, so a later call replaces the notification from an earlier one.
 */
package app.ui.rx;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.media.session.MediaSessionCompat;

import com.tricoast.darkmatter.R;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import app.session.CapabilityChecker;
import app.model.ContentMetadata2;
import app.ui.AgeCalculator;

import java.util.function.Consumer;

public final class MediaNotificationPoster implements Consumer {

    public final Context context;
    public final ContentMetadata2 playback;
    public final MediaSessionCompat session;
    public final boolean playing;
    /**
     * When true, the stop action is left out and the compact view shows only the play/pause
     * button.
     */
    public final boolean compact;

    public MediaNotificationPoster(Context context, ContentMetadata2 playback, MediaSessionCompat session, boolean playing, boolean compact) {
        this.context = context;
        this.playback = playback;
        this.session = session;
        this.playing = playing;
        this.compact = compact;
    }

    @Override
    public void accept(Object o) {
        NotificationManager notificationManager = (NotificationManager) o;

        // Live content is never seekable. Content tagged "linear" gets seek buttons only when
        // CapabilityChecker reports unavailable.
        boolean isSeekable = !playback.isLive() && (!playback.hasTag("linear") || !CapabilityChecker.instance.isAvailable());

        // The channel the service creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.tricoast.darkmatter_foreground");
        // Ongoing notifications cannot be swiped away by the user while playback is shown.
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        // The app icon bitmap is decoded again on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
        builder.setContentTitle(playback.getTitle());
        builder.setContentText(playback.getSubtitle());
        // Tapping the notification body fires the intent from AgeCalculator.getContentIntent.
        builder.setContentIntent(AgeCalculator.getContentIntent(context));
        builder.setColor(Color.BLACK);

        // Action order matters: rewind, play/pause, fast forward, stop. The compact indices below
        // point into this order. The actions are the ones the service handles.
        if (isSeekable) {
            builder.addAction(AgeCalculator.buildAction(context, android.R.drawable.ic_media_rew, R.string.notification_title_rewind, "com.prinorix.playback.fast_backward"));
        }
        if (playing) {
            builder.addAction(AgeCalculator.buildAction(context, android.R.drawable.ic_media_pause, R.string.notification_title_pause, "com.prinorix.playback.pause"));
        } else {
            builder.addAction(AgeCalculator.buildAction(context, android.R.drawable.ic_media_play, R.string.notification_title_play, "com.prinorix.playback.play"));
        }
        if (isSeekable) {
            builder.addAction(AgeCalculator.buildAction(context, android.R.drawable.ic_media_ff, R.string.notification_title_fast_forward, "com.prinorix.playback.fast_forward"));
        }
        if (!compact) {
            builder.addAction(AgeCalculator.buildAction(context, R.drawable.ic_action_stop, R.string.notification_title_stop, "com.prinorix.playback.stop"));
        }

        int[] compactActions;
        if (compact) {
            // Compact and seekable gives actions rewind, play/pause, fast forward, so index 1 is
            // play/pause; compact without seeking has only play/pause, at index 0.
            compactActions = new int[]{isSeekable ? 1 : 0};
        } else {
            // Seekable gives rewind, play/pause, fast forward, stop, so {1, 3} is play/pause and
            // stop; without seeking the list is play/pause, stop, so {0, 1} picks the same two.
            compactActions = isSeekable
                    ? new int[]{1, 3}
                    : new int[]{0, 1};
        }
        MediaStyle mediaStyle = new MediaStyle();
        // Without a media session (its creation failed) the style has no session token.
        if (session != null) {
            mediaStyle.setMediaSession(session.getSessionToken());
        }
        mediaStyle.setShowActionsInCompactView(compactActions);

        // attach the media style to the builder
        builder.setStyle(mediaStyle);

        Notification notification = builder.build();
        // The fixed id makes this notify update the notification already shown rather than adding
        // a second one.
        notificationManager.notify(7556756, notification);
    }
}
