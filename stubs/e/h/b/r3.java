// Stand-in for the analytics SDK's settings (the single store).
package e.h.b;

public final class r3 extends s3 {
    private static final r3 instance = new r3();

    public static r3 e() {
        return instance;
    }
}
