// Stand-in for the obfuscated collector type; hands on to java.util.stream.Collector.
package h.a.k0;

import java.util.stream.Collector;

public final class i_2<T, A, R> {
    final Collector<T, A, R> collector;

    i_2(Collector<T, A, R> collector) { this.collector = collector; }
}
