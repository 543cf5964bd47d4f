/*
 * Maps a purchase response to its error text, as a shared stateless function.
 */
package app.cues.poll;

import app.download.model.PurchaseResponse;

import java.util.function.Function;

/**
 * The server's message about a purchase it refused; null for one it recorded.
 */
public final class PurchaseErrorMapper implements Function<PurchaseResponse, String> {
    public static final PurchaseErrorMapper INSTANCE = new PurchaseErrorMapper();

    @Override
    public String apply(PurchaseResponse response) {
        // A recorded purchase gives null, so a null result means success.
        return response.isPurchaseSuccess() ? null : response.getMessage();
    }
}
