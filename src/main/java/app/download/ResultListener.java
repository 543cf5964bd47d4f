package app.download;

import app.download.model.HasMessages;

/**
 * callback to receive the result of a data load.
 */
public interface ResultListener<T extends HasMessages> {

    /**
     * The result always holds either data or an exception, never both.
     */
    void onResult(DataResult<T> result);

}
