// Stand-in for the obfuscated two-entry immutable map; hands on to java.util.
package h.a.m_2;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class i_2<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();

    public i_2(K k1, V v1, K k2, V v2) { map.put(k1, v1); map.put(k2, v2); }

    @Override
    public Set<Entry<K, V>> entrySet() { return Collections.unmodifiableMap(map).entrySet(); }
}
