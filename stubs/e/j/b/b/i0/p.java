// Stand-in for the video player engine: its framework media crypto (a plain holder).
package e.j.b.b.i0;

public final class p {
}
