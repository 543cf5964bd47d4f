/*
 * Dialog button handler that opens VideoTrimActivity for a recording. Each click names a new
 * output file in the video output directory, checks that the source video exists, and passes
 * source, thumbnail, destination and an orientation flag as intent extras.
 */
package app.video.rendition;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.prinorix.videorecording.ui.RenditionActivity;

import java.io.File;

import app.startup.DeviceUtils;
import video.storage.VideoStorage;

public final class TrimLaunchClickListener implements DialogInterface.OnClickListener {
    public final RenditionActivity activity;
    public final String videoPath;
    public final String thumbnailPath;

    public TrimLaunchClickListener(RenditionActivity activity, String videoPath, String thumbnailPath) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The file name comes from System.currentTimeMillis, so each click gets its own output
        // file instead of overwriting an earlier trim.
        final String videoDest = VideoStorage.getOutputDirectory() + File.separator + System.currentTimeMillis() + ".mp4";
        // Non-tablets send orientation 1 and tablets 0.
        final boolean portrait = !DeviceUtils.isTablet();

        // An empty or missing source throws IllegalArgumentException out of the click handler
        // instead of opening the trimmer.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoDest)) {
            throw new IllegalArgumentException("Video path is empty or null");
        } else if (!new File(videoPath).exists()) {
            throw new IllegalArgumentException("Video file does not exist");
        }

        final Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra("key_origin_video_file", videoPath);
        intent.putExtra("key_thumbnail_path", thumbnailPath);
        intent.putExtra("key_dest_video_file", videoDest);
        intent.putExtra("key_orientation", portrait ? 1 : 0);
        // The result comes back to the activity's onActivityResult under REQUEST_TRIM.
        activity.startActivityForResult(intent, RenditionActivity.REQUEST_TRIM);
    }
}
