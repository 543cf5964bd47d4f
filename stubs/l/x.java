// Stand-in for the HTTP client's interceptor and its chain type.
package l;

import java.io.IOException;

public interface x {
    /** intercept */
    h0 a(x.a chain) throws IOException;

    /** The chain; the one handed to interceptors is l.m0.e.g_2. */
    interface a {
    }
}
