/*
 * Builds the multi-page table with one row per common animal. It shows the farm line, both
 * controls' values with optional evening and morning milk, and the per-animal differences. create
 * runs a fixed order: it sizes the table from the optional milk columns, adds three header rows
 * and an empty border row, declares them as repeated headers with the border row also serving as
 * the footer, and then writes the animal rows. The column count computed in createTable has to
 * match the cells each header and data row adds, or iText shifts cells into the wrong columns.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

/**
 * Eine Zeile je gemeinsamem Tier: die Werte der Routine- und der Nachkontrolle und ihre Differenz. Aufgebaut wie
 * {@link NichtBewerteteTiereTabelle}.
 */
public class EinzeltierVergleichTabelle extends TierTabelleHelfer {
	/**
	 * Spalten je Kontrollblock ohne die Milchmengen abends und morgens: M-kg ges., F-%, E-%, ZZ.
	 */
	private static final int SPALTEN_KONTROLLE = 4;
	/**
	 * Spalten des Differenzblocks: M-kg, M rel.-%, F-%, E-%.
	 */
	private static final int SPALTEN_DIFFERENZ = 4;
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;
	private int spaltenKontrolle;

	public EinzeltierVergleichTabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public PdfPTable create() throws DocumentException {
		// The four heading rows have to be added before setHeaderRows(4), because that call marks
		// the first four rows already in the table.
		createTable();
		addHeaderzeile1();
		addHeaderzeile2();
		addHeaderzeile3();
		addBorderBottom();
		// Wie bei den nicht bewerteten Tieren: die vierte Kopfzeile (Rahmenzeile) ist zugleich die Fußzeile.
		table.getTable().setHeaderRows(4);
		table.getTable().setFooterRows(1);
		addTierWerte();
		return table.getTable();
	}

	/**
	 * 14 Spalten = 2 Tierspalten + 2 Kontrollblöcke zu 4 + Differenzblock zu 4; die Milchmengen abends und morgens
	 * geben je Kontrollblock eine Spalte mehr (16 oder 18).
	 */
	private void createTable() throws DocumentException {
		// With both evening and morning milk present, the block has 4 + 1 + 1 = 6 columns, and the
		// table has 2 + 2·6 + 4 = 18.
		spaltenKontrolle = SPALTEN_KONTROLLE + (kontext.hasMilchAbends() ? 1 : 0) + (kontext.hasMilchMorgens() ? 1 : 0);
		int numberOfColumns = 2 + 2 * spaltenKontrolle + SPALTEN_DIFFERENZ;
		final PdfPTable pdfPTable = new PdfPTable(numberOfColumns);
		pdfPTable.setWidthPercentage(100f);
		setWidths(pdfPTable, numberOfColumns);
		table = new PdfPTableWrapper(pdfPTable);
	}

	private void addHeaderzeile1() {
		BetriebsstaetteDto original = kontext.getEingangDatenDto().getOriginalkontrolle();
		PdfPCell cell = CellFabrik.create("Betrieb: " + original.getLdwuSchluesselMitStaette() + ", "
				+ TierTabelleHelfer.getName(original) + ", " + TierTabelleHelfer.getOrt(kontext), 13);
		// Border 13 is TOP + LEFT + RIGHT (1 + 4 + 8), and the cell spans every column.
		cell.setColspan(table.getTable().getNumberOfColumns());
		table.addCell(cell);
	}

	/**
	 * Je Kontrollblock die Überschrift mit Prüfdatum und rechts die Zwischenmelkzeit; dann der Differenzblock.
	 */
	private void addHeaderzeile2() {
		// Border 5 is TOP + LEFT and 9 is TOP + RIGHT, so the two animal columns form one framed
		// area.
		table.addCell("StallNr./Name", 5);
		table.addCell("Ohrnummer", 9);
		addKontrollUeberschrift("Routinekontrolle - ", kontext.getEingangDatenDto().getOriginalkontrolle(),
				kontext.getRelativeAbweichung().getZmzAbendsOrig());
		addKontrollUeberschrift("Nachkontrolle - ", kontext.getEingangDatenDto().getNachkontrolle(),
				kontext.getRelativeAbweichung().getZmzAbendsNachk());
		// The centred title spans the four difference columns.
		PdfPCell cell = CellFabrik.create("Differenz (N - O)", 9, Element.ALIGN_CENTER);
		cell.setColspan(SPALTEN_DIFFERENZ);
		table.addCell(cell);
	}

