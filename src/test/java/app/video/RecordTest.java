/*
 * Drives the recording flow end to end. RenditionActivity asks for a camera capture, and the test
 * feeds back a recorded file. It then accepts the trim prompt, runs the trim screen and hands its
 * result back. Finally it uploads from the preview screen to StartTest.server and checks the
 * progress, the stored bytes and the approval dialog. Two smaller tests check that trimming
 * rejects a path with no file and that the upload body moves the progress bar after each chunk it
 * writes.
 */
package app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.prinorix.videorecording.ui.RenditionActivity;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.tricoast.darkmatter.R;

import app.download.ProgressRequestBody;
import app.startup.StartTest;
import app.video.rendition.PreviewHolder;
import app.video.rendition.TrimLaunchClickListener;
import video.storage.VideoStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class RecordTest {

    /**
     * Only the size matters to the tests: it sets how many chunks the upload writes and what the
     * server must store.
     */
    private static File video(int size) throws IOException {
        File file = File.createTempFile("recorded", ".mp4");
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 7);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Starts the preview screen on this file by the key_video_file extra and runs it through
     * Robolectric's setup.
     */
    private static VideoPreviewActivity preview(File file) {
        Intent intent = new Intent().putExtra("key_video_file", file.getPath());
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void recordTrimUploadAndApproval() throws Exception {
        RenditionActivity record = (RenditionActivity) StartTest.open("record", StartTest.start());
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File recorded = video(20000);
        // Stands in for the camera: the capture request gets RESULT_OK with the file's URI.
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));

        // Trim: the trim screen gets the video, its destination and the orientation.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted, so that the trim request has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult trim = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(RenditionActivity.REQUEST_TRIM, trim.requestCode);
        assertEquals(record.videoPath, trim.intent.getStringExtra("key_origin_video_file"));
        assertTrue(trim.intent.getStringExtra("key_dest_video_file").startsWith(VideoStorage.getOutputDirectory().getPath()));
        // The trim intent carries the recorded path, a destination inside VideoStorage's output
        // directory and orientation 1.
        assertEquals(1, trim.intent.getIntExtra("key_orientation", -1));
        VideoTrimActivity trimScreen = Robolectric.buildActivity(VideoTrimActivity.class, trim.intent).setup().get();
        trimScreen.findViewById(R.id.trim_save).performClick();
        // Hands the trim screen's own result code and intent back to the recording screen, which
        // then starts the preview.
        shadowOf(record).receiveResult(trim.intent, shadowOf(trimScreen).getResultCode(), shadowOf(trimScreen).getResultIntent());

        // Preview: the upload reaches the server with its progress, and the approval shows.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.preview_upload).performClick();
        // Waits until a dialog other than the trim prompt has appeared, which is the approval one.
        StartTest.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals(100, ((ProgressBar) preview.findViewById(R.id.preview_progress)).getProgress());
        // Takes the last value in the order the uploads map iterates.
        byte[] stored = StartTest.server.uploads().values().stream().reduce((a, b) -> b).get();
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), stored);
        assertEquals(preview.getString(R.string.approval_email_sent),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void trimNeedsAnExistingVideo() throws Exception {
        RenditionActivity record = Robolectric.buildActivity(RenditionActivity.class).setup().get();
        // An empty path and a path with no file both throw IllegalArgumentException when the trim
        // is launched.
        assertThrows(IllegalArgumentException.class, () -> new TrimLaunchClickListener(record, "", null).onClick(null, 0));
        assertThrows(IllegalArgumentException.class,
                () -> new TrimLaunchClickListener(record, "/no/such.mp4", null).onClick(null, 0));
    }

    @Test
    public void progressStepsPerChunk() throws Exception {
        VideoPreviewActivity preview = preview(video(20000));
        ProgressBar bar = preview.findViewById(R.id.preview_progress);
        List<Integer> seen = new ArrayList<>();
        // Each chunk is written before its progress is shown, so a write sees the previous step.
        ByteArrayOutputStream sink = new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                // Records the bar before each chunk is added.
                seen.add(bar.getProgress());
                super.write(b, off, len);
            }
        };
        new ProgressRequestBody(preview.file, "video/mp4", new PreviewHolder(preview)).writeTo(Okio.buffer(Okio.sink(sink)));
        // The final step, which no write could see.
        seen.add(bar.getProgress());
        // The steps fit 8192-byte writes with the percentage rounded down: 8192 of 20000 is 40.96,
        // giving 40; 16384 is 81.92, giving 81; all 20000 gives 100.
        assertEquals(Arrays.asList(0, 40, 81, 100), seen);
        assertEquals(20000, sink.size());
    }
}
