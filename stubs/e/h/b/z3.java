// Stand-in for the analytics SDK's text helper.
package e.h.b;

public final class z3 {
    private z3() {}

    /** The value as it is stored (the stand-in keeps it whole). */
    public static String e(String value) {
        return value;
    }
}
