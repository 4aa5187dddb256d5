package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;
import de.gallavo.henne.mgmt.entity.Adresse;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Gemeinsames der Tabellen mit einer Zeile je Tier: die zwei Tierspalten StallNr./Name und Ohrnummer vor den
 * Wertespalten der Kontrollen.
 */
public class TierTabelleHelfer {
	private static final float BREITE_TIERSPALTE = 2.5f;
	private static final float BREITE_WERTESPALTE = 1f;

	/**
	 * Die zwei Tierspalten sind breiter als die übrigen Wertespalten.
	 */
	protected void setWidths(PdfPTable table, int columns) throws DocumentException {
		// Example: 18 columns give 2.5, 2.5 and sixteen times 1. The widths are relative, and
		// their count must equal the table's column count.
		float[] widths = new float[columns];
		for (int i = 0; i < columns; i++)
			widths[i] = i < 2 ? BREITE_TIERSPALTE : BREITE_WERTESPALTE;
		table.setWidths(widths);
	}

	/**
	 * @return die Kurzbezeichnung des Betriebs, leer wenn keine vorliegt
	 */
	public static String getName(BetriebsstaetteDto dto) {
		return dto.getKurzbez() == null ? "" : dto.getKurzbez();
	}

	/**
	 * @return PLZ und Ort aus der Adresse des Betriebs, z.B. "12345 Kuhdorf"
	 */
	public static String getOrt(VerarbeitungKontext kontext) {
		Adresse adresse = kontext.getAdresse();
		if (adresse == null)
			return "";
		// The trim removes the space when postcode or town is missing; both missing give an empty
		// text.
		return ((adresse.getPlz() == null ? "" : adresse.getPlz()) + " " + (adresse.getOrt() == null ? "" : adresse.getOrt())).trim();
	}

	/**
	 * Eine Zahl mit fester Anzahl Nachkommastellen im deutschen Format, z.B. formatiere(1.5, "%+.2f") = "+1,50";
	 * null ergibt einen leeren Text.
	 */
	static String formatiere(Number wert, String muster) {
		// Locale.GERMANY gives a decimal comma. The pattern must fit the number type: "%d" for
		// integers, "%f" variants for floating values.
		return wert == null ? "" : String.format(Locale.GERMANY, muster, wert);
	}

	/**
	 * Sortiert nach Stallnummer (ohne Stallnummer zuletzt), dann nach LOM. Es zählt die Originalkontrolle, fehlt sie,
	 * die Nachkontrolle.
	 */
	protected void sortTiere(List<TierDto> tiere) {
		// At least one control per animal must be present, or the comparator fails on null.
		// List.sort is stable, so equal keys keep their previous order.
		tiere.sort(Comparator.comparing(TierTabelleHelfer::probe,
				Comparator.comparing(ProbenahmeDto::getStallnummer, Comparator.nullsLast(Comparator.naturalOrder()))
						.thenComparing(ProbenahmeDto::getLom, Comparator.nullsLast(Comparator.naturalOrder()))));
	}

	private static ProbenahmeDto probe(TierDto tier) {
		return tier.getOriginalkontrolle() != null ? tier.getOriginalkontrolle() : tier.getNachkontrolle();
	}

	/**
	 * Schreibt die zwei Tierspalten einer Zeile: links umrandet StallNr./Name, rechts umrandet die Ohrnummer.
	 */
	protected void addPreColumnsWerte(PdfPTableWrapper table, TierDto tier, String lom, String nrName) {
		// Left and right borders frame the two animal columns as one block on every row.
		table.addCell(nrName, Rectangle.LEFT, Element.ALIGN_LEFT);
		table.addCell(lom, Rectangle.RIGHT, Element.ALIGN_LEFT);
	}
}
