package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDto;

/**
 * Rechnet die Proben einer AT-Kontrolle (ein Gemelk gewogen) auf 24 Stunden um.
 */
public interface ATUmrechnungDienst {

	/**
	 * @return die umgerechneten Tiere; je Tier returnCode 0 oder, wenn nicht umrechenbar, ein anderer Code
	 *         ohne Werte
	 */
	ATUmrechnungDto macheUmrechnung(AnwendungKontext anwendungKontext, ATUmrechnungDto atUmrechnungDto);
}
