// Stand-in for an obfuscated static helper that makes file sources; hands on to java.io.
package e.r.a.a;

import java.io.File;
import java.io.FileNotFoundException;

public final class i_2 {
    private i_2() {}

    /** Source reading a file. */
    public static m.z D0(File file) throws FileNotFoundException { return new m.z(new java.io.FileInputStream(file)); }

    /** Buffers a source. */
    public static m.i_2 h(m.z source) { return new m.i_2(source); }
}
