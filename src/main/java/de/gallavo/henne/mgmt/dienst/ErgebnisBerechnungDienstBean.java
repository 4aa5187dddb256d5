package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

public class ErgebnisBerechnungDienstBean implements ErgebnisBerechnungDienst {

	@Override
	public void berechneNachkontrollErgebnis(VerarbeitungKontext kontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
