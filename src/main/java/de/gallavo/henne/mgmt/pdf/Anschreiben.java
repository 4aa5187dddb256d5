/*
 * Builds the cover letter at the top of the PDF as a one-column table without borders, one cell
 * per block of text. The blocks are the address, today's date, a bold subject with both control
 * dates and the farm key, the salutation, a paragraph naming the number of common animals, and the
 * closing. Each block's bottom padding sets the gap to the next one. All data is read from the
 * VerarbeitungKontext passed in.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.entity.Adresse;
import de.gallavo.henne.mgmt.util.TagesDatumFabrik;

/**
 * Das Anschreiben an den Betrieb: Adresse, Datum, Betreff mit den Prüfdaten beider Kontrollen und ein kurzer Text
 * mit der Anzahl der verglichenen Tiere. Als rahmenlose Tabelle, damit das Datum rechtsbündig stehen kann.
 */
public class Anschreiben {
	private static final String DATUMSFORMAT = "dd.MM.yyyy";
	private static final Font FONT = new Font(Font.HELVETICA, 11, Font.NORMAL);
	private static final Font FONT_BETREFF = new Font(Font.HELVETICA, 11, Font.BOLD);
	private VerarbeitungKontext kontext;
	private PdfPTable table;

	public Anschreiben(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public Element create() {
		// create builds a new table on every call, and addZeile writes into that table, so
		// addZeile only works after this assignment.
		table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		BetriebsstaetteDto original = kontext.getEingangDatenDto().getOriginalkontrolle();
		BetriebsstaetteDto nachkontrolle = kontext.getEingangDatenDto().getNachkontrolle();
		Adresse adresse = kontext.getAdresse();

		// Name, street and postcode with town go on separate lines of one cell, and the 48 pt
		// padding below leaves room before the date.
		addZeile(adresse.getName() + "\n" + adresse.getStrasse() + "\n" + TierTabelleHelfer.getOrt(kontext), FONT,
				Element.ALIGN_LEFT, 48);
		// The date is taken when the PDF is built, not from the control data, and it is
		// right-aligned in the full-width cell.
		addZeile(TagesDatumFabrik.jetzt().formatiere(DATUMSFORMAT), FONT, Element.ALIGN_RIGHT, 24);
		// The subject uses the bold font and names both dates plus the farm key of the routine
		// control.
		addZeile("Nachkontrolle vom " + nachkontrolle.getPruefDatum().formatiere(DATUMSFORMAT)
				+ " zur Routinekontrolle vom " + original.getPruefDatum().formatiere(DATUMSFORMAT) + "\nBetrieb: "
				+ original.getLdwuSchluesselMitStaette(), FONT_BETREFF, Element.ALIGN_LEFT, 24);
		addZeile("Sehr geehrte Damen und Herren,", FONT, Element.ALIGN_LEFT, 12);
		// The number of animals is the size of the common-animal list, the same list the
		// comparison tables count.
		addZeile("in Ihrem Betrieb wurde am " + nachkontrolle.getPruefDatum().formatiere(DATUMSFORMAT)
				+ " eine Nachkontrolle zur Routinekontrolle vom " + original.getPruefDatum().formatiere(DATUMSFORMAT)
				+ " durchgeführt. Verglichen wurden die Ergebnisse der " + kontext.getGemeinsameTiere().size()
				+ " Tiere, die in beiden Kontrollen bewertet werden konnten. Die Bewertung der Nachkontrolle und den "
				+ "Vergleich der einzelnen Tiere finden Sie auf den folgenden Seiten.", FONT, Element.ALIGN_JUSTIFIED, 24);
		// The last block has no padding, because nothing follows inside the table.
		addZeile("Mit freundlichen Grüßen", FONT, Element.ALIGN_LEFT, 0);
		return table;
	}

	/**
	 * abstandDanach becomes the cell's bottom padding, which acts as the vertical space after the
	 * text.
	 */
	private void addZeile(String text, Font font, int alignment, float abstandDanach) {
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setHorizontalAlignment(alignment);
		cell.setPaddingBottom(abstandDanach);
		table.addCell(cell);
	}
}
