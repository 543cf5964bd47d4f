package app.purchase;

import app.download.model.PurchaseResponse;

/**
 * The purchase the server recorded: the first of its answer, when it succeeded.
 */
public final class PurchaseSuccessKey {
    public static final h.a.j0.g_2<PurchaseResponse, PurchaseResponse.Purchase> KEY =
            response -> response.isPurchaseSuccess() ? response.getPurchasesSingle().a : null;

    private PurchaseSuccessKey() {
    }
}
