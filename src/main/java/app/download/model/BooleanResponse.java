/*
 * Response wrapping a single boolean fixed at construction, alongside the inherited messages.
 */
package app.download.model;

public final class BooleanResponse extends BaseMessageResponse {

    private final boolean value;

    public BooleanResponse(final boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
