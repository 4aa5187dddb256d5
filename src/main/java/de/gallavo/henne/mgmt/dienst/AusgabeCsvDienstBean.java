package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

public class AusgabeCsvDienstBean implements AusgabeCsvDienst {

	@Override
	public void schreibeCsv(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
