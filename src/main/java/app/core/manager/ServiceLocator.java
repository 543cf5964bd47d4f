/*
 * The single shared holder of the current linear channel's segments.
 */
package app.core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the segments (programs) of the linear channel playing now.
 */
public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    private List<Segment> segments = new ArrayList<>();

    private ServiceLocator() {
    }

    public List<Segment> get() {
        // Returns the held list itself, so what a caller changes in it changes the held segments.
        return segments;
    }

    public void set(List<Segment> loaded) {
        // Stores a copy, so later changes to the caller's list have no effect. Null becomes an
        // empty list, so get never returns null.
        segments = loaded == null ? new ArrayList<>() : new ArrayList<>(loaded);
    }
}
