/*
 * Turns OkHttp answers into typed results for a ResultListener. parse checks the status, reads the
 * body with the shared Gson, rejects an empty body and post-processes the value. toServerException
 * turns an error answer into a ServerException, using the server's message when the body has one.
 * The static GSON is also used by the other parsers for answers.
 */
package app.download.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.network.exception.ServerException;

import app.download.ApiError;
import app.download.DataResult;
import app.download.NetworkClient;
import app.download.PostProcessable;
import app.download.ResultListener;
import app.download.model.HasMessages;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads an answer as the given type and hands the result to the listener: the parsed answer, or
 * the exception of a failed call, an error status or an unreadable answer.
 */
public class ResponseHandler<T extends HasMessages> implements Callback {

    /** Answers name their fields in lower case with underscores. */
    public static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // The one shared instance, so every answer is read with the same naming rules.
        GSON = builder.create();
    }

    public final Class<T> type;
    public final ResultListener<T> listener;

    public ResponseHandler(Class<T> type, ResultListener<T> listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure reaches the listener as a result with no value.
        listener.onResult(new DataResult<>(null, new DataRequestException(e)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read once, here, because parse and toServerException both need the text.
        String body = response.body().string();
        T value;
        try {
            // Any DataRequestException from parsing goes to the listener instead of being thrown.
            value = parse(response, body, type);
        } catch (DataRequestException e) {
            listener.onResult(new DataResult<>(null, e));
            return;
        }
        listener.onResult(new DataResult<>(value, null));
    }

    /**
     * The answer as the type, post-processed. An error status throws ServerException, with the
     * server's error message when the answer has one; an empty or unreadable answer throws
     * DataRequestException.
     */
    public static <R> R parse(Response response, String body, Class<R> type) throws DataRequestException {
        // The status is checked before parsing, so an error body is never read as the expected
        // type.
        if (!response.isSuccessful()) {
            throw toServerException(response, body);
        }
        R value;
        try {
            value = GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new DataRequestException(e);
        }
        // An empty body parses to null; the url in the message shows which call it was.
        if (value == null) {
            throw new DataRequestException("empty answer from " + response.request().url());
        }
        // Post-processing runs only on a value that was read successfully.
        if (value instanceof PostProcessable) {
            ((PostProcessable) value).postProcess();
        }
        return value;
    }

    public static ServerException toServerException(Response response, String body) {
        try {
            // For a body like {"error": {"code": 401, "message": "expired"}}, the exception is
            // built from that error.
            ErrorAnswer answer = GSON.fromJson(body, ErrorAnswer.class);
            if (answer != null && answer.error != null && answer.error.getMessage() != null) {
                return new ServerException(answer.error);
            }
        } catch (JsonParseException e) {
            // not JSON: the status tells what failed
        }
        // A body that is not JSON, is empty, or has no error message falls back to an exception
        // built from the response.
        return new NetworkClient.ServerExceptionFactory().toServerException(response);
    }

    /** An error answer: {"error": {"code": 401, "message": "..."}}. */
    static class ErrorAnswer {
        /**
         * Filled from the answer's "error" key.
         */
        ApiError error;
    }
}
