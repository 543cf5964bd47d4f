// Stand-in for the video player engine: a track group.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    /** The formats of the group. */
    public final Format[] formats;

    public TrackGroup(Format... formats) { this.formats = formats; }
}
