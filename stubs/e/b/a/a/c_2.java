// Stand-in for the Play billing client: this machine has no payment account, so it answers unpaid.
// Purchases are only those a test's own call adds to purchases.
package e.b.a.a;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /** Product ids bought; empty unless a test adds one. */
    public final List<String> purchases = new CopyOnWriteArrayList<>();

    /** The products bought. */
    public List<String> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    /** Starts buying a product: there is no payment account, so nothing is bought. */
    public int launchBillingFlow(Activity activity, String sku) {
        Log.i("BillingClient", "No payment account, not bought: " + sku);
        return BILLING_UNAVAILABLE;
    }
}
