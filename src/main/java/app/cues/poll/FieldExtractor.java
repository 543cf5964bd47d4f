package app.cues.poll;

import app.billing.BillingEntry;

/**
 * Maps a billing entry to its value
 */
public final class FieldExtractor implements h.a.j0.g_2 {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object e) {
        // The input must be a BillingEntry, or the cast fails.
        return ((BillingEntry) e).value;
    }
}
