// Stand-in for the ad verification SDK's session registry.
package e.k.a.a.a.e;

import e.k.a.a.a.d.l_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a {
    public static final a c = new a();

    /** Sessions not finished. */
    public final List<l_2> a = new CopyOnWriteArrayList<>();
    /** Started sessions not finished. */
    public final List<l_2> b = new CopyOnWriteArrayList<>();

    /** Whether any session is active. */
    public boolean c() {
        return !b.isEmpty();
    }
}
