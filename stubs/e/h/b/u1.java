// Stand-in for the analytics SDK's activity lifecycle tracking (not registered: sessions are manual).
package e.h.b;

public final class u1 {
    private static final u1 instance = new u1();

    /** Whether activity lifecycle callbacks start and end sessions. */
    public boolean registered;

    public static u1 a() {
        return instance;
    }

    public boolean b() {
        return registered;
    }
}
