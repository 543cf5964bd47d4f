/*
 * Purchase outcome made of a success flag, a message, an optional updated user and a list of
 * purchases. Each purchase carries permissions, a type, a reference id and a SKU.
 */
package app.download.model;

import app.model.User;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class PurchaseResponse extends BaseMessageResponse {

    private String message;
    private boolean purchaseSuccess;
    private List<Purchase> purchases;
    private User user;

    public Optional<Purchase> getPurchasesSingle() {
        // Returns the first non-null purchase, or empty when the list is absent, empty or holds
        // only nulls.
        return (purchases == null ? Collections.<Purchase>emptyList() : purchases).stream().filter(Objects::nonNull).findFirst();
    }

    public String getMessage() {
        return message;
    }

    public List<Purchase> getPurchases() {
        // A missing list becomes an empty immutable list, so callers can iterate without a null
        // check.
        return purchases == null ? Collections.<Purchase>emptyList() : purchases;
    }

    public Optional<User> getUser() {
        return Optional.ofNullable(user);
    }

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }

    public static class Purchase {

        private Set<String> permissions;
        private String purchaseType;
        private String referenceId;
        private String sku;
        private String referenceType;


        public Set<String> getPermissions() {
            return permissions;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getSku() {
            return sku;
        }
    }

}
