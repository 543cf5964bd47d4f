// Stand-in for the obfuscated buffered sink; hands on to java.io.
package m;

import java.io.IOException;
import java.io.OutputStream;

public final class h_2 {
    private final OutputStream out;

    public h_2(OutputStream out) { this.out = out; }

    /** The sink's buffer, which sources read into. */
    public OutputStream t() { return out; }

    public void flush() throws IOException { out.flush(); }
}
