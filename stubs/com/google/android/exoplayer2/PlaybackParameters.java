// Stand-in for the video player engine: its playback parameters, handed to listeners.
package com.google.android.exoplayer2;

/**
 * Empty here. The engine's class holds the playback speed and pitch.
 */
public final class PlaybackParameters {
}
