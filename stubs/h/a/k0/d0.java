// Stand-in for the obfuscated collectors (java.util.stream.Collectors in its role).
package h.a.k0;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class d0 {
    private d0() {}

    /** toList */
    public static <T> i_2<T, ?, List<T>> c() { return new i_2<>(Collectors.toList()); }

    /** toSet */
    public static <T> i_2<T, ?, Set<T>> d() { return new i_2<>(Collectors.toSet()); }
}
