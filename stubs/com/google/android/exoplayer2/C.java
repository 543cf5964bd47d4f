// Stand-in for the video player engine: its constants class.
package com.google.android.exoplayer2;

import java.util.UUID;

public final class C {
    private C() {}

    /** The DRM scheme the app plays with (Widevine). */
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /** Engine side: an unknown time or duration. */
    public static final long TIME_UNSET = -9223372036854775807L;
}
