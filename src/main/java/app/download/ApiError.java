/*
 * Holds the error code and message that Gson fills from the "code" and "message" fields of an
 * answer.
 */
package app.download;

/**
 * An error the server sends in the "error" object of an answer.
 */
public class ApiError {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
