// Stand-in for the video player engine: the track selections, one per renderer.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackSelectionArray {
    /** The selected group of each renderer, null where none is. */
    final TrackGroup[] selections;

    TrackSelectionArray(TrackGroup[] selections) { this.selections = selections; }
}
