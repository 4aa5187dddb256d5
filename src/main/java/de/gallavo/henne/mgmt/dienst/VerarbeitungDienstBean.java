package de.gallavo.henne.mgmt.dienst;

import com.lowagie.text.DocumentException;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.configuration.Melder;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDateiPaar;
import de.gallavo.henne.mgmt.util.TimeAndMemory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Processes every valid input file pair in turn. All services are fetched once from the
 * DienstLocator when the bean is created.
 */
public class VerarbeitungDienstBean implements VerarbeitungDienst {
	/**
	 * One measuring instance is shared across all pairs and restarted for each one.
	 */
	private TimeAndMemory timeAndMemory = new TimeAndMemory();
	private AdisEinleseDienst adisEinleseDienst = DienstLocator.getAdisEinleseDienst();
	private final ErgebnisBerechnungDienst ergebnisBerechnungDienst = DienstLocator.getErgebnisBerechnungDienst();
	private final AdresseDienst adresseDienst = DienstLocator.getAdresseDienst();
	private final AusgabeAdisDienst ausgabeAdisDienst = DienstLocator.getAusgabeAdisDienst();
	private final AusgabeCsvDienst ausgabeCsvDienst =  DienstLocator.getAusgabeCsvDienst();
	private final AusgabePdfDienst ausgabePdfDienst = DienstLocator.getAusgabePdfDienst();
	private final NachkontrollErgebnisDienst nachkontrollErgebnisDienst = DienstLocator.getNachkontrollErgebnisDienst();
	private final GrenzwerteDienst grenzwerteDienst = DienstLocator.getGrenzwerteDienst();
	/**
	 * Verarbeitung der Eingangsdateien
	 * 
	 * Wirft eine {@link HenneException}, wenn mindestens ein Dateipaar nicht
	 * erfolgreich verarbeitet wurde.
	 * 
	 */
	@Override
	public void verarbeiteEingangsdateien() {
		final AnwendungKontext anwendungKontext = Anwendungskonfigurator.getAnwendungKontext();
		
		final List<HenneDateiPaar> gueltigeDateiPaare = ermittleGueltigeDateiPaare(anwendungKontext);
		
		for (HenneDateiPaar dateiPaar : gueltigeDateiPaare) {
			versucheEingangsdateiZuVerarbeiten(dateiPaar);
		}
		
		// Runs only after every pair has been tried, so a single failure does not stop the others
		// but still makes the whole run fail.
		meldeDateiPaarVerarbeitungsFehler();
		
		// Not reached when a processing error was thrown just before.
		anwendungKontext.getMelder().writeNoFilesMessageIfNecessary();
	}
	
	/**
	 * Ermittelt alle gültigen Dateipaare.
	 * 
	 * @param anwendungKontext
	 * @return {@link List} der gültigen {@link HenneDateiPaar}e
	 */
	private List<HenneDateiPaar> ermittleGueltigeDateiPaare(final AnwendungKontext anwendungKontext) {
		try {
			return adisEinleseDienst.ermittleGueltigeDateiPaare(anwendungKontext);
		} catch (final HenneException e) {
			anwendungKontext.getMelder().error(e);
			throw e;
		} catch (final Exception e) {
			final HenneException he = new HenneException("Fehler beim Ermitteln der gültigen Dateipaare.", e);
			anwendungKontext.getMelder().error(he);
			throw he;
		}
	}
	
	/**
	 * Versucht, eine Eingangsdatei zu Verarbeiten. Bei einem Fehler wird dieser
	 * zusammen mit dem Dateipaar an den {@link Melder} gemeldet.
	 * 
	 * @param dateiPaar
	 *            {@link HenneDateiPaar}
	 */
	private void versucheEingangsdateiZuVerarbeiten(final HenneDateiPaar dateiPaar) {
		final Melder melder = Anwendungskonfigurator.getAnwendungKontext().getMelder();
		try {
			// A failure in one pair is only reported here and does not stop the loop, so the
			// remaining pairs are still processed.
			final VerarbeitungKontext verarbeitungKontext = verarbeiteEingangsdatei(dateiPaar);
			melder.ok(dateiPaar, verarbeitungKontext);
		} catch (final HenneException e) {
			melder.error(dateiPaar, e);
		} catch (final Exception e) {
			final HenneException he = new HenneException("Unerwarteter Fehler beim Verarbeiten des Dateipaars.", e);
			melder.error(dateiPaar, he);
		}
	}
	
