/*
 * Contract for writing the per-animal comparison of one processed pair to a CSV file.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

/**
 * Schreibt den Einzeltiervergleich als CSV-Datei.
 */
public interface AusgabeCsvDienst {

	void schreibeCsv(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext);
}
