/*
 * Holds one untyped value as given, with no checks on it.
 */
package app.billing;

/**
 * A value the billing client reports.
 */
public class BillingEntry {
    public final Object value;

    public BillingEntry(Object value) {
        this.value = value;
    }
}
