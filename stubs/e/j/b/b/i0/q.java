// Stand-in for the video player engine: its framework media DRM, a plain holder of the scheme.
// It opens only the scheme the app names (e.j.b.b.d_2.d).
package e.j.b.b.i0;

import android.media.UnsupportedSchemeException;
import e.j.b.b.d_2;
import java.util.UUID;

public final class q {
    final UUID uuid;

    public q(UUID uuid) throws UnsupportedSchemeException {
        if (!d_2.d.equals(uuid)) throw new UnsupportedSchemeException("Unsupported DRM scheme " + uuid);
        this.uuid = uuid;
    }
}
