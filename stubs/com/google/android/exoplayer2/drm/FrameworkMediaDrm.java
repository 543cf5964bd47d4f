// Stand-in for the video player engine: its framework media DRM, a plain holder of the scheme.
// It opens only the scheme the app names (com.google.android.exoplayer2.C.WIDEVINE_UUID).
package com.google.android.exoplayer2.drm;

import android.media.UnsupportedSchemeException;
import com.google.android.exoplayer2.C;
import java.util.UUID;

public final class FrameworkMediaDrm {
    final UUID uuid;

    public FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        // The library's class accepts any scheme the device's MediaDrm supports.
        if (!C.WIDEVINE_UUID.equals(uuid)) throw new UnsupportedSchemeException("Unsupported DRM scheme " + uuid);
        this.uuid = uuid;
    }
}
