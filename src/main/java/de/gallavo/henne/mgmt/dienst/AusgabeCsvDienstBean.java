/*
 * Builds all CSV lines in memory from the common animals in the VerarbeitungKontext and writes
 * them in one go. The input data, the output test date and the common animals must be set
 * beforehand. Each row holds the O values, the N values and the differences of one TierDto.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungsparameter;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schreibt den Einzeltiervergleich als CSV-Datei (UTF-8, Trennzeichen ';', Zahlen im deutschen Format) mit dem
 * Namen der ADIS- und PDF-Ausgabe in das CSV-Ausgangsverzeichnis: eine Kopfzeile und eine Zeile je gemeinsamem Tier.
 */
public class AusgabeCsvDienstBean implements AusgabeCsvDienst {

	private static final String TRENNER = ";";
	private static final String KOPFZEILE = String.join(TRENNER, "LOM", "Milch kg O", "Fett % O", "Eiweiß % O",
			"Milch kg N", "Fett % N", "Eiweiß % N", "Differenz Milch kg", "Differenz Fett %", "Differenz Eiweiß %");

	@Override
	public void schreibeCsv(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
		Anwendungsparameter parameter = anwendungKontext.getParameter();
		// The file name follows HenneDatei: customer number, base name of the Originalkontrolle
		// file and test date as yyyyMMdd, with the ending .csv.
		File csvDatei = kontext.getEingangDatenDto().getOriginalkontrolleDatei().createCsvDatei(parameter.getKundenNummer(),
				kontext.getAusgangDatenDto().getPruefDatum(), parameter.getAusgangsverzeichnisCsv());
		List<String> zeilen = new ArrayList<>();
		zeilen.add(KOPFZEILE);
		// With no common animals, the file holds only the header line.
		for (TierDto tier : kontext.getGemeinsameTiere()) {
			ProbenahmeDto o = tier.getOriginalkontrolle();
			ProbenahmeDto n = tier.getNachkontrolle();
			ProbenahmeDatenDto d = tier.getDifferenz();
			zeilen.add(String.join(TRENNER, o.getAlphaLom(), zahl(o.getMilchKg(), 1), zahl(o.getFettProzent(), 2),
					zahl(o.getEiweissProzent(), 2), zahl(n.getMilchKg(), 1), zahl(n.getFettProzent(), 2),
					zahl(n.getEiweissProzent(), 2), zahl(d.getMilchKg(), 1), zahl(d.getFettProzent(), 2),
					zahl(d.getEiweissProzent(), 2)));
		}
		try {
			// Files.write creates the file or truncates an existing one of the same name; an I/O
			// error becomes a HenneException.
			Files.write(csvDatei.toPath(), zeilen, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new HenneException("Die CSV-Datei " + csvDatei + " konnte nicht geschrieben werden.", e);
		}
	}

	/**
	 * 1.25 mit 2 Nachkommastellen ergibt "1,25"; ein fehlender Wert bleibt leer.
	 */
	private String zahl(Double wert, int nachkommastellen) {
		// Locale.GERMANY gives a decimal comma, and the Formatter rounds half up without grouping:
		// 1234.56 with 1 digit gives "1234,6".
		return wert == null ? "" : String.format(Locale.GERMANY, "%." + nachkommastellen + "f", wert);
	}
}
