// Stand-in for the obfuscated completable future; hands on to java.util.concurrent.CompletableFuture.
package h.a.i0;

import java.util.concurrent.CompletableFuture;

public class a<T> extends CompletableFuture<T> {
    /** complete */
    public boolean g(T value) { return complete(value); }

    /** finish: marks the future done when it has no value yet */
    public boolean j() { return complete(null); }
}
