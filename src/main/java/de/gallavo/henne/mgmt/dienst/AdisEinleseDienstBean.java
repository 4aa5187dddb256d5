package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDateiPaar;
import java.util.List;

public class AdisEinleseDienstBean implements AdisEinleseDienst {

	@Override
	public List<HenneDateiPaar> ermittleGueltigeDateiPaare(AnwendungKontext anwendungKontext) {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public void ladeDateiPaarUndSchreibeInKontext(HenneDateiPaar dateiPaar, VerarbeitungKontext kontext) {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public void archiviereDateiPaar(HenneDateiPaar dateiPaar, AnwendungKontext anwendungKontext) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
