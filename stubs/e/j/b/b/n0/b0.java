// Stand-in for the video player engine: a track group.
package e.j.b.b.n0;

import e.j.b.b.Format;

public final class b0 {
    /** The formats of the group. */
    public final Format[] b;

    public b0(Format... formats) { this.b = formats; }
}
