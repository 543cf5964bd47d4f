// Stand-in for the video player engine's DRM session manager (ExoPlayer's
// DefaultDrmSessionManager), a plain holder of what it was built with.
package com.google.android.exoplayer2.drm;

import android.os.Handler;
import java.util.HashMap;
import java.util.UUID;

public final class DefaultDrmSessionManager<T extends FrameworkMediaCrypto> implements DrmSessionManager<T> {
    final UUID uuid;
    final FrameworkMediaDrm mediaDrm;
    final HttpMediaDrmCallback callback;

    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters,
            Handler eventHandler, Object eventListener) {
        // The key request parameters, handler and listener are ignored here, unlike in the
        // library.
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
    }
}
