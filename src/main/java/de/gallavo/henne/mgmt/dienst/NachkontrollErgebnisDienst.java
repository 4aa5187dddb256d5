package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

/**
 * Speichert das Ergebnis der Nachkontrolle.
 */
public interface NachkontrollErgebnisDienst {

	/**
	 * Stores the result held in the context in its own transaction.
	 */
	void persistiereErgebnis(VerarbeitungKontext kontext);
}
