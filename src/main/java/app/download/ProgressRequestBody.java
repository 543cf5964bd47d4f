/*
 * Streams a file as an OkHttp request body and reports upload percentage on the UI thread while it
 * writes. The declared length and content type come from the file and the given media-type string.
 * writeTo copies the file chunk by chunk into the sink, flushing each chunk, and after each one
 * posts an UploadProgressTask to the activity held by the listener.
 */
package app.download;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

import app.video.rendition.PreviewHolder;
import app.video.rendition.UploadProgressTask;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    public final File file;
    public final String mediaType;
    public final PreviewHolder listener;

    public ProgressRequestBody(File file, String mediaType, PreviewHolder listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.get(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        try (Source fileSource = Okio.source(file)) {
            long uploaded = 0;
            long read;
            int progress;
            // Each pass moves up to 32768 bytes into the sink's buffer. read returns -1 at end of
            // file, so an empty file posts no progress and never reaches the division below.
            while ((read = fileSource.read(sink.buffer(), 32768)) != -1) {
                uploaded += read;
                sink.flush();
                // Multiplying before dividing keeps whole-number precision, and the long product
                // avoids int overflow: 16384 of 65536 bytes gives 1638400 / 65536 = 25.
                progress = (int) (100 * uploaded / fileLength);
                VideoPreviewActivity activity = listener.activity;
                // The activity is fetched from the listener on every chunk, and the task runs on
                // that activity's UI thread, not on the writing thread.
                activity.runOnUiThread(new UploadProgressTask(activity, progress));
            }
        }
    }
}
