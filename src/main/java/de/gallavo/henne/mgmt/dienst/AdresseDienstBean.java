/*
 * Looks up the address of the Originalkontrolle site by both key fields with JPA and stores it in
 * the VerarbeitungKontext; the EingangDatenDto must be set first.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.entity.Adresse;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lädt die Anschrift der Betriebsstätte der Originalkontrolle aus der Datenbank.
 */
public class AdresseDienstBean implements AdresseDienst {

	@Override
	public void ladeAdresseUndSchreibeInKontext(VerarbeitungKontext kontext) {
		BetriebsstaetteDto originalkontrolle = kontext.getEingangDatenDto().getOriginalkontrolle();
		// Opens a fresh EntityManager on each call from the global application context; the
		// finally block closes it even when the lookup throws.
		EntityManager entityManager = Anwendungskonfigurator.getAnwendungKontext().getFactory().createEntityManager();
		try {
			List<Adresse> adressen = entityManager
					.createQuery("select a from Adresse a where a.ldwuSchluessel = :ldwuSchluessel"
							+ " and a.betriebsstaette = :betriebsstaette", Adresse.class)
					.setParameter("ldwuSchluessel", originalkontrolle.getLdwuSchluessel())
					.setParameter("betriebsstaette", originalkontrolle.getBetriebsstaette())
					.getResultList();
			// No match stops processing with a HenneException; of several matches, only the first
			// in result order is used.
			if (adressen.isEmpty()) {
				throw new HenneException("Keine Adresse für den Betrieb "
						+ originalkontrolle.getLdwuSchluesselMitStaette() + " gefunden.");
			}
			kontext.setAdresse(adressen.get(0));
		} finally {
			entityManager.close();
		}
	}
}
