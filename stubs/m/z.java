// Stand-in for the obfuscated I/O source type (a readable byte source); hands on to java.io.
package m;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class z implements Closeable {
    final InputStream in;

    public z(InputStream in) { this.in = in; }

    /** read: moves at most byteCount bytes into the sink's buffer; -1 at the end. */
    public long q0(OutputStream sink, long byteCount) throws IOException {
        byte[] chunk = new byte[(int) Math.min(byteCount, 8192)];
        int n = in.read(chunk);
        if (n == -1) return -1;
        sink.write(chunk, 0, n);
        return n;
    }

    @Override
    public void close() throws IOException { in.close(); }
}
