package app.download.request;

import java.io.IOException;
import timber.log.Timber;

/**
 * Callback of a pingback: the answer is not read, only a failure is logged.
 */
public class FillCallback implements l.g_2 {

    @Override
    public void b(l.f_2 call, IOException e) {
        Timber.w("pingback failed: %s", e.getMessage());
    }

    @Override
    public void onResponse(l.f_2 call, l.h0 response) {
        if (!response.d()) {
            Timber.w("pingback to %s failed: %d", response.b.b_3, response.e_4);
        }
    }
}
