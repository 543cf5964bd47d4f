/*
 * Hands the request's result to done or its error to fail, both untyped.
 */
package app.network;

/**
 * Told once whether a request succeeded.
 */
public interface ResponseCallback {

    void done(Object result);

    void fail(Object error);
}
