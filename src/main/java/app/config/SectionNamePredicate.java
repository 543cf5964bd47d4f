package app.config;

import app.config.model.Section;

import java.util.function.Predicate;

/**
 * Predicate that can be used to match a section name.
 */
public final class SectionNamePredicate implements Predicate<Section> {
	public final String sectionName;

	public SectionNamePredicate(String sectionName) {
		this.sectionName = sectionName;
	}

	@Override
	public final boolean test(Section section) {
		// A null sectionName matches nothing. A section with a null name never matches either.
		return sectionName != null && sectionName.equalsIgnoreCase(section.getName());
	}
}
