/*
 * An IOException that either wraps the read failure as its cause or carries a message, so misses
 * travel along IOException handling paths.
 */
package com.prinorix.network.cache;

import java.io.IOException;

/**
 * The local cache has no fresh entry for a key, or reading it failed.
 */
public class CacheMissException extends IOException {

    public CacheMissException(IOException cause) {
        super(cause);
    }

    public CacheMissException(String message) {
        super(message);
    }
}
