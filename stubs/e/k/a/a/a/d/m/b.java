// Stand-in for the ad verification SDK's media events of a session.
package e.k.a.a.a.d.m;

import e.k.a.a.a.d.l_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class b {
    public final l_2 a_4;

    b(l_2 session) {
        this.a_4 = session;
    }

    /** A user interaction with the ad. */
    public void a(a interactionType) {
        if (interactionType == null) {
            throw new IllegalArgumentException("InteractionType is null");
        }
        publish("adUserInteraction", "interactionType", interactionType.name().toLowerCase(Locale.ROOT));
    }

    /** Playback starts. */
    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        // The SDK's start data also carries the device volume as deviceVolume; this stub sends
        // only duration and mediaPlayerVolume.
        JSONObject data = new JSONObject();
        try {
            data.put("duration", duration);
            data.put("mediaPlayerVolume", mediaPlayerVolume);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        e.j.b.e.a.l(a_4);
        e.k.a.a.a.e.g_2.a.a(a_4.e_4.f(), "start", data);
    }

    public void playerStateChange(PlayerState state) {
        if (state == null) {
            throw new IllegalArgumentException("PlayerState is null");
        }
        publish("playerStateChange", "state", state.name().toLowerCase(Locale.ROOT));
    }

    private void publish(String event, String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        e.j.b.e.a.l(a_4);
        e.k.a.a.a.e.g_2.a.a(a_4.e_4.f(), event, data);
    }
}
