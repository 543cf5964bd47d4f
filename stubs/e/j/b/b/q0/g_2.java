// Stand-in for the video player engine: its assertions.
package e.j.b.b.q0;

public final class g_2 {
    private g_2() {}

    /** checkState */
    public static void f(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