	private void addKontrollUeberschrift(String titel, BetriebsstaetteDto kontrolle, Integer zwischenmelkzeit) {
		PdfPCell cell = CellFabrik.create(titel + kontrolle.getPruefDatum().formatiere("dd.MM.yy"), Rectangle.TOP);
		// The title spans all but one column of the block, so together with the interval cell the
		// block's width is filled exactly.
		cell.setColspan(spaltenKontrolle - 1);
		table.addCell(cell);
		// A missing interval leaves an empty cell, which still takes up the column.
		table.addCell(zwischenmelkzeit != null ? zwischenmelkzeit + " min" : "", 9, Element.ALIGN_RIGHT);
	}

	private void addHeaderzeile3() {
		// Border 6 is BOTTOM + LEFT and 10 is BOTTOM + RIGHT, closing the two animal columns.
		table.addCell("(n = " + kontext.getGemeinsameTiere().size() + ")", 6);
		table.addCell("", 10);
		addHeaderzeile3BlockKontrolle();
		addHeaderzeile3BlockKontrolle();
		table.addCell("M-kg", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("M rel.-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("F-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		// The last column gets BOTTOM + RIGHT so the table's right edge is framed.
		table.addCell("E-%", 10, Element.ALIGN_RIGHT);
	}

	/**
	 * Dieselben Spalten in derselben Reihenfolge wie addKontrollWerte.
	 */
	private void addHeaderzeile3BlockKontrolle() {
		table.addCell("M-kg ges.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		if (kontext.hasMilchAbends())
			table.addCell("M-kg abe.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		if (kontext.hasMilchMorgens())
			table.addCell("M-kg mo.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("F-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("E-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		// ZZ closes each block with BOTTOM + RIGHT (10), drawing the divider line between blocks.
		table.addCell("ZZ", 10, Element.ALIGN_RIGHT);
	}

	/**
	 * Eine Zeile leerer Zellen mit unterem Rahmen; die rechte Zelle jedes Blocks auch mit rechtem Rahmen.
	 */
	private void addBorderBottom() {
		// Each block writes block − 1 bottom cells and then one bottom-right cell; with 4 columns
		// that is 3 + 1.
		table.addCell(6);
		table.addCell(10);
		for (int block : new int[] { spaltenKontrolle, spaltenKontrolle, SPALTEN_DIFFERENZ }) {
			for (int i = 1; i < block; i++)
				table.addCell(Rectangle.BOTTOM);
			table.addCell(10);
		}
	}

	private void addTierWerte() {
		// The sort works in place on the context's list, so later readers of getGemeinsameTiere
		// see the sorted order as well.
		sortTiere(kontext.getGemeinsameTiere());
		for (TierDto tierDto : kontext.getGemeinsameTiere()) {
			ProbenahmeDto original = tierDto.getOriginalkontrolle();
			// A stall number without a name gives "12 " and trim makes it "12"; with neither
			// present the cell is empty.
			String nrName = ((original.getStallnummer() == null ? "" : original.getStallnummer() + " ")
					+ (original.getName() == null ? "" : original.getName())).trim();
			// The ear number shown is the routine control's alpha LOM.
			addPreColumnsWerte(table, tierDto, original.getAlphaLom(), nrName);
			addKontrollWerte(original);
			addKontrollWerte(tierDto.getNachkontrolle());
			ProbenahmeDatenDto differenz = tierDto.getDifferenz();
			// Only the last difference column draws a right border, matching the header's right
			// edge.
			addZahl(differenz.getMilchKg(), "%+.1f", Rectangle.NO_BORDER);
			addZahl(differenz.getMilchProzent(), "%+.1f", Rectangle.NO_BORDER);
			addZahl(differenz.getFettProzent(), "%+.2f", Rectangle.NO_BORDER);
			addZahl(differenz.getEiweissProzent(), "%+.2f", PdfPCell.RIGHT);
		}
	}

	/**
	 * The cells must follow the same order and optional columns as addHeaderzeile3BlockKontrolle,
	 * or values land under the wrong heading.
	 */
	private void addKontrollWerte(ProbenahmeDto kontrolle) {
		addZahl(kontrolle.getMilchKg(), "%.1f", Rectangle.NO_BORDER);
		if (kontext.hasMilchAbends())
			addZahl(kontrolle.getMilchmengeAbends(), "%.1f", Rectangle.NO_BORDER);
		if (kontext.hasMilchMorgens())
			addZahl(kontrolle.getMilchmengeMorgens(), "%.1f", Rectangle.NO_BORDER);
		addZahl(kontrolle.getFettProzent(), "%.2f", Rectangle.NO_BORDER);
		addZahl(kontrolle.getEiweissProzent(), "%.2f", Rectangle.NO_BORDER);
		// The cell count is printed as a whole number, and the right border closes the block.
		addZahl(kontrolle.getZellzahl(), "%d", PdfPCell.RIGHT);
	}

	private void addZahl(Number wert, String muster, int border) {
		table.addCell(TierTabelleHelfer.formatiere(wert, muster), border, Element.ALIGN_RIGHT);
	}
}
