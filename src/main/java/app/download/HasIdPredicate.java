package app.download;

import android.text.TextUtils;

import java.util.function.Predicate;

import app.model.message.Message;

public final class HasIdPredicate implements Predicate<Message> {
    public static final HasIdPredicate INSTANCE = new HasIdPredicate();

    /**
     * Test the given input value and return a boolean.
     *
     * @param message the value
     *
     * @return the boolean
     */
    @Override public final boolean test(Message message) {
        // Keeps messages whose id is neither null nor empty. TextUtils.isEmpty treats both alike.
        return !TextUtils.isEmpty(message.getId());
    }
}
