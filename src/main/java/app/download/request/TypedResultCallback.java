/*
 * Gives ResponseHandler a second name: the constructor passes the expected class and listener
 * straight to it.
 */
package app.download.request;

import app.download.ResultListener;
import app.download.model.HasMessages;

/**
 * A ResponseHandler under the name the request configurers use.
 */
public class TypedResultCallback<T extends HasMessages> extends ResponseHandler<T> {

    public TypedResultCallback(Class<T> type, ResultListener<T> listener) {
        super(type, listener);
    }
}
