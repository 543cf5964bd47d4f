// Stand-in for the HTTP client's connection specs; hands on to okhttp3.ConnectionSpec.
package l;

public final class l_2 {
    /** Modern TLS. */
    public static final l_2 g = new l_2(okhttp3.ConnectionSpec.MODERN_TLS);
    /** Compatible TLS. */
    public static final l_2 h = new l_2(okhttp3.ConnectionSpec.COMPATIBLE_TLS);
    /** Clear text. */
    public static final l_2 i = new l_2(okhttp3.ConnectionSpec.CLEARTEXT);

    final okhttp3.ConnectionSpec ok;

    l_2(okhttp3.ConnectionSpec ok) { this.ok = ok; }

    public static final class a {
        private final okhttp3.ConnectionSpec.Builder ok;

        public a(l_2 spec) { ok = new okhttp3.ConnectionSpec.Builder(spec.ok); }

        /** tlsVersions */
        public a f(l0... versions) {
            okhttp3.TlsVersion[] tls = new okhttp3.TlsVersion[versions.length];
            for (int k = 0; k < versions.length; k++) tls[k] = versions[k].ok;
            ok.tlsVersions(tls);
            return this;
        }

        /** build */
        public l_2 a() { return new l_2(ok.build()); }
    }
}
