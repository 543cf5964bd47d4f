// Stand-in for the video player engine: its default HLS extractor factory (a plain holder).
package e.j.b.b.n0.g0;

public final class e_2 {
    final int flags;

    public e_2(int flags) { this.flags = flags; }
}
