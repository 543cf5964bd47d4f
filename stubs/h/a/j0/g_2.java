// Stand-in for the obfuscated function type (java.util.function.Function in its role).
package h.a.j0;

public interface g_2<T, R> {
    R apply(T t);
}
