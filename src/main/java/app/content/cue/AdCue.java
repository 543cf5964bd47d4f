package app.content.cue;

import app.model.cue.ad.AdItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cue of a video: at its time the player shows an ad, a poll or another screen.
 * (Scaffold for the ads helper's class: only what the player's files need to compile.)
 */
public class AdCue implements Serializable {
    public String cueType;
    public String adType;
    public boolean played;
    public final List<AdItem> adItems = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();
    public final List<Object> vastList = new ArrayList<>();
    public final List<Object> options = new ArrayList<>();

    public String getCueType() {
        return cueType;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isPlayed() {
        return played;
    }

    public void markPlayed() {
        played = true;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public List<Object> getItems() {
        return items;
    }

    public List<Object> getVastList() {
        return vastList;
    }

    public List<Object> getOptions() {
        return options;
    }

    public boolean isVast() {
        return "vast".equals(adType);
    }
}
