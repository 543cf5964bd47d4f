// Stand-in for the HTTP client's URL type; hands on to okhttp3.HttpUrl.
package l;

public final class k_3 {
    /** The whole URL as text. */
    public final String j;

    k_3(okhttp3.HttpUrl url) { j = url.toString(); }

    @Override
    public String toString() { return j; }
}
