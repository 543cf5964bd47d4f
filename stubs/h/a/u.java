// Stand-in for the obfuscated optional int (java.util.OptionalInt in its role).
package h.a;

public final class u {
    /** The empty optional. */
    public static final u c = new u(false, 0);

    /** isPresent */
    public final boolean a;
    /** The value. */
    public final int b;

    private u(boolean present, int value) {
        a = present;
        b = value;
    }

    public static u of(int value) { return new u(true, value); }
}
