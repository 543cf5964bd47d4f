// Stand-in for the video player engine: its DRM session manager.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends FrameworkMediaCrypto> {
}
