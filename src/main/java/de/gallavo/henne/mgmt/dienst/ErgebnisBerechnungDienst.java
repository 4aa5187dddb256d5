package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

/**
 * Berechnet und bewertet das Ergebnis der Nachkontrolle.
 */
public interface ErgebnisBerechnungDienst {

	/**
	 * Writes all results into the context and returns nothing.
	 */
	void berechneNachkontrollErgebnis(VerarbeitungKontext kontext);
}
