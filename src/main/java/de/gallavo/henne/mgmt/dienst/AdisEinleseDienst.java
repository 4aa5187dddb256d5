package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDateiPaar;

import java.util.List;

/**
 * Findet, liest und archiviert die ADIS-Eingangsdateien.
 */
public interface AdisEinleseDienst {

	/**
	 * @return je Betriebsstätte das Paar aus genau einer Original- und einer Nachkontrolle
	 */
	List<HenneDateiPaar> ermittleGueltigeDateiPaare(AnwendungKontext anwendungKontext);

	/**
	 * Sets a new EingangDatenDto on the context with the data of both files and the file of the
	 * original check.
	 */
	void ladeDateiPaarUndSchreibeInKontext(HenneDateiPaar dateiPaar, VerarbeitungKontext kontext);

	/**
	 * Verschiebt beide Dateien in das Archivverzeichnis.
	 */
	void archiviereDateiPaar(HenneDateiPaar dateiPaar, AnwendungKontext anwendungKontext);
}
