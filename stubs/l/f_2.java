// Stand-in for the HTTP client's call type.
package l;

public interface f_2 {
}
