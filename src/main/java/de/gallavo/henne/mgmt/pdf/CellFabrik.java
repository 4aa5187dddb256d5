package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.pdf.PdfPCell;

public final class CellFabrik {
	public static PdfPCell create(String text, int border) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public static PdfPCell create(String text, int border, int alignment) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
