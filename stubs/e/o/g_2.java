// Stand-in for an analytics SDK type that SessionTracker keeps as its sink; the code uses only the type.
package e.o;

public class g_2 {
}
