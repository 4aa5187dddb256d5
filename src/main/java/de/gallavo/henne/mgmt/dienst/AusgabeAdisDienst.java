package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

import java.io.File;

/**
 * Erzeugt die ADIS-Ausgangsdatei.
 */
public interface AusgabeAdisDienst {

	/**
	 * Writes the file that getAdisDatei then returns, so call this first.
	 */
	void erzeugeUndPersistiere(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext);

	/**
	 * @return die zuletzt geschriebene ADIS-Datei
	 */
	File getAdisDatei();
}
