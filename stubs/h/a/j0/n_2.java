// Stand-in for the obfuscated predicate type (java.util.function.Predicate in its role).
package h.a.j0;

public interface n_2<T> {
    boolean a(T t);
}
