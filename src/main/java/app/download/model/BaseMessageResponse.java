/*
 * Base for responses that carry a list of messages. The list is null when none was set.
 */
package app.download.model;

import app.model.message.Message;

import java.util.List;

public class BaseMessageResponse implements HasMessages {

    private List<Message> messages;

    @Override
    public List<Message> getMessages() {
        return messages;
    }

}
