/*
 * Builds the model N table from both controls' means and their relative deviation. It has one row
 * each for milk, fat and protein, plus a row with the milking intervals of both controls. The
 * means and the deviations are read through the same getter references, so the three component
 * rows share one addZeile.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.RelativeAbweichungDto;

import java.util.function.Function;

/**
 * Bewertungsmodell N: die Mittelwerte beider Kontrollen, ihre relative Abweichung in Prozent der
 * Routinekontrolle und die Zwischenmelkzeiten beider Kontrollen.
 */
public class NachkontrollbewertungNDSTabelle {
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;

	public NachkontrollbewertungNDSTabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public Element create() {
		// The four relative widths match the four header cells and the four cells of each row.
		table = PdfPTableWrapper.createMitUeberschrift("Nachkontrollbewertung NDS: relative Abweichung (Modell N)",
				2.2f, 1.6f, 1.6f, 1.6f);
		for (String ueberschrift : new String[] { "", "Routinekontrolle", "Nachkontrolle", "Abweichung (%)" })
			table.addCell(ueberschrift, Rectangle.BOX, Element.ALIGN_CENTER);
		addZeile("Milch (kg)", "%.1f", ProbenahmeDatenDto::getMilchKg);
		addZeile("Fett (%)", "%.2f", ProbenahmeDatenDto::getFettProzent);
		addZeile("Eiweiß (%)", "%.2f", ProbenahmeDatenDto::getEiweissProzent);
		RelativeAbweichungDto abweichung = kontext.getRelativeAbweichung();
		table.addCell("Zwischenmelkzeit (min)", Rectangle.BOX);
		// The intervals are whole minutes printed with "%d"; a null interval gives an empty cell.
		addZahl(abweichung.getZmzAbendsOrig(), "%d");
		addZahl(abweichung.getZmzAbendsNachk(), "%d");
		// The deviation column has no interval value, so an empty framed cell completes the row's
		// four columns.
		table.addCell(Rectangle.BOX);
		return table.getTable();
	}

	private void addZeile(String merkmal, String muster, Function<ProbenahmeDatenDto, Double> wert) {
		table.addCell(merkmal, Rectangle.BOX);
		addZahl(wert.apply(kontext.getMittelwertOriginalkontrolle()), muster);
		addZahl(wert.apply(kontext.getMittelwertNachkontrolle()), muster);
		// RelativeAbweichungDto is read through a ProbenahmeDatenDto getter, so it is assignable
		// to that type. Its values are printed with a sign, e.g. "+2,15".
		addZahl(wert.apply(kontext.getRelativeAbweichung()), "%+.2f");
	}

	/**
	 * The Number parameter lets both the Double means and the Integer intervals go through the
	 * same formatting.
	 */
	private void addZahl(Number wert, String muster) {
		table.addCell(TierTabelleHelfer.formatiere(wert, muster), Rectangle.BOX, Element.ALIGN_RIGHT);
	}
}
