/*
 * Builds the model B table, which counts for each component how many common animals have a
 * difference over the limit. The table has a grey title with the animal count, a header row, and
 * one row each for milk, fat and protein. A row shows the limit, the count of animals over it, and
 * that count as a percentage of all common animals. The limits come from the application
 * parameters, and the test is BewerteNachkontrolleKommando.istUeberGrenzwert, the same one model A
 * uses.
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
 * Bewertungsmodell B: je Komponente Anzahl und Anteil der gemeinsamen Tiere, deren Differenz dem Betrag nach über
 * dem Grenzwert liegt.
 */
public class NachkontrollbewertungBRATabelle {
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;

	public NachkontrollbewertungBRATabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public Element create() {
		table = PdfPTableWrapper.createMitUeberschrift("Nachkontrollbewertung BRA: Tiere über dem Grenzwert (Modell B, n = "
				+ kontext.getGemeinsameTiere().size() + " gemeinsame Tiere)", 2.2f, 1.6f, 1.6f, 1.6f);
		for (String ueberschrift : new String[] { "", "Grenzwert", "Anzahl Tiere", "Anteil (%)" })
			table.addCell(ueberschrift, Rectangle.BOX, Element.ALIGN_CENTER);
		Anwendungsparameter parameter = Anwendungskonfigurator.getAnwendungKontext().getParameter();
		addZeile("Milch (kg)", ProbenahmeDatenDto::getMilchKg, parameter.getGrenzwertMilchKg());
		addZeile("Fett (%)", ProbenahmeDatenDto::getFettProzent, parameter.getGrenzwertFettProzent());
		addZeile("Eiweiß (%)", ProbenahmeDatenDto::getEiweissProzent, parameter.getGrenzwertEiweissProzent());
		return table.getTable();
	}

	private void addZeile(String merkmal, Function<ProbenahmeDatenDto, Double> differenz, Double grenzwert) {
		// The getter picks the component from each animal's own difference dto, so the count is
		// per animal, not per mean.
		long anzahl = kontext.getGemeinsameTiere().stream()
				.filter(tier -> BewerteNachkontrolleKommando.istUeberGrenzwert(differenz.apply(tier.getDifferenz()), grenzwert)).count();
		table.addCell(merkmal, Rectangle.BOX);
		table.addCell(TierTabelleHelfer.formatiere(grenzwert, "%.2f"), Rectangle.BOX, Element.ALIGN_RIGHT);
		table.addCell(String.valueOf(anzahl), Rectangle.BOX, Element.ALIGN_RIGHT);
		// The share is 100 · count / number of animals in double arithmetic; 3 of 40 gives 7.5,
		// printed "7,5". An empty list gives NaN instead of an exception.
		table.addCell(TierTabelleHelfer.formatiere(100.0 * anzahl / kontext.getGemeinsameTiere().size(), "%.1f"),
				Rectangle.BOX, Element.ALIGN_RIGHT);
	}
}
