// Stand-in for the video player engine: its audio listener.
package com.google.android.exoplayer2.audio;

public interface AudioListener {
    void onVolumeChanged(float volume);
}
