/*
 * Builds sections that the configuration does not carry, filling the package-private fields of
 * Section directly.
 */
package app.config.model;

import java.util.ArrayList;

/**
 * Makes sections that are not in the configuration.
 */
public final class SectionFactory {

    private SectionFactory() {
    }

    /** A section holding only the row, under the row's title. */
    public static Section of(SectionRow row) {
        Section section = new Section();
        // The section has no name, so getTitle returns null when the row has no title.
        section.title = row.getTitle();
        // A new Section has no row list, so one is made before the add.
        section.rows = new ArrayList<>();
        section.rows.add(row);
        return section;
    }
}
