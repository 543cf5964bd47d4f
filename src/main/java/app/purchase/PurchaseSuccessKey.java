/*
 * Holds one shared function: a response that reports success maps to its single purchase, and a
 * failed response or one without a single purchase maps to null.
 */
package app.purchase;

import app.download.model.PurchaseResponse;

import java.util.function.Function;

/**
 * The purchase the server recorded: the first of its answer, when it succeeded.
 */
public final class PurchaseSuccessKey {
    public static final Function<PurchaseResponse, PurchaseResponse.Purchase> KEY =
            response -> response.isPurchaseSuccess() ? response.getPurchasesSingle().orElse(null) : null;

    private PurchaseSuccessKey() {
    }
}
