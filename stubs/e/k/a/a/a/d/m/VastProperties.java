// Stand-in for the ad verification SDK's VAST properties of an ad.
package e.k.a.a.a.d.m;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public final class VastProperties {
    public final boolean skippable;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(boolean skippable, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        if (position == null) {
            throw new IllegalArgumentException("Position is required");
        }
        return new VastProperties(false, autoPlay, position);
    }

    /** The properties as published with the loaded event. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("skippable", skippable);
            json.put("autoPlay", autoPlay);
            json.put("position", position.name().toLowerCase(Locale.ROOT));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
