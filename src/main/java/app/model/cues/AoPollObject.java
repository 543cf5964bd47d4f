package app.model.cues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A choice of a poll. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class AoPollObject implements Serializable {
    public String id;
    public String link;
    public final List<Object> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public List<Object> getItems() {
        return items;
    }
}
