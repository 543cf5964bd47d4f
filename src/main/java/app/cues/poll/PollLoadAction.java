/*
 * Loads a poll's section from the API after rendering the current cue. It runs on every content
 * refresh, but the request is made only while no option is selected. The current video's id and
 * type go along as parent parameters when a video exists. The response is handed to
 * PollResponseCallback with the fragment.
 */
package app.cues.poll;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.settings.ApiCall;
import app.cues.service.PlaybackBinder;
import app.core.api.RestApiClient;
import app.download.model.MessagedSection;
import app.download.request.ApiRequest;
import app.download.request.ResponseHandler;
import app.model.ContentMetadata;
import app.model.cues.AoPoll;

import java.util.function.Consumer;

/**
 * Requests the poll section while no poll option is selected yet
 */
public final class PollLoadAction implements Consumer<PlaybackBinder> {
    public final PollFragment fragment;

    public PollLoadAction(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(PlaybackBinder playbackBinder) {
        App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_poll_loaded);

        // Renders the cue first, so fragment.poll reflects the current cue before the request
        // reads its id and mode.
        fragment.updateCueData();

        if (fragment.selectedObject == null) {
            final AoPoll currentPoll = fragment.poll;
            // Progress is shown here, before the request is queued.
            fragment.showProgress();
            final ContentMetadata meta = (ContentMetadata) fragment.getPlaybackOptional()
                    .map(PlaybackBinder::currentVideo)
                    .orElse(null);

            final String parentId;
            final String parentType;
            if (meta != null) {
                parentId = meta.getId();
                parentType = meta.getType();
            } else {
                parentId = null;
                parentType = null;
            }

            final String pollId = currentPoll.getId();
            final String pollMode = currentPoll.getMode();
            final PollResponseCallback callback = new PollResponseCallback(fragment);
            final RestApiClient apiImpl = (RestApiClient) App.instance.appComponent.api;
            final ApiCall endpoint = apiImpl.endpoints.getApiCall("get_section");
            final ApiRequest request = apiImpl.client.createRequest(endpoint);
            // String.valueOf turns a null id or mode into the text "null".
            request.params.put("id", String.valueOf(pollId));
            request.params.put("section_id", "poll");
            request.params.put("poll_mode", String.valueOf(pollMode));
            // Parent parameters are added only when the current video supplies them.
            if (parentId != null) {
                request.addParam("parent_id", parentId);
            }
            if (parentType != null) {
                request.addParam("parent_type", parentType);
            }
            final ResponseHandler<MessagedSection> handler = new ResponseHandler<>(MessagedSection.class, callback);
            // The request is prepared under the same endpoint name after all parameters are set,
            // then queued.
            apiImpl.prepareRequest("get_section", request);
            apiImpl.client.enqueue(request, handler);
        }
    }
}
