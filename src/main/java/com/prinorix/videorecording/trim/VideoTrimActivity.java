/*
 * Takes the origin, destination and optional thumbnail paths and an orientation flag from the
 * launching intent in onCreate, and save() depends on both paths set there. Saving copies the
 * whole origin file to the destination with RenditionActivity.copy. Success replies with the
 * destination path, and an IOException is logged and replies RESULT_CANCELED; either way the
 * screen closes.
 */
package com.prinorix.videorecording.trim;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.videorecording.ui.RenditionActivity;
import com.tricoast.darkmatter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import timber.log.Timber;

/**
 * The trim screen: shows the video's thumbnail and name; Save writes the video to its destination
 * and answers with that file.
 */
public class VideoTrimActivity extends Activity {
    /**
     * Both paths are read only from the intent, and onCreate needs the origin one because new
     * File(null) throws NullPointerException.
     */
    public String originPath;
    public String destPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        originPath = intent.getStringExtra("key_origin_video_file");
        destPath = intent.getStringExtra("key_dest_video_file");
        String thumbnail = intent.getStringExtra("key_thumbnail_path");
        // 1 on phones keeps the screen upright.
        if (intent.getIntExtra("key_orientation", 0) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_trim);
        // Without a thumbnail extra, the image view keeps whatever the layout gives it.
        if (thumbnail != null) {
            ((ImageView) findViewById(R.id.trim_thumbnail)).setImageURI(Uri.fromFile(new File(thumbnail)));
        }
        ((TextView) findViewById(R.id.trim_file)).setText(new File(originPath).getName());
        findViewById(R.id.trim_save).setOnClickListener(view -> save());
    }

    public void save() {
        // The try-with-resources closes both streams before setResult, so the destination is fully
        // written before the caller hears back.
        try (InputStream in = new FileInputStream(originPath); OutputStream out = new FileOutputStream(destPath)) {
            RenditionActivity.copy(in, out);
        } catch (IOException e) {
            Timber.w(e);
            // The cancel result carries no intent, and RenditionActivity's onActivityResult
            // returns early on it.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The reply reuses key_dest_video_file, which RenditionActivity reads on REQUEST_TRIM and
        // passes to preview.
        setResult(RESULT_OK, new Intent().putExtra("key_dest_video_file", destPath));
        finish();
    }
}
