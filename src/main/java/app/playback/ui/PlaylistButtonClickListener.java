/*
 * Toggles a video's playlist membership on click, saves the new value through the local content
 * manager, swaps the fragment's button icon and logs the change with the video's id.
 */
package app.playback.ui;

import android.view.View;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.model.ContentMetadata;

/**
 * Adds the video to the playlist, or takes it off.
 */
public final class PlaylistButtonClickListener implements View.OnClickListener {
    public final PlaybackFragment fragment;
    public final ContentMetadata video;

    public PlaylistButtonClickListener(PlaybackFragment fragment, ContentMetadata video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Flipped first, so the save, the icon and the logged event all read the new value.
        video.setInPlaylist(!video.isInPlaylist());
        App.instance.appComponent.localContentManager.setInPlaylist(video, video.isInPlaylist());
        fragment.addToPlaylistButton.setImageResource(video.isInPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
        App.instance.appComponent.getAnalyticsTracker().logEventWithParam(R.string.event_playlist_changed, "id", video.getId());
    }
}
