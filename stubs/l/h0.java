// Stand-in for the HTTP client's response; hands on to okhttp3.Response.
package l;

import java.io.IOException;

public final class h0 {
    /** The request. */
    public final d0 b;
    /** The status code. */
    public final int e_4;
    /** The response the cache gave, or null. */
    public final h0 j;
    public final okhttp3.Response ok;

    public h0(okhttp3.Response ok) {
        this.ok = ok;
        b = new d0(ok.request());
        e_4 = ok.code();
        j = ok.cacheResponse() == null ? null : new h0(ok.cacheResponse());
    }

    /** isSuccessful: status 200 to 299. */
    public boolean d() { return ok.isSuccessful(); }

    /** The body as text. */
    public String bodyString() throws IOException {
        okhttp3.ResponseBody body = ok.body();
        return body == null ? "" : body.string();
    }
}
