/*
 * Stores the result held in the VerarbeitungKontext in its own transaction with a fresh
 * EntityManager.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

import javax.persistence.EntityManager;

/**
 * Speichert das Ergebnis der Nachkontrolle; es dient späteren Läufen als Vergleichsbetrieb.
 */
public class NachkontrollErgebnisDienstBean implements NachkontrollErgebnisDienst {

	@Override
	public void persistiereErgebnis(VerarbeitungKontext kontext) {
		EntityManager entityManager = Anwendungskonfigurator.getAnwendungKontext().getFactory().createEntityManager();
		try {
			entityManager.getTransaction().begin();
			entityManager.persist(kontext.getErgebnis());
			entityManager.getTransaction().commit();
		} finally {
			// The transaction is still active only when persist or commit threw, so it is rolled
			// back before the exception leaves the method.
			if (entityManager.getTransaction().isActive()) {
				entityManager.getTransaction().rollback();
			}
			entityManager.close();
		}
	}
}
