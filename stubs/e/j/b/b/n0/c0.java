// Stand-in for the video player engine: an array of track groups.
package e.j.b.b.n0;

public final class c0 {
    public static final c0 EMPTY = new c0();

    /** length */
    public final int a;
    /** The groups. */
    public final b0[] b;

    public c0(b0... groups) {
        this.a = groups.length;
        this.b = groups;
    }
}
