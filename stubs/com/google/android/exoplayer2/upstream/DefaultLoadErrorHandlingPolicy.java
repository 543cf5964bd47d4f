// Stand-in for the video player engine: its default load error handling policy (a plain holder).
package com.google.android.exoplayer2.upstream;

/**
 * Empty here; the engine's policy sets retry delays for failed loads.
 */
public final class DefaultLoadErrorHandlingPolicy {
}
