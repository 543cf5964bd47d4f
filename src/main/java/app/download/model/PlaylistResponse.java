/*
 * Playlist result holding the playlist, its content entries, a total result count, and paging
 * fields parsed from the response.
 */
package app.download.model;

import app.model.ContentMetadata2;
import app.model.Playlist;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class PlaylistResponse extends BaseMessageResponse {

    private List<ContentMetadata2> objects;
    private Playlist playlist;
    @SerializedName("num_results")
    private int resultsNumber;
    private int startIndex;
    private int totalResults;
    private String userPermission;

    public List<ContentMetadata2> getObjects() {
        // Never returns null; a missing list becomes an empty immutable list, so callers can
        // iterate without a check.
        return (List<ContentMetadata2>) Optional.ofNullable(objects).orElse(Collections.emptyList());
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public int getTotalResults() {
        return totalResults;
    }

}
