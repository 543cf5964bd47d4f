// Stand-in for the video player engine: its framework media crypto (a plain holder).
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
}
