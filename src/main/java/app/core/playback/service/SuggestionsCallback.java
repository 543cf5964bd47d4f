/*
 * Turns a suggestions result into a single call of the controller's onSuggestionsLoaded on the
 * main thread. A success passes the server's next item and suggestions; a failure passes null and
 * an empty array.
 */
package app.core.playback.service;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;

import app.download.DataResult;
import app.download.ResultListener;
import app.download.model.SuggestedResponse;
import app.model.Content;
import app.model.ContentMetadata2;
import app.player.video.SuggestionController;
import timber.log.Timber;

/**
 * Hands the server's next item and suggestions to the controller on the main thread.
 */
public final class SuggestionsCallback implements ResultListener<SuggestedResponse> {
    public final SuggestionController controller;
    /**
     * Bound to the main looper when the callback is made, so it works whatever thread delivers the
     * result.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public SuggestionsCallback(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(DataResult<SuggestedResponse> result) {
        try {
            // getOrThrow throws DataRequestException for a failed result, which sends control to
            // onFailed.
            SuggestedResponse answer = result.getOrThrow();
            onLoaded(answer.getNext(), answer.getSuggested());
        } catch (DataRequestException e) {
            onFailed(e);
        }
    }

    public void onLoaded(ContentMetadata2 next, Content[] suggestions) {
        // The controller is called on the main thread, after this method has returned.
        main.post(() -> controller.onSuggestionsLoaded(next, suggestions));
    }

    public void onFailed(Exception error) {
        Timber.w(error, "suggestions not loaded");
        // A failure still reaches the controller, with no next item and zero suggestions, so it
        // hears back exactly once either way.
        main.post(() -> controller.onSuggestionsLoaded(null, new Content[0]));
    }
}
