package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;

/**
 * Prüft die konfigurierten Grenzwerte der Bewertung.
 */
public interface GrenzwerteDienst {

	/**
	 * Throws HenneException for the first missing or non-positive limit.
	 */
	void pruefeGrenzwerte(AnwendungKontext anwendungKontext);
}
