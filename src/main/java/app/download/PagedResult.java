package app.download;

import app.download.model.PagedResponse;

import app.entity.Item;

public class PagedResult extends PagedResponse<Item> {

    public boolean isLastPage() {
        // A case-insensitive match on "last item". A null message returns false.
        String messages = getMessage();

        if (messages != null) {
            return messages.toLowerCase().contains("last item");
        }

        return false;
    }

}
