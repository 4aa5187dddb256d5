package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

public class NichtBewerteteTiereTabelle extends TierTabelleHelfer {
	private static final String LEER_11 = "           ";
	private VerarbeitungKontext kontext;
	private PdfPTableWrapper table;

	public NichtBewerteteTiereTabelle(VerarbeitungKontext kontext) {
		this.kontext = kontext;
	}

	public PdfPTable create() throws DocumentException {
		createTable();
		addHeaderzeile1();
		addHeaderzeile2();
		addHeaderzeile3();
		addBorderBottom();
		// The first four rows (three heading rows plus the border row) repeat on every page. With
		// one footer row, iText takes the last of them, the border row, and also repeats it at the
		// bottom of each page. That border row must therefore stay the fourth row added.
		table.getTable().setHeaderRows(4);
		table.getTable().setFooterRows(1);
		addTierWerte();
		return table.getTable();
	}

	private void createTable() throws DocumentException {
		// 14 columns = 2 animal columns + 2 blocks of 6 (M-kg, F, E, ZZ, LMU, PRKZ). Each evening
		// or morning milk column adds one column per block, so both give 18 and one gives 16.
		int numberOfColumns = 14;

		if(kontext.hasMilchAbends() && kontext.hasMilchMorgens())
			numberOfColumns +=4;
		else if(kontext.hasMilchAbends() )
			numberOfColumns +=2;
		else if(kontext.hasMilchMorgens() )
			numberOfColumns +=2;
		
		final PdfPTable pdfPTable = new PdfPTable(numberOfColumns);
		pdfPTable.setWidthPercentage(100f);
		setWidths(pdfPTable,numberOfColumns);
		table = new PdfPTableWrapper(pdfPTable);
	}
	/**
	 * Spans the whole row with the farm key, name and place.
	 */
	private void addHeaderzeile1() {
		PdfPCell cell = CellFabrik
				.create(
						"Betrieb: "
								+ kontext.getEingangDatenDto().getOriginalkontrolle().getLdwuSchluesselMitStaette()
								+ ", "
								+ TierTabelleHelfer.getName(kontext.getEingangDatenDto().getOriginalkontrolle())
								+ ", "
								+ TierTabelleHelfer.getOrt(kontext),
						13);
		cell.setColspan(24);
		table.addCell(cell);
	}

