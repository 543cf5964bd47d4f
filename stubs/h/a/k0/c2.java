// Stand-in for the obfuscated stream pipeline; hands on to java.util.stream.Stream.
package h.a.k0;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class c2<T> implements o2<T> {
    final Stream<T> stream;

    c2(Stream<T> stream) { this.stream = stream; }

    public static <T> e_2<T> of(Stream<T> stream) { return new e_2<>(stream); }

    @Override
    public c2<T> b(Predicate p) { return of(stream.filter(p)); }

    @Override
    public java.util.Optional<T> c() { return stream.filter(java.util.Objects::nonNull).findFirst(); }

    @Override
    public <R> R f(i_2<? super T, ?, R> collector) { return stream.collect(collector.collector); }

    /** map */
    public <R> c2<R> D(Function<? super T, ? extends R> fn) { return of(stream.map(fn::apply)); }

    /** count */
    public long A() { return stream.count(); }

    /** forEach */
    public void C(Consumer<? super T> c) { stream.forEach(c::accept); }

    /** The source stage of a pipeline. */
    public static final class e_2<T> extends c2<T> {
        e_2(Stream<T> stream) { super(stream); }

        /** forEach */
        public void a(Consumer<? super T> c) { stream.forEach(c::accept); }
    }
}
