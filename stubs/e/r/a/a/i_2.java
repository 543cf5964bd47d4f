// Stand-in for an obfuscated static helper that makes streams, maps and file sources;
// hands on to java.util.stream and java.io.
package e.r.a.a;

import h.a.k0.c2;
import h.a.k0.p0;
import h.a.k0.q0;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class i_2 {
    private i_2() {}

    /** Stream of an array. */
    @SafeVarargs
    public static <T> c2.e_2<T> s0(T... items) { return c2.of(Arrays.stream(items)); }

    /** Stream of a collection. */
    public static <T> c2.e_2<T> H0(Collection<T> items) { return c2.of(items.stream()); }

    /** The empty stream. */
    public static <T> c2.e_2<T> A() { return c2.of(Stream.empty()); }

    /** The ints from from (inclusive) to to (exclusive). */
    public static q0 v0(int from, int to) { return p0.of(IntStream.range(from, to)); }

    /** Map of key, value pairs in order. */
    public static <K, V> Map<K, V> p0(Object... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put((K) pairs[i], (V) pairs[i + 1]);
        return map;
    }

    /** Source reading a file. */
    public static m.z D0(File file) throws FileNotFoundException { return new m.z(new java.io.FileInputStream(file)); }

    /** Buffers a source. */
    public static m.i_2 h(m.z source) { return new m.i_2(source); }
}
