package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

public class AdresseDienstBean implements AdresseDienst {

	@Override
	public void ladeAdresseUndSchreibeInKontext(VerarbeitungKontext kontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
