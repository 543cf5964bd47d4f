package app.download;

import com.prinorix.network.exception.DataRequestException;

import app.config.process.MessageProcessor;
import app.download.model.HasMessages;
import app.model.message.Message;

import java.util.List;

/**
 * The DataResult holds either the just-loaded data, or the exception thrown while loading it.
 *
 * this is typed to make implementation a bit cleaner.
 */
public class DataResult<T extends HasMessages> {

    public final T data;
    public final DataRequestException exception;

    public DataResult(T data, DataRequestException exception) {
        // Exactly one of data and exception must be non-null. Both or neither throws.
        if ((data == null) == (exception == null)) {
            throw new IllegalArgumentException("either data or exception must be null");
        }

        this.exception = exception;
        this.data = data;

        if (data != null) {
            // Messages with an id go to the process chain once, when the result is constructed.
            List<Message> messages = data.getMessages();
            if (messages != null) {
                // pass on the messages that have an id
                messages.stream().filter(HasIdPredicate.INSTANCE).forEach(MessageProcessor.getInstance()::process);
            }
        }
    }

    /**
     * returns the data, or throws the exception of a failed load.
     */
    public T getOrThrow() throws DataRequestException {
        // On failure data is null, so callers never see both values.
        if (exception != null) {
            throw exception;
        }

        return data;
    }
}
