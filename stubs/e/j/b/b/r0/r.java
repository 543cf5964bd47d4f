// Stand-in for the video player engine: its default load error handling policy (a plain holder).
package e.j.b.b.r0;

public final class r {
}
