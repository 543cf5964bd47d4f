/*
 * Starts the system camera on a fresh start and copies the returned content URI to a .mp4 in
 * VideoStorage's output directory, with a JPEG thumbnail written beside it. A dialog then offers
 * trimming through TrimLaunchClickListener, given the video and thumbnail paths, or previewing at
 * once. onActivityResult tells the camera and trim replies apart by request code, and a
 * REQUEST_TRIM reply sends its destination path to VideoPreviewActivity. videoPath and
 * thumbnailPath hold the last recorded video's files between these steps.
 */
package com.prinorix.videorecording.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.tricoast.darkmatter.R;

import app.video.rendition.TrimLaunchClickListener;
import video.storage.VideoStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import timber.log.Timber;

/**
 * The "record" link: the camera records a video, which is kept with its thumbnail; the user may
 * trim it, then previews and sends it.
 */
public class RenditionActivity extends Activity {
    /**
     * These two request codes must differ for onActivityResult to tell the camera reply from the
     * trim reply.
     */
    public static final int REQUEST_RECORD = 11;
    public static final int REQUEST_TRIM = 12;

    public String videoPath;
    public String thumbnailPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendition);
        // A recreated activity has non-null saved state, so after a rotation the camera is not
        // launched a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or trim, or a reply with no intent, is dropped without any message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_RECORD && data.getData() != null) {
            // The name is the current time in milliseconds plus .mp4, and saveThumbnail derives
            // the .jpg name from that suffix.
            File video = new File(VideoStorage.getOutputDirectory(), System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(video)) {
                copy(in, out);
            } catch (IOException e) {
                Timber.w(e);
                // When the copy fails, the fields keep the previous recording and no dialog is
                // shown.
                return;
            }
            videoPath = video.getPath();
            // This may be null when no frame can be read, and the null is still handed to the trim
            // listener.
            thumbnailPath = saveThumbnail(video);
            ((TextView) findViewById(R.id.rendition_file)).setText(video.getName());
            new AlertDialog.Builder(this)
                    .setMessage(R.string.trim_question)
                    .setPositiveButton(R.string.trim, new TrimLaunchClickListener(this, videoPath, thumbnailPath))
                    .setNegativeButton(R.string.upload, (dialog, which) -> preview(videoPath))
                    .show();
        } else if (requestCode == REQUEST_TRIM) {
            preview(data.getStringExtra("key_dest_video_file"));
        }
    }

    /**
     * Both the upload button and the trim reply call this, and from the trim reply the path is
     * null if the extra is missing.
     */
    public void preview(String path) {
        startActivity(new Intent(this, VideoPreviewActivity.class).putExtra("key_video_file", path));
    }

    /** The video's first frame as a JPEG beside it, or null when none can be read. */
    private String saveThumbnail(File video) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        // Swaps the extension, so /out/123.mp4 becomes /out/123.jpg.
        File thumbnail = new File(video.getPath().replace(".mp4", ".jpg"));
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return thumbnail.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies 8 KiB at a time until read returns -1, without flushing or closing, so callers own
     * both streams, as the try-with-resources blocks here and in VideoTrimActivity do.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
