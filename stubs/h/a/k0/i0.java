// Stand-in for the obfuscated find operations of the int stream; hands on to java.util.stream.
package h.a.k0;

import java.util.OptionalInt;
import java.util.function.Function;
import java.util.stream.IntStream;

public final class i0<R> {
    /** findFirst */
    public static final i0<OptionalInt> c = new i0<>(IntStream::findFirst);

    final Function<IntStream, R> run;

    private i0(Function<IntStream, R> run) { this.run = run; }
}
