/*
 * A choice that a user interaction cue shows on one side of the video; the remote key on the same
 * side picks it.
 */
package app.content.interaction;

/**
 * A choice shown over the video during a user interaction cue; the remote's left or right key
 * picks it.
 */
public class InteractionItem {
    public final String title;
    /** "left" or "right": the side of the screen it shows on. */
    public final String side;

    public InteractionItem(String title, String side) {
        this.title = title;
        this.side = side;
    }

    public boolean matchesLeftKey() {
        // The comparison is exact and case-sensitive. A side other than "left" or "right" matches
        // neither key.
        return "left".equals(side);
    }

    public boolean matchesRightKey() {
        return "right".equals(side);
    }
}
