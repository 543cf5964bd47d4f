package app.ui.rx;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.media.session.MediaSessionCompat;

import com.tricoast.darkmatter.R;

import d.i.c.l_2;

import d.t.d.a;

import app.session.CapabilityChecker;
import app.model.ContentMetadata2;
import app.ui.AgeCalculator;

import h.a.j0.d_2;

public final class MediaNotificationPoster implements d_2 {

    public final Context context;
    public final ContentMetadata2 playback;
    public final MediaSessionCompat session;
    public final boolean playing;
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
        Context context = this.context;
        ContentMetadata2 playback = this.playback;
        MediaSessionCompat session = this.session;
        boolean playing = this.playing;
        boolean compact = this.compact;
        NotificationManager notificationManager = (NotificationManager) o;

        // Live content is never seekable. "linear" content gets seek buttons only when
        // CapabilityChecker reports unavailable.
        boolean isSeekable = !playback.isLive() && (!playback.hasCategory("linear") || !CapabilityChecker.instance.isAvailable());

        l_2 builder = new l_2(context, "com.example.player_foreground");
        builder.e(2, true);
        builder.j = false;
        builder.o = 1;
        builder.s.icon = android.R.drawable.ic_media_play;
        builder.f(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
        builder.d(playback.getTitle());
        builder.c(playback.getSubtitle());
        builder.f = AgeCalculator.contentIntent(context);
        builder.n = Color.BLACK;

        // Action order matters: rewind, play/pause, fast forward, stop. The compact indices below
        // point into this order.
        if (isSeekable) {
            builder.b.add(AgeCalculator.buildAction(context, android.R.drawable.ic_media_rew, R.string.notification_title_rewind, "com.example.playback.fast_backward"));
        }
        if (playing) {
            builder.b.add(AgeCalculator.buildAction(context, android.R.drawable.ic_media_pause, R.string.notification_title_pause, "com.example.playback.pause"));
        } else {
            builder.b.add(AgeCalculator.buildAction(context, android.R.drawable.ic_media_play, R.string.notification_title_play, "com.example.playback.play"));
        }
        if (isSeekable) {
            builder.b.add(AgeCalculator.buildAction(context, android.R.drawable.ic_media_ff, R.string.notification_title_fast_forward, "com.example.playback.fast_forward"));
        }
        // Stop is offered only in the full layout.
        if (!compact) {
            builder.b.add(AgeCalculator.buildAction(context, R.drawable.ic_action_stop, R.string.notification_title_stop, "com.example.playback.stop"));
        }

        int[] compactActions;
        // Example with seekable content: rewind=0, pause=1, ff=2, stop=3. Compact shows [1], the
        // play/pause toggle. Full shows [1, 3], play/pause and stop. Without seeking, play/pause=0
        // and stop=1, so full shows [0, 1].
        if (compact) {
            compactActions = new int[]{isSeekable ? 1 : 0};
        } else {
            compactActions = isSeekable
                    ? new int[]{1, 3}
                    : new int[]{0, 1};
        }
        a mediaStyle = new a();
        mediaStyle.c = session.b();
        mediaStyle.b = compactActions;

        // attach the media style to the builder
        if (builder.k != mediaStyle) {
            builder.k = mediaStyle;
            mediaStyle.d(builder);
        }

        Notification notification = builder.a();
        // A fixed id makes each call replace the previous notification instead of stacking new
        // ones.
        notificationManager.notify(7556756, notification);
    }
}
