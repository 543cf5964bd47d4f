// Stand-in for the obfuscated precondition helper the ad reports use.
package e.j.b.e;

public final class a {
    private a() {}

    /** Throws IllegalStateException when the value is missing. */
    public static void l(Object value) {
        if (value == null) throw new IllegalStateException();
    }
}
