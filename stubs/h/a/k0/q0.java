// Stand-in for the obfuscated int stream type (java.util.stream.IntStream in its role).
package h.a.k0;

public interface q0 {
}
