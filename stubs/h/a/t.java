// Stand-in for the obfuscated optional type (java.util.Optional in its role); hands on to java.util.
package h.a;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public final class t<T> {
    /** The empty optional. */
    public static final t b = new t<>(null);

    /** The value, or null when empty. */
    public final T a;

    private t(T value) { a = value; }

    /** ofNullable */
    public static <T> t<T> g(T value) { return value == null ? (t<T>) b : new t<>(value); }

    /** map */
    public <R> t<R> e(Function<? super T, ? extends R> fn) { return a == null ? (t<R>) b : g(fn.apply(a)); }

    /** flatMap */
    public <R> t<R> b(Function<? super T, t<R>> fn) { return a == null ? (t<R>) b : Objects.requireNonNull(fn.apply(a)); }

    /** filter */
    public t<T> a(Predicate<? super T> p) { return a == null || p.test(a) ? this : (t<T>) b; }

    /** orElse */
    public T i(T other) { return a != null ? a : other; }

    /** get */
    public T c() {
        if (a == null) throw new java.util.NoSuchElementException("No value present");
        return a;
    }

    /** isPresent */
    public boolean d() { return a != null; }
}
