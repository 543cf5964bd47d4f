/*
 * Shows the player screen inline, built from the video and mode passed in the intent, under a tag
 * that both activities use to find it. A fragment-lifecycle callback watches for that screen being
 * detached and then finishes the activity. Back presses go to the screen first. Call createIntent
 * to start it, so the extras have the keys onCreate reads.
 */
package com.prinorix.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tricoast.darkmatter.R;

import app.model.ContentMetadata;
import app.playback.ui.PlaybackFragment;

/**
 * Hosts the player screen inline: the video with its title, description and buttons under it.
 * The screen closes when the player screen goes.
 */
public class PlaybackActivity extends FragmentActivity {
    public static final String EXTRA_VIDEO = "extra_video";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String TAG = "PlaybackFragment";

    /** Opens the player screen for the item (mode 0, inline, unless given). */
    public static Intent createIntent(Context context, ContentMetadata video, int mode) {
        // The video is read back with getSerializableExtra, so it travels in the intent as a
        // Serializable.
        return new Intent(context, PlaybackActivity.class).putExtra(EXTRA_VIDEO, video).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        // The false flag watches only fragments directly in this activity's manager, not nested
        // ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                // A detach during a configuration change or while already finishing must not
                // trigger finish, or rotating would close the screen.
                if (fragment instanceof PlaybackFragment && !isChangingConfigurations() && !isFinishing()) {
                    finish();
                }
            }
        }, false);
        // Extras are read only on first creation, because afterwards the restored fragment already
        // holds its arguments.
        if (savedInstanceState == null) {
            ContentMetadata video = (ContentMetadata) getIntent().getSerializableExtra(EXTRA_VIDEO);
            // Without a mode extra the screen opens in mode 0.
            int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playback_host, PlaybackFragment.newInstance(video, mode), TAG)
                    .commitNow();
        }
    }

    /** Back goes to the player screen first (enlarged, then closed). */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
