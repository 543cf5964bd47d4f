package app.model;

import app.entity.Entity;
import app.model.gamification.PointsBalance;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of content as the server sends it: a video, show, episode, game, book, poll or post.
 */
public class Content extends Entity implements java.io.Serializable {
    private String id;
    private String contentType;
    private String parentId;
    private String parentType;
    private String imageUrl;
    private String posterUrl;
    private boolean locked;
    private int index;
    private List<Content> children;
    private PointsBalance points;
    private transient int position;
    private transient boolean loaded;

    public String getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getIndex() {
        return index;
    }

    public List<Content> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public h.a.t<PointsBalance> getPoints() {
        return h.a.t.g(points);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
