package app.cues.poll;

import app.billing.BillingEntry;

import java.util.function.Function;

/**
 * Maps a billing entry to its value
 */
public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object e) {
        // The input must be a BillingEntry, or the cast fails.
        return ((BillingEntry) e).value;
    }
}
