/*
 * Defines how ad and playback reports for watched content reach the server, and the callback that
 * carries a report's status or error.
 */
package app.download;

import app.model.Content;

/**
 * Sends the ad and playback reports of the content being watched to the server.
 */
public interface AdProvider {

    /**
     * Whether reports can be sent at all.
     */
    boolean isEnabled();

    /**
     * Reports an ad event ("impression", "click", "watched_full") at a position in seconds.
     */
    void report(Content content, String sourceType, String event, String adCreativeId, int position);

    /**
     * The answer of a report: the status and the server's text, or the error.
     */
    interface Callback {
        /**
         * The status comes with the error and its description.
         */
        void onError(int status, String error, String description);

        void onSuccess(int status, String description);
    }
}
