// Stand-in for the HTTP client's TLS versions; hands on to okhttp3.TlsVersion.
package l;

public enum l0 {
    TLS_1_2(okhttp3.TlsVersion.TLS_1_2);

    final okhttp3.TlsVersion ok;

    l0(okhttp3.TlsVersion ok) { this.ok = ok; }
}
