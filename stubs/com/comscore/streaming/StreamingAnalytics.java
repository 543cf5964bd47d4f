// Stand-in for the audience measurement SDK's streaming tracker: keeps the metadata and player
// notices it is sent.
package com.comscore.streaming;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamingAnalytics {
    private static final String TAG = "StreamingAnalytics";

    /** Playback sessions created so far. */
    public int playbackSessions;
    /** The metadata of the current asset. */
    public AssetMetadata metadata;
    /** Player notices of the current playback session, in order (play, pause, end...). */
    public final List<String> notices = new CopyOnWriteArrayList<>();

    public void createPlaybackSession() {
        playbackSessions++;
        metadata = null;
        notices.clear();
        Log.i(TAG, "Playback session " + playbackSessions);
    }

    public void setMetadata(AssetMetadata metadata) {
        this.metadata = metadata;
        Log.i(TAG, "Metadata " + metadata);
    }

    /**
     * Only records and logs each notice, whereas comScore's SDK sends them as streaming events.
     */
    private void notice(String notice) {
        notices.add(notice);
        Log.i(TAG, "Notify " + notice);
    }

    /** The next play starts from this position, in milliseconds. */
    public void startFromPosition(long position) { notice("startFromPosition " + position); }

    public void notifyPlay() { notice("play"); }

    public void notifyPause() { notice("pause"); }

    public void notifyEnd() { notice("end"); }

    public void notifyBufferStart() { notice("bufferStart"); }

    public void notifyBufferStop() { notice("bufferStop"); }

    public void notifySeekStart() { notice("seekStart"); }
}
