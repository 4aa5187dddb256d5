package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.TierDto;

import java.util.List;

public class TierTabelleHelfer {
	protected void setWidths(PdfPTable table, int columns) throws DocumentException {
		throw new UnsupportedOperationException("SKELETON");
	}
	public static String getName(BetriebsstaetteDto dto) {
		throw new UnsupportedOperationException("SKELETON");
	}
	public static String getOrt(VerarbeitungKontext kontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
	protected void sortTiere(List<TierDto> tiere) {
		throw new UnsupportedOperationException("SKELETON");
	}
	protected void addPreColumnsWerte(PdfPTableWrapper table, TierDto tier, String lom, String nrName) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
