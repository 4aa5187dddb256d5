package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

public class PdfPTableWrapper {
	public PdfPTableWrapper(PdfPTable table) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public void addCell(PdfPCell cell) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public void addCell(String text, int border) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public void addCell(String text, int border, int alignment) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public void addCell(int border) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public PdfPTable getTable() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
