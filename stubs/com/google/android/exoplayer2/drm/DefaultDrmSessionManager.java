// Stand-in for the video player engine's DRM session manager (ExoPlayer's
// DefaultDrmSessionManager), a plain holder of what it was built with.
package com.google.android.exoplayer2.drm;

import android.os.Handler;
import e.j.b.b.i0.l_2;
import e.j.b.b.i0.p;
import e.j.b.b.i0.q;
import e.j.b.b.i0.r;
import java.util.HashMap;
import java.util.UUID;

public final class DefaultDrmSessionManager<T extends p> implements l_2<T> {
    final UUID uuid;
    final q mediaDrm;
    final r callback;

    public DefaultDrmSessionManager(UUID uuid, q mediaDrm, r callback, HashMap<String, String> optionalKeyRequestParameters,
            Handler eventHandler, Object eventListener) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
    }
}
