package com.prinorix.helpers.json;

/**
 * Text that is not the JSON expected. (Scaffold for the social helper's class.)
 */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
