// Stand-in for the video player engine: its default extractors factory. It reads the duration of
// an MP4 file from its movie header; other files have an unknown duration.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultExtractorsFactory {
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    /** Engine side: the duration in ms, or TIME_UNSET. */
    public long readDurationMs(InputStream in) throws IOException {
        try {
            // The library's factory builds extractors for media samples and reads no duration this
            // way. Here only the movie header is read.
            return walk(new DataInputStream(in));
        } catch (EOFException e) {
            return C.TIME_UNSET;
        }
    }

    private static long walk(DataInputStream data) throws IOException {
        long end = Long.MAX_VALUE;
        long read = 0;
        while (read < end) {
            long size = data.readInt() & 0xFFFFFFFFL;
            int type = data.readInt();
            long header = 8;
            if (size == 1) {
                size = data.readLong();
                header = 16;
            }
            if (size < header) return C.TIME_UNSET;
            if (type == MOOV) {
                // Walk the children of the movie box.
                end = size - header;
                read = 0;
                continue;
            }
            if (type == MVHD) {
                int version = data.readInt() >>> 24;
                data.readFully(new byte[version == 1 ? 16 : 8]);
                long timescale = data.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? data.readLong() : data.readInt() & 0xFFFFFFFFL;
                return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
            }
            skip(data, size - header);
            read += size;
        }
        return C.TIME_UNSET;
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) throw new EOFException();
                n = 1;
            }
            count -= n;
        }
    }
}
