// Stand-in for the video player engine: its default composite sequenceable loader factory (a plain holder).
package e.j.b.b.n0;

public final class o_2 {
}
