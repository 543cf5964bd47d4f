// Stand-in for the obfuscated one-entry immutable map; hands on to java.util.
package h.a.m_2;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class h_2<K, V> extends AbstractMap<K, V> {
    private final Set<Entry<K, V>> entries;

    public h_2(K key, V value) { entries = Collections.singleton(new SimpleImmutableEntry<>(key, value)); }

    @Override
    public Set<Entry<K, V>> entrySet() { return entries; }
}
