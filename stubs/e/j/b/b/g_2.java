// Stand-in for the video player engine: its default load control (a plain holder).
package e.j.b.b;

public final class g_2 {
}
