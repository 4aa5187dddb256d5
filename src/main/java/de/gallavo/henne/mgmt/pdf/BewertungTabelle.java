/*
 * Builds the model A table from the per-component means of the common animals. The table has a
 * grey title, a header row with both control dates, and one row each for milk, fat and protein. A
 * row shows both means, their difference, the standard deviation of the differences, the limit
 * from the application parameters and whether the difference stays within it. Every number is read
 * from the context by a getter reference, so all three rows share one addZeile.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.configuration.Anwendungsparameter;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.kommando.BewerteNachkontrolleKommando;

import java.util.function.Function;

/**
 * Bewertungsmodell A: die Mittelwerte beider Kontrollen über die gemeinsamen Tiere, ihre Differenz mit
 * Standardabweichung und ob die Differenz innerhalb des Grenzwerts liegt; je eine Zeile für Milch, Fett und Eiweiß.
 */
public class BewertungTabelle {
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;

	public BewertungTabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public Element create() {
		// The seven relative widths must match the seven header cells below and the seven cells
		// each addZeile writes.
		table = PdfPTableWrapper.createMitUeberschrift("Mittelwerte der " + kontext.getGemeinsameTiere().size()
				+ " gemeinsamen Tiere (Modell A)", 2.2f, 1.6f, 1.6f, 1.6f, 1.6f, 1.2f, 1.2f);
		for (String ueberschrift : new String[] { "",
				"Routinekontrolle " + kontext.getEingangDatenDto().getOriginalkontrolle().getPruefDatum().formatiere("dd.MM.yyyy"),
				"Nachkontrolle " + kontext.getEingangDatenDto().getNachkontrolle().getPruefDatum().formatiere("dd.MM.yyyy"),
				"Differenz (N - O)", "Standard-\nabweichung", "Grenzwert", "innerhalb" })
			table.addCell(ueberschrift, Rectangle.BOX, Element.ALIGN_CENTER);
		// The limits come from the global application parameters, not from the context.
		Anwendungsparameter parameter = Anwendungskonfigurator.getAnwendungKontext().getParameter();
		addZeile("Milch (kg)", "%.1f", ProbenahmeDatenDto::getMilchKg, parameter.getGrenzwertMilchKg());
		addZeile("Fett (%)", "%.2f", ProbenahmeDatenDto::getFettProzent, parameter.getGrenzwertFettProzent());
		addZeile("Eiweiß (%)", "%.2f", ProbenahmeDatenDto::getEiweissProzent, parameter.getGrenzwertEiweissProzent());
		return table.getTable();
	}

	/**
	 * The same getter is applied to four different dtos in the context, picking one component from
	 * each.
	 */
	private void addZeile(String merkmal, String muster, Function<ProbenahmeDatenDto, Double> wert, Double grenzwert) {
		Double differenz = wert.apply(kontext.getMittelwertDifferenz());
		table.addCell(merkmal, Rectangle.BOX);
		addZahl(wert.apply(kontext.getMittelwertOriginalkontrolle()), muster);
		addZahl(wert.apply(kontext.getMittelwertNachkontrolle()), muster);
		// The difference always carries a sign, so -0.347 prints as "-0,35" in the German locale.
		addZahl(differenz, "%+.2f");
		addZahl(wert.apply(kontext.getStandardabweichungDifferenz()), "%.2f");
		addZahl(grenzwert, "%.2f");
		// The verdict uses the same istUeberGrenzwert test as the model B count. It prints "ja"
		// when the difference is within the limit and "nein" when it is over.
		table.addCell(BewerteNachkontrolleKommando.istUeberGrenzwert(differenz, grenzwert) ? "nein" : "ja", Rectangle.BOX, Element.ALIGN_CENTER);
	}

	/**
	 * A null value from any dto gives an empty right-aligned cell.
	 */
	private void addZahl(Double wert, String muster) {
		table.addCell(TierTabelleHelfer.formatiere(wert, muster), Rectangle.BOX, Element.ALIGN_RIGHT);
	}
}
