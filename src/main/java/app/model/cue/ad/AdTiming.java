/*
 * Pairs an ad content's id with its showing time, both kept as the strings the answer sends;
 * nothing is parsed or checked here.
 */
package app.model.cue.ad;

import java.io.Serializable;

/**
 * The id of an ad's content and how long it shows.
 */
public class AdTiming implements Serializable {
    private String id;
    private String duration;

    public String getId() {
        return id;
    }

    /** Whole seconds, as the answer gives them. */
    public String getDuration() {
        return duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
