package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDto;

public class ATUmrechnungDienstBean implements ATUmrechnungDienst {

	@Override
	public ATUmrechnungDto macheUmrechnung(AnwendungKontext anwendungKontext, ATUmrechnungDto atUmrechnungDto) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
