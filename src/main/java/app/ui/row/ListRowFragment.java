/*
 * Same as RowFragment, but with full-size items that include subtitles.
 */
package app.ui.row;

/**
 * A plain row on a tablet: as on a phone, with full items.
 */
public class ListRowFragment extends RowFragment {

    @Override
    public boolean isCompactLayout() {
        return false;
    }
}
