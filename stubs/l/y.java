// Stand-in for the HTTP client's media type; hands on to okhttp3.MediaType.
package l;

public final class y {
    final okhttp3.MediaType ok;

    private y(okhttp3.MediaType ok) { this.ok = ok; }

    /** get: parses "type/subtype; params". */
    public static y a(String mediaType) { return new y(okhttp3.MediaType.get(mediaType)); }
}
