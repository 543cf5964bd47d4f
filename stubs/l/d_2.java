// Stand-in for the HTTP client's response cache; hands on to okhttp3.Cache.
package l;

import java.io.File;
import java.io.IOException;

public final class d_2 {
    final okhttp3.Cache ok;

    public d_2(File directory, long maxSize) { ok = new okhttp3.Cache(directory, maxSize); }

    /** evictAll: removes every cached response; the cache stays usable. */
    public void a() throws IOException { ok.evictAll(); }
}
