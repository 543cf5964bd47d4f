// Stand-in for the HTTP client's request and its builder; hands on to okhttp3.Request.
package l;

public final class d0 {
    /** The URL. */
    public final k_3 b_3;
    /** The method, e.g. "GET". */
    public final String c;
    public final okhttp3.Request ok;

    public d0(okhttp3.Request ok) {
        this.ok = ok;
        b_3 = new k_3(ok.url());
        c = ok.method();
    }

    public static final class a {
        private final okhttp3.Request.Builder ok = new okhttp3.Request.Builder();

        /** url */
        public a f(String url) {
            ok.url(url);
            return this;
        }

        /** build */
        public d0 a() { return new d0(ok.build()); }
    }
}
