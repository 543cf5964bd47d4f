/*
 * An unchecked exception that carries only a message, so code that throws it need not declare it.
 */
package com.prinorix.helpers.json;

/**
 * A JSON document that could not be read; unchecked, so it may be caught around any reading code.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }
}
