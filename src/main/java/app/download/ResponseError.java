package app.download;

/**
 * The error object of a page answer.
 */
public class ResponseError extends ApiError {
}
