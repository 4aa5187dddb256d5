package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

/**
 * Lädt die Anschrift des Betriebs.
 */
public interface AdresseDienst {

	/**
	 * Reads the input data from the context and stores the found address there.
	 */
	void ladeAdresseUndSchreibeInKontext(VerarbeitungKontext kontext);
}
