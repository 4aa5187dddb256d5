package de.gallavo.henne.mgmt.datentyp;

import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;

import java.io.File;

/**
 * Eine Eingangsdatei mit ihrem eingelesenen Inhalt. Die Ausgabedateien eines Paares tragen den
 * Namen der Datei der Originalkontrolle: Kundennummer_Dateiname_Datum mit der Endung der Ausgabe.
 */
public class HenneDatei {

	/**
	 * The file keeps its original name. toString shows only that name, so log messages list files
	 * by name alone.
	 */
	private final File datei;
	private final BetriebsstaetteDto daten;

	public HenneDatei(File datei, BetriebsstaetteDto daten) {
		this.datei = datei;
		this.daten = daten;
	}

	public File getDatei() {
		return datei;
	}

	public BetriebsstaetteDto getDaten() {
		return daten;
	}

	/**
	 * The three output files differ only in their extension, so the ADIS, PDF and CSV outputs of
	 * one pair share the same base name.
	 */
	public File createAdisExportDatei(String kundenNummer, Datum datum, File verzeichnis) {
		return createDatei(kundenNummer, datum, verzeichnis, ".ads");
	}

	public File createPdfDateiname(String kundenNummer, Datum datum, File verzeichnis) {
		return createDatei(kundenNummer, datum, verzeichnis, ".pdf");
	}

	public File createCsvDatei(String kundenNummer, Datum datum, File verzeichnis) {
		return createDatei(kundenNummer, datum, verzeichnis, ".csv");
	}

	/**
	 * "ORIG.ADS" der Kundennummer 4711 und des Datums 31.01.2024 ergibt "4711_ORIG_20240131" mit der Endung.
	 */
	private File createDatei(String kundenNummer, Datum datum, File verzeichnis, String endung) {
		String name = datei.getName();
		// The name is cut only at the last dot after the first character. "A.B.ADS" gives "A.B",
		// while ".ADS" and "ORIG" stay whole.
		int punkt = name.lastIndexOf('.');
		String basisname = punkt > 0 ? name.substring(0, punkt) : name;
		return new File(verzeichnis, kundenNummer + "_" + basisname + "_" + datum.formatiere("yyyyMMdd") + endung);
	}

	@Override
	public String toString() {
		return datei.getName();
	}
}
