// Stand-in for the obfuscated int stream pipeline; hands on to java.util.stream.IntStream.
package h.a.k0;

import java.util.function.IntPredicate;
import java.util.stream.IntStream;

public final class p0 implements q0 {
    final IntStream stream;

    p0(IntStream stream) { this.stream = stream; }

    public static p0 of(IntStream stream) { return new p0(stream); }

    /** filter */
    public q0 A(IntPredicate predicate) { return of(stream.filter(predicate)); }

    /** Runs a terminal operation. */
    public <R> R p(i0<R> operation) { return operation.run.apply(stream); }
}
