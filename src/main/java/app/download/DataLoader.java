package app.download;

import app.entity.Entity;

/**
 * callback receiving the result of a page load.
 */
public interface DataLoader<T extends Entity> {

    /**
     * called with the result of a load.
     */
    void load(SuccessResult<T> result);

}
