// Stand-in for the video player engine: its default load control (a plain holder).
package com.google.android.exoplayer2;

/**
 * Empty here. The engine's class decides how much media is buffered before and during playback.
 */
public final class DefaultLoadControl {
}
