/*
 * Models one cue of the server's ad answer. Gson reads it through Reader, which chooses LoopCue or
 * AdEntry by the cue's "type". The ads come from the answer's own list or, when that list is
 * empty, from the parsed VAST documents added later. The transient fields (VAST documents, roll
 * position, played and chosen flags) are set at runtime and are not serialized. Through the
 * AdsItem methods, the player reads the creatives and passes a two-choice pick on to the first ad.
 */
package app.content.cue;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.prinorix.entity.VAST;

import app.core.model.ads.AdsItem;
import app.core.model.ads.creative.AdCreative;
import app.model.Content;
import app.model.cue.LoopCue;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A cue of the server's ad answer: what to show at a time of the item (an ad, a poll, a product
 * offering, a loop, a log entry). An ad cue holds its ad items, or a VAST url whose parsed ads
 * are added once loaded.
 */
@JsonAdapter(AdCue.Reader.class)
public abstract class AdCue implements Serializable, AdsItem {
    private String adId;
    private String type;
    private String adType;
    private long startTime;
    private String vastUrl;
    private int sessionCount;
    private List<AdCreative> ads;
    private List<Content> items;
    /**
     * Filled once the VAST url has been loaded and parsed. Being transient, it is never read from
     * the answer.
     */
    private transient List<VAST> vastAds = new ArrayList<>();
    /**
     * Set by the caller after the cue is read, because the answer does not carry it.
     */
    private transient String position;
    private transient boolean played;
    private transient boolean chosen;

    public String getAdId() {
        return adId;
    }

    /** ad, log, poll, user_interaction, reference_object, product_offering or loop. */
    public String getCueType() {
        return type;
    }

    /** For ad cues: static, vid, vast or op_vid. */
    public String getAdType() {
        return adType;
    }

    /** Seconds into the item. */
    public long getStartTime() {
        return startTime;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public boolean isVastAd() {
        return "vast".equals(adType);
    }

    public List<VAST> getVastAds() {
        return vastAds;
    }

    /** The cue's ads: those the answer gives, or those of its VAST documents once loaded. */
    public List<AdCreative> getAdItems() {
        // The answer's own ads take precedence; the VAST documents are used only when that list is
        // missing or empty.
        if (ads != null && !ads.isEmpty()) {
            return ads;
        }
        // A new list is built on each call, so adding to it does not change the cue. Documents
        // whose parsed ad is not an AdCreative are skipped.
        List<AdCreative> parsed = new ArrayList<>();
        for (VAST vast : vastAds) {
            if (vast.mParsedAd instanceof AdCreative) {
                parsed.add((AdCreative) vast.mParsedAd);
            }
        }
        return parsed;
    }

    /** The content the cue refers to (a poll, an offer and its choices). */
    public List<Content> getItems() {
        // Created lazily and kept, so what callers add to the returned list stays with the cue.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    /** pre_roll, mid_roll or post_roll. */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isPlayed() {
        return played;
    }

    public void markPlayed() {
        played = true;
    }

    @Override
    public List<AdCreative> getCreatives() {
        return getAdItems();
    }

    /** A choice of the two-choice ad was picked: the ad goes on as a video. */
    public boolean isChosen() {
        return chosen;
    }

    /** A two-choice ad plays the choice picked (0 the first, 1 the second). */
    @Override
    public void selectChoice(int choice) {
        // Set even when the cue has no ads. Only the first ad receives the choice, because a
        // two-choice ad stands alone in its cue.
        chosen = true;
        if (!getAdItems().isEmpty()) {
            getAdItems().get(0).selectChoice(choice);
        }
    }

    @Override
    public String toString() {
        // For example, an ad cue with a VAST ad at 30 seconds prints as "ad/vast@30 " followed by
        // its id.
        return type + "/" + adType + "@" + startTime + " " + adId;
    }

    /** Reads a loop cue as a LoopCue and any other as an AdEntry. */
    public static class Reader implements JsonDeserializer<AdCue> {
        @Override
        public AdCue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A missing "type" is read as a non-loop cue, so it becomes an AdEntry.
            JsonElement type = json.getAsJsonObject().get("type");
            boolean loop = type != null && "loop".equals(type.getAsString());
            // The concrete class is named here. Deserializing as AdCue again would return to this
            // reader, and an abstract class cannot be created.
            return context.deserialize(json, loop ? LoopCue.class : AdEntry.class);
        }
    }
}
