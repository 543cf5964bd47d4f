// Stand-in for the ad verification SDK's device volume observer.
package e.k.a.a.a.b;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class d_2 extends ContentObserver {
    public final Context a_4;
    /** Media volume, 0 to 1. */
    public float b_3;

    public d_2(Context context, Handler handler) {
        super(handler);
        this.a_4 = context;
        this.b_3 = volume();
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only stores it; the SDK's observer also passes a changed volume on to the sessions.
        b_3 = volume();
    }

    private float volume() {
        AudioManager audio = (AudioManager) a_4.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0f;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }
}
