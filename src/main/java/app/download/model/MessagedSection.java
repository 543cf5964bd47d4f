/*
 * Section variant that also carries a message list through HasMessages. The list is null when none
 * was set.
 */
package app.download.model;

import app.config.model.Section;
import app.model.message.Message;

import java.util.List;

public class MessagedSection extends Section implements HasMessages {

    private List<Message> messages;

    @Override
    public List<Message> getMessages() {
        return messages;
    }

}
