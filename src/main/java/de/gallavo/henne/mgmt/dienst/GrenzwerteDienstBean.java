package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;

public class GrenzwerteDienstBean implements GrenzwerteDienst {

	@Override
	public void pruefeGrenzwerte(AnwendungKontext anwendungKontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
