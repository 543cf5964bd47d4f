/*
 * A DataRequestException built from an ApiError's message or a plain message, so it is caught
 * wherever request failures are.
 */
package com.prinorix.network.exception;

import app.download.ApiError;

/**
 * The server answered with an error.
 */
public class ServerException extends DataRequestException {

    public ServerException(ApiError error) {
        super(error.getMessage());
    }

    public ServerException(String message) {
        super(message);
    }
}
