// Stand-in for an obfuscated static helper that makes maps and file sources; hands on to
// java.util and java.io.
package e.r.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class i_2 {
    private i_2() {}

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