	/**
	 * Per block, the date cell plus the method and time cells must fill the block width. That is
	 * 4+1+1 = 6 columns, with 1 more for each milk-time column.
	 */
	private void addHeaderzeile2() {
		PdfPCell cell = CellFabrik.create("StallNr./Name", 5);
		table.addCell(cell);
		cell = CellFabrik.create("Ohrnummer", 9);
		table.addCell(cell);
		// Spans 4, 5 or 6 columns, growing with the number of milk-time columns shown.
		cell= CellFabrik.create("Routinekontrolle - "+ kontext.getEingangDatenDto().getOriginalkontrolle().getPruefDatum().formatiere("dd.MM.yy"), 
				 Rectangle.TOP);
		if(kontext.hasMilchAbends() && kontext.hasMilchMorgens())
			cell.setColspan(6);
		else if(kontext.hasMilchAbends() )
			cell.setColspan(5);
		else if(kontext.hasMilchMorgens() )
			cell.setColspan(5);
		else
			cell.setColspan(4);

		table.addCell(cell);
		cell = CellFabrik.create(kontext.getEingangDatenDto().getOriginalkontrolle().getPruefmethode()
				+ kontext.getEingangDatenDto().getOriginalkontrolle().getPruefschema()
				+ kontext.getEingangDatenDto().getOriginalkontrolle().getPruefintervall()
				+ kontext.getEingangDatenDto().getOriginalkontrolle().getMelkfrequenz()
				+ " "
				+ (kontext.getEingangDatenDto().getOriginalkontrolle().getPersonalnummerKA() != null ? "KA "
						+ kontext
								.getEingangDatenDto().getOriginalkontrolle().getPersonalnummerKA() : ""), Rectangle.TOP);
		table.addCell(cell);
		// Left empty when no evening time is known, so the row still has the right cell count.
		cell = CellFabrik.create(
				kontext.getRelativeAbweichung().getZmzAbendsOrig() != null ? kontext.getRelativeAbweichung()
						.getZmzAbendsOrig()
						+ " min" : "", 9, Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		cell= CellFabrik.create("Nachkontrolle - "+ kontext.getEingangDatenDto().getNachkontrolle().getPruefDatum().formatiere("dd.MM.yy"),
				Rectangle.TOP);
		if(kontext.hasMilchAbends() && kontext.hasMilchMorgens())
			cell.setColspan(6);
		else if(kontext.hasMilchAbends() )
			cell.setColspan(5);
		else if(kontext.hasMilchMorgens() )
			cell.setColspan(5);
		else
			cell.setColspan(4);

		table.addCell(cell);
		cell = CellFabrik.create(kontext.getEingangDatenDto().getNachkontrolle().getPruefmethode()
				+ kontext.getEingangDatenDto().getNachkontrolle().getPruefschema()
				+ kontext.getEingangDatenDto().getNachkontrolle().getPruefintervall()
				+ kontext.getEingangDatenDto().getNachkontrolle().getMelkfrequenz()
				+ " "
				+ (kontext.getEingangDatenDto().getNachkontrolle().getPersonalnummerKA() != null ? "KA "
						+ kontext.getEingangDatenDto().getNachkontrolle().getPersonalnummerKA() : ""), Rectangle.TOP);
		table.addCell(cell);
		cell = CellFabrik.create(kontext.getRelativeAbweichung().getZmzAbendsNachk() != null ? kontext
				.getRelativeAbweichung().getZmzAbendsNachk()
				+ " min" : "", 9, Element.ALIGN_RIGHT);		
		table.addCell(cell);
	}

	/**
	 * One animal block followed by two control blocks: original control, then follow-up control.
	 * This must be the same order addTierWerte writes.
	 */
	private void addHeaderzeile3() {
		addHeaderzeile3BlockTier();
		addHeaderzeile3BlockKontrolle();
		addHeaderzeile3BlockKontrolle();
	}

	private void addHeaderzeile3BlockTier() {
		// Shows the count of listed animals, e.g. "(n = 7)".
		String anzahl="(n = "+ kontext.getNichtBewerteteTiere().size()+")";

		table.addCell(anzahl, 6);
		table.addCell("", 10);
	}

	/**
	 * The optional milk columns are added in the same order and under the same conditions as in
	 * addKontrollWerte. Otherwise headings and values would shift against each other.
	 */
	private void addHeaderzeile3BlockKontrolle() {
		table.addCell("M-kg ges.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		if(kontext.hasMilchAbends())
			table.addCell("M-kg abe.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		if(kontext.hasMilchMorgens())
			table.addCell("M-kg mo.", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("F-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("E-%", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("ZZ", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("LMU", Rectangle.BOTTOM, Element.ALIGN_RIGHT);
		table.addCell("PRKZ", 10, Element.ALIGN_RIGHT);
	}

	/**
	 * A row of empty bordered cells, one per column, that closes the header. It is repeated as the
	 * footer.
	 */
	private void addBorderBottom() {
		addBorderBottomBlockTier();
		addBorderBottomBlockKontrolle();
		addBorderBottomBlockKontrolle();
	}

	private void addBorderBottomBlockTier() {
		table.addCell(6);
		table.addCell(10);
	}

	private void addBorderBottomBlockKontrolle() {
		table.addCell(Rectangle.BOTTOM);
		
		if(kontext.hasMilchAbends() && kontext.hasMilchMorgens()){
			table.addCell(Rectangle.BOTTOM);
			table.addCell(Rectangle.BOTTOM);
		}
		else if(kontext.hasMilchAbends() ){
			table.addCell(Rectangle.BOTTOM);
		}
		else if(kontext.hasMilchMorgens() ){
			table.addCell(Rectangle.BOTTOM);
		}
		

		table.addCell(Rectangle.BOTTOM);
		table.addCell(Rectangle.BOTTOM);
		table.addCell(Rectangle.BOTTOM);
		table.addCell(Rectangle.BOTTOM);
		table.addCell(10);
	}
	private void addTierWerte() {
		// Sorting happens before the rows are written, so the table order follows sortTiere.
		sortTiere(kontext.getNichtBewerteteTiere());
		for (TierDto tierDto : kontext.getNichtBewerteteTiere()) {
			// Stall number and name come from the original control, or from the follow-up control
			// when there is no original.
			String nrName = "";
			String lom = "";
			if (tierDto.getOriginalkontrolle() != null) {
				lom = tierDto.getOriginalkontrolle().getAlphaLom();
				nrName = (tierDto.getOriginalkontrolle().getStallnummer() == null ? "" : tierDto.getOriginalkontrolle()
						.getStallnummer().toString()
						+ " ") + (tierDto.getOriginalkontrolle().getName() == null ? "" : tierDto.getOriginalkontrolle().getName());
			} else if (tierDto.getNachkontrolle() != null) {
				nrName = (tierDto.getNachkontrolle().getStallnummer() == null ? "" : tierDto.getNachkontrolle().getStallnummer()
						.toString()
						+ " ") + (tierDto.getNachkontrolle().getName() == null ? "" : tierDto.getNachkontrolle().getName());
				lom = tierDto.getNachkontrolle().getAlphaLom();
			}
			
			addPreColumnsWerte(table, tierDto, lom, nrName);

			if (tierDto.getOriginalkontrolle() != null && tierDto.getNachkontrolle() != null) {
				addKontrollWerte(tierDto.getOriginalkontrolle());
				addKontrollWerte(tierDto.getNachkontrolle());				
			}
			
			// When one control is missing, a blank control stands in for it so both blocks still
			// produce their cells. Milk 0 and check code 0 both print as blank.
			if (tierDto.getOriginalkontrolle() == null && tierDto.getNachkontrolle() != null) {
				ProbenahmeDto leereKontrolle = new ProbenahmeDto();
				leereKontrolle.setMilchKg(0.);
				leereKontrolle.setPruefkennzeichen(0);
				addKontrollWerte(leereKontrolle);
				addKontrollWerte(tierDto.getNachkontrolle());				
			}
			if (tierDto.getOriginalkontrolle() != null && tierDto.getNachkontrolle() == null) {
				addKontrollWerte(tierDto.getOriginalkontrolle());
				ProbenahmeDto leereKontrolle = new ProbenahmeDto();
				leereKontrolle.setMilchKg(0.);
				leereKontrolle.setPruefkennzeichen(0);
				addKontrollWerte(leereKontrolle);				
			}
		}
	}

	/**
	 * Writes one control block. Missing or zero values print as an 11-space placeholder instead of
	 * "0" or "null".
	 */
	private void addKontrollWerte(ProbenahmeDto kontrolle) {
		
		String milchkg = LEER_11;
		String fettProzent = LEER_11;
		String eiweissProzent = LEER_11;
		String zellzahl = LEER_11;
		String lmu = LEER_11;
		String prkz = LEER_11;
		String milchmengeAbends = LEER_11;
		String milchmengeMorgens =LEER_11;

		if (kontrolle != null) {
			// A milk amount of exactly 0.0 counts as not measured and is shown blank.
			if(kontrolle.getMilchKg() != null && !kontrolle.getMilchKg().equals(0.0))
				milchkg = kontrolle.getMilchKg()+"";
			else
				milchkg = LEER_11;
			
			if(kontrolle.getMilchmengeAbends() != null && !kontrolle.getMilchmengeAbends().equals(0.0))
				milchmengeAbends = kontrolle.getMilchmengeAbends()+"";
			else
				milchmengeAbends = LEER_11;
			if(kontrolle.getMilchmengeMorgens() != null && !kontrolle.getMilchmengeMorgens().equals(0.0))
				milchmengeMorgens = kontrolle.getMilchmengeMorgens()+"";
			else
				milchmengeMorgens = LEER_11;
			
			
			fettProzent = kontrolle.getFettProzent() == null ? LEER_11 : kontrolle
					.getFettProzent()
					+ "";
			eiweissProzent = kontrolle.getEiweissProzent() == null ? LEER_11 : kontrolle
					.getEiweissProzent()
					+ "";
			zellzahl = kontrolle.getZellzahl() == null ? LEER_11 : kontrolle.getZellzahl()
					+ "";
			lmu = kontrolle.getLeistungsminderndeUrsache() == null ? LEER_11 : kontrolle.getLeistungsminderndeUrsache()
					+ "";
			// Only positive check codes are printed. Unknown, 0 or negative values print blank.
			prkz = kontrolle.getPruefkennzeichen() != null && kontrolle.getPruefkennzeichen().intValue() > 0 ? kontrolle
					.getPruefkennzeichen() + "" : LEER_11;
		}

		// The cells are written in the order of the heading columns, and each milk-time cell is
		// written only when its heading exists.
		table.addCell(milchkg, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
		if(kontext.hasMilchAbends())
			table.addCell(milchmengeAbends, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
		
		if(kontext.hasMilchMorgens())
			table.addCell(milchmengeMorgens, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
		
		table.addCell(fettProzent, Rectangle.NO_BORDER, Element.ALIGN_RIGHT);
		table.addCell(eiweissProzent, Rectangle.NO_BORDER, Element.ALIGN_RIGHT);
		table.addCell(zellzahl, Rectangle.NO_BORDER, Element.ALIGN_RIGHT);
		table.addCell(lmu, Rectangle.NO_BORDER, Element.ALIGN_RIGHT);
		table.addCell(prkz, PdfPCell.RIGHT, Element.ALIGN_RIGHT);
	}

}
