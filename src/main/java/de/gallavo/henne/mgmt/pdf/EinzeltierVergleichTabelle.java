package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

public class EinzeltierVergleichTabelle {
	public EinzeltierVergleichTabelle(VerarbeitungKontext kontext) {
	}
	public Element create() throws DocumentException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
