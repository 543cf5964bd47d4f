/*
 * Paged item response that counts as the last page when its message contains "last item" in any
 * letter case. A null message never does.
 */
package app.download;

import app.download.model.PagedResponse;

import app.entity.Item;

public class PagedResult extends PagedResponse<Item> {

    public boolean isLastPage() {
        String message = getMessage();

        if (message != null) {
            return message.toLowerCase().contains("last item");
        }

        return false;
    }

}
