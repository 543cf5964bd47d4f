// Stand-in for the video player engine: the track selections, one per renderer.
package e.j.b.b.p0;

import e.j.b.b.n0.b0;

public final class h_2 {
    /** The selected group of each renderer, null where none is. */
    final b0[] selections;

    h_2(b0[] selections) { this.selections = selections; }
}
