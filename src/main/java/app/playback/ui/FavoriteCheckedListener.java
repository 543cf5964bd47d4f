/*
 * Reacts to the favourite checkbox by updating the video's flag, storing the change in the local
 * content manager and logging an analytics event with the video id.
 */
package app.playback.ui;

import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.model.ContentMetadata;

/**
 * Marks the video as a favourite, or not, and keeps it in the user's favourites.
 */
public final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaybackFragment fragment;
    public final ContentMetadata video;

    public FavoriteCheckedListener(PlaybackFragment fragment, ContentMetadata video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Skips calls where the box already matches the video's flag, so setting the box from that
        // flag stores and logs nothing.
        if (video.isFavorite() != checked) {
            video.setFavorite(checked);
            App.instance.appComponent.localContentManager.setFavorite(video, checked);
            App.instance.appComponent.getAnalyticsTracker().logEventWithParam(R.string.event_favorite_changed, "id", video.getId());
        }
    }
}
