/*
 * Paged load result that is either paged data or a request exception.
 */
package app.download;

import com.prinorix.network.exception.DataRequestException;

import app.download.model.PagedResponse;
import app.entity.Entity;

/**
 * Result of a paged load.
 */
public class SuccessResult<T extends Entity> extends DataResult<PagedResponse<T>> {

    public SuccessResult(PagedResponse<T> data, DataRequestException exception) {
        // The parent gets the data with a null exception, so data must be non-null here or
        // DataResult throws IllegalArgumentException.
        super(data, null);
    }

    public SuccessResult(DataRequestException exception) {
        super(null, exception);
    }

}
