// Stand-in for the cast SDK's command error.
package com.connectsdk.service.command;

/**
 * Extends Exception here, while Connect SDK's extends Error.
 */
public class ServiceCommandError extends Exception {
    public final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServiceCommandError " + code + ": " + getMessage();
    }
}
