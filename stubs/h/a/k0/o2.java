// Stand-in for the obfuscated stream type (java.util.stream.Stream in its role).
package h.a.k0;

import java.util.function.Predicate;

public interface o2<T> {
    /** filter */
    o2<T> b(Predicate p);

    /** findFirst */
    java.util.Optional<T> c();

    /** collect */
    <R> R f(i_2<? super T, ?, R> collector);
}
