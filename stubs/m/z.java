// Stand-in for the obfuscated I/O source type (a readable byte source); hands on to java.io.
package m;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class z implements Closeable {
    final InputStream in;

    public z(InputStream in) { this.in = in; }

    @Override
    public void close() throws IOException { in.close(); }
}
