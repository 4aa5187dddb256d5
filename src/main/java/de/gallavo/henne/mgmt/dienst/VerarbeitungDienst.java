package de.gallavo.henne.mgmt.dienst;

/**
 * Verarbeitet alle gültigen Dateipaare des Eingangsverzeichnisses.
 */
public interface VerarbeitungDienst {

	/**
	 * Takes no arguments, so the implementation must get its context itself.
	 */
	void verarbeiteEingangsdateien();
}
