// Stand-in for the obfuscated buffered source; hands on to java.io.
package m;

import java.io.IOException;

public final class i_2 extends z {
    public i_2(z source) { super(new java.io.BufferedInputStream(source.in)); }

    /** readByteArray: every byte left */
    public byte[] e() throws IOException { return in.readAllBytes(); }
}
