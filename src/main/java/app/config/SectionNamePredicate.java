package app.config;

import app.config.model.Section;

import h.a.j0.n_2;

/**
 * Predicate that can be used to match a section name.
 */
public final class SectionNamePredicate implements n_2<Section> {
	public final String sectionName;

	public SectionNamePredicate(String sectionName) {
		this.sectionName = sectionName;
	}

	@Override
	public final boolean a(Section section) {
		// A null sectionName matches nothing. A section with a null name never matches either.
		return sectionName != null && sectionName.equalsIgnoreCase(section.getName());
	}
}
