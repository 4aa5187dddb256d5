package de.gallavo.henne.mgmt.configuration;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDateiPaar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * Schreibt die Meldungen der Verarbeitung als Textdateien in das Meldungsverzeichnis: je Dateipaar eine OK- oder
 * Fehler-Meldung, Fehler der Anwendung in Fehler_Anwendung.txt (im Arbeitsverzeichnis, solange das
 * Meldungsverzeichnis nicht bekannt ist) und eine Meldung, wenn kein Dateipaar verarbeitet wurde.
 */
public class Melder {

	private static final Logger LOGGER = Logger.getLogger(Melder.class);

	public static final String FEHLER_ANWENDUNG = "Fehler_Anwendung.txt";
	public static final String KEINE_DATEIEN = "Keine_Dateien.txt";

	private final Anwendungsparameter parameter;
	/**
	 * Counts both OK and error reports per Dateipaar. writeNoFilesMessageIfNecessary only checks
	 * whether this is zero.
	 */
	private int anzahlGemeldeterDateiPaare;
	private boolean verarbeitungFehler;
	private Exception anwendungsfehler;

	public Melder(Anwendungsparameter parameter) {
		this.parameter = parameter;
	}

	/**
	 * Meldet ein erfolgreich verarbeitetes Dateipaar mit dem Kommentar seiner Bewertung.
	 */
	public void ok(HenneDateiPaar dateiPaar, VerarbeitungKontext kontext) {
		anzahlGemeldeterDateiPaare++;
		LOGGER.info("Dateipaar erfolgreich verarbeitet: " + dateiPaar);
		// The file is named after the Originalkontrolle. Files.writeString replaces an existing
		// file, so a second report for the same pair overwrites the first.
		schreibe(dateiPaar.getOriginalkontrolle() + "_OK.txt", "Dateipaar erfolgreich verarbeitet: " + dateiPaar
				+ System.lineSeparator() + kontext.getErgebnis().getKommentar() + System.lineSeparator());
	}

	/**
	 * Meldet ein Dateipaar, dessen Verarbeitung fehlschlug; danach liefert {@link #hasVerarbeitungFehler()} true.
	 */
	public void error(HenneDateiPaar dateiPaar, Exception e) {
		anzahlGemeldeterDateiPaare++;
		verarbeitungFehler = true;
		LOGGER.error("Fehler beim Verarbeiten des Dateipaars " + dateiPaar, e);
		schreibe(dateiPaar.getOriginalkontrolle() + "_Fehler.txt", "Fehler beim Verarbeiten des Dateipaars " + dateiPaar
				+ System.lineSeparator() + details(e));
	}

	/**
	 * Meldet einen Fehler der Anwendung in Fehler_Anwendung.txt; derselbe Fehler wird nur einmal gemeldet.
	 */
	public void error(Exception e) {
		// Compared by reference: the same exception instance reported again is written only once.
		// This applies, for example, after start has reported it and rethrown it.
		if (e == anwendungsfehler) {
			return;
		}
		anwendungsfehler = e;
		LOGGER.error("Fehler der Anwendung", e);
		schreibe(FEHLER_ANWENDUNG, details(e));
	}

	public boolean hasVerarbeitungFehler() {
		return verarbeitungFehler;
	}

	/**
	 * Schreibt eine Meldung, wenn bisher kein Dateipaar gemeldet wurde.
	 */
	public void writeNoFilesMessageIfNecessary() {
		// Only a count of zero is checked, so one failed Dateipaar also suppresses this message.
		if (anzahlGemeldeterDateiPaare == 0) {
			LOGGER.info("Kein gültiges Dateipaar im Eingangsverzeichnis.");
			schreibe(KEINE_DATEIEN, "Im Eingangsverzeichnis " + parameter.getEingangsverzeichnis()
					+ " wurde kein gültiges Dateipaar gefunden." + System.lineSeparator());
		}
	}

	private String details(Exception e) {
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		return text.toString();
	}

	private void schreibe(String dateiname, String text) {
		File verzeichnis = parameter.getMeldungsverzeichnis();
		// Without a Meldungsverzeichnis the file goes to the working directory.
		File datei = verzeichnis == null ? new File(dateiname) : new File(verzeichnis, dateiname);
		try {
			if (verzeichnis != null) {
				Files.createDirectories(verzeichnis.toPath());
			}
			Files.writeString(datei.toPath(), text, StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.error("Meldung konnte nicht geschrieben werden: " + datei.getAbsolutePath(), e);
		}
	}
}
