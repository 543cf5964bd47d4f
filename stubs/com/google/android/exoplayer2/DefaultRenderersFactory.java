// Stand-in for the video player engine: its default renderers factory.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

public final class DefaultRenderersFactory {
    final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;

    public DefaultRenderersFactory(Context context) { this(context, null); }

    public DefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    /** Engine side: one video, one audio and one text renderer, in that order. */
    Renderer[] createRenderers() {
        // These are placeholders that carry only a track type. The engine's factory builds
        // decoding renderers and also adds metadata ones.
        return new Renderer[] {new Renderer(2), new Renderer(1), new Renderer(3)};
    }
}
