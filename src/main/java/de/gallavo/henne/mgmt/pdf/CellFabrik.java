package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

/**
 * Erzeugt die Zellen der Tabellen im PDF, alle in derselben Schrift.
 */
public final class CellFabrik {
	/**
	 * All table cells share this 8-point font; the letter uses its own 11-point fonts.
	 */
	private static final Font FONT = new Font(Font.HELVETICA, 8, Font.NORMAL);

	private CellFabrik() {
	}

	/**
	 * Eine linksbündige Zelle.
	 *
	 * @param border
	 *            Rahmen als Summe der Bits von com.lowagie.text.Rectangle (TOP 1, BOTTOM 2, LEFT 4, RIGHT 8)
	 */
	public static PdfPCell create(String text, int border) {
		return create(text, border, Element.ALIGN_LEFT);
	}

	/**
	 * @param alignment
	 *            horizontale Ausrichtung, Element.ALIGN_*
	 */
	public static PdfPCell create(String text, int border, int alignment) {
		// Every call makes a new cell, so colspan or fill set by a caller only affect that one
		// cell.
		PdfPCell cell = new PdfPCell(new Phrase(text, FONT));
		cell.setBorder(border);
		cell.setHorizontalAlignment(alignment);
		return cell;
	}
}
