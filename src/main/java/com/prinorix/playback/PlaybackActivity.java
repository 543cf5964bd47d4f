package com.prinorix.playback;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

/**
 * Hosts the player screen inline.
 */
public class PlaybackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
