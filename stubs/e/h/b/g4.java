// Stand-in for the analytics SDK's module set-up; the stand-in has no modules to prepare.
package e.h.b;

import android.util.Log;

public final class g4 {
    private g4() {}

    public static void a() {
        Log.d(e.h.a.a.a_4, "Modules ready");
    }
}
