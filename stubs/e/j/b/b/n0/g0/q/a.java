// Stand-in for the video player engine: its default HLS playlist parser factory (a plain holder).
package e.j.b.b.n0.g0.q;

public final class a {
}
