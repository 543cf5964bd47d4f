// Stand-in for the video player engine: its default composite sequenceable loader factory (a plain holder).
package com.google.android.exoplayer2.source;

public final class DefaultCompositeSequenceableLoaderFactory {
}
