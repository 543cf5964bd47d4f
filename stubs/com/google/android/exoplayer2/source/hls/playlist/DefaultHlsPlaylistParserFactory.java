// Stand-in for the video player engine: its default HLS playlist parser factory (a plain holder).
package com.google.android.exoplayer2.source.hls.playlist;

public final class DefaultHlsPlaylistParserFactory {
}
