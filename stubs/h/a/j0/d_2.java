// Stand-in for the obfuscated consumer type (java.util.function.Consumer in its role).
package h.a.j0;

public interface d_2<T> {
    void accept(T t);
}
