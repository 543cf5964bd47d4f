// Stand-in for the HTTP client's request body.
package l;

import java.io.IOException;

public abstract class g0 {
    /** contentLength */
    public abstract long a() throws IOException;

    /** contentType */
    public abstract y b();

    /** writeTo */
    public abstract void c(okio.BufferedSink sink) throws IOException;
}
