/*
 * Builds a three-column table that sets the farm's own mean differences beside the averaged mean
 * differences of the other farms. The other farms' figures and their count come from the
 * VergleichswerteDto set by ErmittleVergleichswerteKommando, so that command has to have run
 * before create. There is one row each for milk, fat and protein.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;

import java.util.function.Function;

/**
 * Die Mittelwertdifferenzen des Betriebs neben dem Mittel der Mittelwertdifferenzen der Vergleichsbetriebe.
 */
public class VergleichsTabelle {
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;

	public VergleichsTabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public Element create() {
		table = PdfPTableWrapper.createMitUeberschrift("Vergleich mit anderen Betrieben", 2.2f, 2f, 2f);
		table.addCell("Mittelwertdifferenz (N - O)", Rectangle.BOX);
		table.addCell("Ihr Betrieb", Rectangle.BOX, Element.ALIGN_CENTER);
		// The count in the heading is the number of distinct other farms found by the query.
		table.addCell("Vergleichsbetriebe (n = " + kontext.getVergleichswerteDto().getAnzahlBetriebe() + ")",
				Rectangle.BOX, Element.ALIGN_CENTER);
		addZeile("Milch (kg)", ProbenahmeDatenDto::getMilchKg);
		addZeile("Fett (%)", ProbenahmeDatenDto::getFettProzent);
		addZeile("Eiweiß (%)", ProbenahmeDatenDto::getEiweissProzent);
		return table.getTable();
	}

	private void addZeile(String merkmal, Function<ProbenahmeDatenDto, Double> wert) {
		table.addCell(merkmal, Rectangle.BOX);
		// Both columns use a signed format, so the two values line up as "+0,12" beside "-0,05".
		table.addCell(TierTabelleHelfer.formatiere(wert.apply(kontext.getMittelwertDifferenz()), "%+.2f"),
				Rectangle.BOX, Element.ALIGN_RIGHT);
		// When no other farm has results, the averages are null and this cell stays empty.
		table.addCell(TierTabelleHelfer.formatiere(wert.apply(kontext.getVergleichswerteDto().getMittelwertDifferenz()),
				"%+.2f"), Rectangle.BOX, Element.ALIGN_RIGHT);
	}
}
