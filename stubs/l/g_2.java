// Stand-in for the HTTP client's callback of an enqueued call.
package l;

import java.io.IOException;

public interface g_2 {
    /** onFailure: the call failed before a response came. */
    void b(f_2 call, IOException e);

    /** The call got a response (of any status); the body is read here. */
    void onResponse(f_2 call, h0 response) throws IOException;
}
