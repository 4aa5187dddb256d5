/*
 * Checks the three limit parameters for milk kg, fat % and protein % in that order and stops at
 * the first missing or non-positive one with a HenneException that names its key.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungsparameter;
import de.gallavo.henne.mgmt.configuration.HenneException;

/**
 * Prüft, dass die Grenzwerte der Bewertung konfiguriert und positiv sind.
 */
public class GrenzwerteDienstBean implements GrenzwerteDienst {

	@Override
	public void pruefeGrenzwerte(AnwendungKontext anwendungKontext) {
		Anwendungsparameter parameter = anwendungKontext.getParameter();
		pruefe("grenzwert.milchkg", parameter.getGrenzwertMilchKg());
		pruefe("grenzwert.fettprozent", parameter.getGrenzwertFettProzent());
		pruefe("grenzwert.eiweissprozent", parameter.getGrenzwertEiweissProzent());
	}

	private void pruefe(String parameter, Double grenzwert) {
		// Zero counts as invalid, so 0.0 fails just like null.
		if (grenzwert == null || grenzwert <= 0) {
			throw new HenneException("Der Grenzwert " + parameter + " fehlt oder ist nicht positiv: " + grenzwert);
		}
	}
}