	/**
	 * Verarbeitet eine Eingangsdatei.
	 * 
	 * <p>Folgende Schritte werden durchgeführt:</p>
	 * <ol>
	 * <li>Grenzwerte prüfen</li>
	 * <li>Einlesen der Daten aus beiden Dateien in den {@link VerarbeitungKontext}</li>
	 * <li>Adresse laden und in den VerarbeitungKontext schreiben</li>
	 * <li>Berechnen der Nachkontrolleergebnisse</li>
	 * <li>ADIS-Ausgabe erzeugen</li>
	 * <li>CSV-Ausgabe erzeugen</li>
	 * <li>PDF-Ausgabe erzeugen und mit Seitenzählung ersetzen</li>
	 * <li>Ergebnis persistieren</li>
	 * <li>Dateipaar archivieren</li>
	 * </ol>
	 * 
	 * @param dateiPaar {@link HenneDateiPaar}
	 * 
	 * @return {@link VerarbeitungKontext}
	 */
	private VerarbeitungKontext verarbeiteEingangsdatei(final HenneDateiPaar dateiPaar) {
		// If an exception is thrown before stop, this run's measurement is never stopped.
		timeAndMemory.start();
		final AnwendungKontext anwendungKontext = Anwendungskonfigurator.getAnwendungKontext();
		VerarbeitungKontext verarbeitungKontext = new VerarbeitungKontext();
		
		// The steps run in a fixed order; each one reads what the previous one wrote into the
		// VerarbeitungKontext. The result is persisted and the pair archived only when all outputs
		// were written without an exception.
		grenzwerteDienst.pruefeGrenzwerte(anwendungKontext);
		adisEinleseDienst.ladeDateiPaarUndSchreibeInKontext(dateiPaar, verarbeitungKontext);
		adresseDienst.ladeAdresseUndSchreibeInKontext(verarbeitungKontext);
		ergebnisBerechnungDienst.berechneNachkontrollErgebnis(verarbeitungKontext);
		ausgabeAdisDienst.erzeugeUndPersistiere(verarbeitungKontext, anwendungKontext);
		ausgabeCsvDienst.schreibeCsv(verarbeitungKontext, anwendungKontext);
		ausgabePdfDienst.schreibe(verarbeitungKontext, anwendungKontext);
		
		// The PDF name is taken from the ADIS output file written just before, minus its last four
		// characters. For "ABC.txt" this gives "ABC" and the path "<Ausgangsverzeichnis>/ABC.pdf".
		// A name shorter than four characters makes substring throw.
		final String src = anwendungKontext.getParameter().getAusgangsverzeichnisPdf() + "/" + ausgabeAdisDienst.getAdisDatei().getName().substring(0, ausgabeAdisDienst.getAdisDatei().getName().length() - 4) + ".pdf";
		// replace acts on every ".pdf" in the path, not only the extension, so a directory name
		// holding ".pdf" is changed too.
		final String dest = src.replace(".pdf", "Seitengezaehlt.pdf");
		try {
			ausgabePdfDienst.manipulatePdf(src, dest);
			// The original file is deleted first and the paginated copy then takes its name, so
			// later steps and archiving see only the page-counted PDF under the expected name.
			Files.delete(FileUtils.getFile(src).toPath());
			Files.move(FileUtils.getFile(dest).toPath(), FileUtils.getFile(src).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException | DocumentException e) {
			throw new HenneException("Unerwarteter Fehler beim Erzeugen des PDFs.", e);
		}
		
		nachkontrollErgebnisDienst.persistiereErgebnis(verarbeitungKontext);
		adisEinleseDienst.archiviereDateiPaar(dateiPaar, anwendungKontext);
		
		timeAndMemory.stop("*** Zeit und Speicher für die Verarbeitung einer Eingangsdatei ***");
		
		return verarbeitungKontext;
	}
	
	/**
	 * Meldet Verarbeitungsfehler, wenn es Dateipaare gab, die nicht erfolgreich 
	 * verarbeitet werden konnten.
	 */
	private void meldeDateiPaarVerarbeitungsFehler() {
		final Melder melder = Anwendungskonfigurator.getAnwendungKontext().getMelder();
		
		// Relies on the Melder having collected every error reported by
		// versucheEingangsdateiZuVerarbeiten during this run.
		if (melder.hasVerarbeitungFehler()) {
			throw new HenneException("Beim Verarbeiten mindestens eines Henne-Datei-Paares trat ein Fehler auf.");
		}	
	}
}
