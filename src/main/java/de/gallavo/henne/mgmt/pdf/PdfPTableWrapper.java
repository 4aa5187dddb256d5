package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Fügt einer PdfPTable Zellen aus der {@link CellFabrik} hinzu.
 */
public class PdfPTableWrapper {
	private final PdfPTable table;

	public PdfPTableWrapper(PdfPTable table) {
		this.table = table;
	}

	/**
	 * Eine Tabelle über die ganze Breite, die nicht über einen Seitenumbruch geteilt wird, mit einer grau
	 * hinterlegten Überschrift über alle Spalten.
	 *
	 * @param widths
	 *            relative Breiten der Spalten
	 */
	public static PdfPTableWrapper createMitUeberschrift(String ueberschrift, float... widths) {
		// The number of widths is the column count. Callers must add cells in whole rows of that
		// size.
		PdfPTable pdfPTable = new PdfPTable(widths);
		pdfPTable.setWidthPercentage(100f);
		pdfPTable.setSpacingBefore(12);
		pdfPTable.setSpacingAfter(12);
		pdfPTable.setKeepTogether(true);
		PdfPCell cell = CellFabrik.create(ueberschrift, Rectangle.BOX);
		// The heading spans every column, so it fills the first row alone. A gray fill of 0.9 is
		// light gray, where 1 would be white.
		cell.setColspan(widths.length);
		cell.setGrayFill(0.9f);
		pdfPTable.addCell(cell);
		return new PdfPTableWrapper(pdfPTable);
	}

	public void addCell(PdfPCell cell) {
		table.addCell(cell);
	}

	public void addCell(String text, int border) {
		table.addCell(CellFabrik.create(text, border));
	}

	public void addCell(String text, int border, int alignment) {
		table.addCell(CellFabrik.create(text, border, alignment));
	}

	/**
	 * Eine leere Zelle, die nur ihren Rahmen zeichnet.
	 */
	public void addCell(int border) {
		table.addCell(CellFabrik.create("", border));
	}

	public PdfPTable getTable() {
		return table;
	}
}
