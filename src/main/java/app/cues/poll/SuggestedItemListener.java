/*
 * Opens the suggestion a user picks in the adapter. When the service is bound, the pick's position
 * indexes the service's current suggestions array; a video is played in place and anything else is
 * opened through Links.
 */
package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.model.Content;
import app.model.ContentMetadata2;
import app.share.Links;
import app.ui.adapter.SuggestedAdapter;

import java.util.Objects;

import timber.log.Timber;

public final class SuggestedItemListener implements SuggestedAdapter.Listener {
    public final BaseDetailFragment fragment;

    @Override
    public final void onItemSelected(Content item) {
        Objects.requireNonNull(fragment);
        int position = item.getPosition();
        if (fragment.serviceBound) {
            PlaybackServiceImpl playbackServiceImpl = (PlaybackServiceImpl) fragment.playbackService;
            Objects.requireNonNull(playbackServiceImpl);
            Timber.d("openSuggestedItem %s", position);
            Content[] suggested = playbackServiceImpl.suggestionController.suggestions;
            Content selected;
            // A missing array or an out-of-range position leaves selected null, and a null
            // selection takes the non-video branch.
            if (suggested != null && position >= 0 && position < suggested.length) {
                selected = suggested[position];
            } else {
                selected = null;
            }
            // Videos play in place, anything else is opened as regular content
            if (selected instanceof ContentMetadata2) {
                // The queue is cleared before the new video loads. The suggestions are dropped and
                // the new video's pre-roll is due before playback starts.
                playbackServiceImpl.clear();
                playbackServiceImpl.setCurrentVideo((ContentMetadata2) selected);
                playbackServiceImpl.adsStarted = false;
                playbackServiceImpl.clearSuggestion();
                playbackServiceImpl.startPlayback();
            } else {
                playbackServiceImpl.clear();
                Links.openContent(selected);
            }
        }
    }

    public SuggestedItemListener(BaseDetailFragment baseDetailFragment) {
        this.fragment = baseDetailFragment;
    }
}
