package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

public class NachkontrollErgebnisDienstBean implements NachkontrollErgebnisDienst {

	@Override
	public void persistiereErgebnis(VerarbeitungKontext kontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
