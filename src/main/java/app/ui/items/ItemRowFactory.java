/*
 * Returns a new ItemRowAdapter for the given fragment and presentation on every call; nothing is
 * cached or shared.
 */
package app.ui.items;

import app.ui.row.BaseRowFragment;

/**
 * Makes the adapter of a row's items.
 */
public final class ItemRowFactory {

    private ItemRowFactory() {
    }

    public static ItemRowAdapter create(BaseRowFragment fragment, RowPresentation presentation) {
        return new ItemRowAdapter(fragment, presentation);
    }
}
