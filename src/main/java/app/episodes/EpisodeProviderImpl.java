/*
 * Asks the server, through the configured get_episode call, for the episode after, before or
 * jumped to from a video, and logs view events through log_event. Each lookup builds a query path
 * from the video's id and playback details. It then fetches that path uncached through the shared
 * network client into the caller's DataLoader as a one-item page. Both calls look up their API
 * call afresh every time, and both need a non-null client and video.
 */
package app.episodes;

import android.net.Uri;

import app.config.settings.ApiCall;
import app.download.DataLoader;
import app.download.NetworkClient;
import app.download.content.ContentSource;
import app.download.request.ApiRequest;
import app.download.request.FillCallback;
import app.model.ContentMetadata2;

/**
 * Finds the episode before or after a video (or the one to jump to) on the server, and reports
 * the views of videos.
 */
public class EpisodeProviderImpl {
    public final NetworkClient client;

    public EpisodeProviderImpl(NetworkClient client) {
        this.client = client;
    }

    /** The API call as the configuration names it now. */
    public static ApiCall apiCall(String name) {
        // A new ContentSource is made per call, and nothing is cached here.
        return new ContentSource(null).getApiCall(name);
    }

    public boolean isReady() {
        // False without a client, or when the configuration doesn't offer get_episode.
        return client != null && apiCall("get_episode").isAvailable();
    }

    public void loadNext(ContentMetadata2 video, String seconds, String streamType, String codec, DataLoader<ContentMetadata2> loader) {
        load("next", video, seconds, streamType, codec, loader);
    }

    public void loadPrevious(ContentMetadata2 video, String seconds, String streamType, String codec, DataLoader<ContentMetadata2> loader) {
        load("previous", video, seconds, streamType, codec, loader);
    }

    public void loadEpisode(ContentMetadata2 video, String seconds, String streamType, String codec, DataLoader<ContentMetadata2> loader) {
        load("jump", video, seconds, streamType, codec, loader);
    }

    /** A one-item page: the episode in the direction from the video. */
    public void load(String direction, ContentMetadata2 video, String seconds, String streamType, String codec,
            DataLoader<ContentMetadata2> loader) {
        // Only the id is encoded, so the other values must already be URL-safe; direction next, id
        // 42 and seconds 30 give ?id=42&direction=next&seconds=30&stream_type=...&codec=....
        String path = apiCall("get_episode").getPath() + "?id=" + Uri.encode(video.getId())
                + "&direction=" + direction + "&seconds=" + seconds + "&stream_type=" + streamType + "&codec=" + codec;
        // Caching is off, so a repeated lookup goes to the server again rather than to a stored
        // answer.
        client.fetch(new ApiCall(path), new NetworkClient.PagingOptions().withAllowCaching(false), loader);
    }

    /** Reports that the video was watched to the position (s), and for how long (s). */
    public void reportView(ContentMetadata2 video, int position, double watchedTime, String streamType, String codec) {
        ApiRequest request = client.createRequest(apiCall("log_event"));
        // Every value is sent as text: position 95 and watched 12.5 become "95" and "12.5".
        request.addParam("event", "view");
        request.addParam("id", video.getId());
        request.addParam("position", String.valueOf(position));
        request.addParam("watched", String.valueOf(watchedTime));
        request.addParam("stream_type", streamType);
        request.addParam("codec", codec);
        client.enqueue(request, new FillCallback());
    }
}
