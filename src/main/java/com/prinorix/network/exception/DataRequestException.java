/*
 * The checked base exception for request failures.
 */
package com.prinorix.network.exception;

/**
 * A data request that failed: no answer, an error answer, or an answer that could not be read.
 */
public class DataRequestException extends Exception {

    public DataRequestException(String message) {
        super(message);
    }

    /**
     * Copies the cause's message, so getMessage shows the underlying failure's text while the
     * cause stays attached.
     */
    public DataRequestException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
