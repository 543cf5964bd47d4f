// Stand-in for the video player engine: its default bandwidth meter (a plain holder).
package com.google.android.exoplayer2.upstream;

/**
 * Empty here; the engine's meter estimates bandwidth from transfers.
 */
public final class DefaultBandwidthMeter {
}
