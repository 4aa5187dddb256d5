package de.gallavo.henne;

import de.gallavo.adisverarbeiter.AdisHeader990001Min;
import de.gallavo.adisverarbeiter.AdisVerarbeiter;
import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.DtoMapper;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.entity.Adresse;

import java.io.File;
import java.nio.file.Files;

import javax.persistence.EntityManager;

/**
 * Testdaten: Kontrollen, ADIS-Eingangsdateien, Properties-Datei und Adressen in der Datenbank.
 */
public final class TestDaten {

	/**
	 * Only static helpers are offered, so instances are never created.
	 */
	private TestDaten() {
	}

	/**
	 * Eine Kontrolle (Kennzeichen "O" oder "N") der Betriebsstätte am Prüfdatum yyyyMMdd, zweimal täglich gemolken
	 * (Melkbeginn 05:30 und 17:00).
	 */
	public static BetriebsstaetteDto kontrolle(long ldwuSchluessel, int betriebsstaette, String kennzeichen,
			String pruefdatum) throws Exception {
		BetriebsstaetteDto kontrolle = new BetriebsstaetteDto();
		kontrolle.setLdwuSchluessel(ldwuSchluessel);
		kontrolle.setBetriebsstaette(betriebsstaette);
		kontrolle.setKennzeichenNachkontrolle(kennzeichen);
		kontrolle.setPruefDatum(Datum.parse(pruefdatum, "yyyyMMdd"));
		kontrolle.setPruefmethode("A");
		kontrolle.setPruefschema("B");
		kontrolle.setPruefintervall("4");
		kontrolle.setMelkfrequenz("2");
		// Melkbeginn is a yyyyMMddHHmmss number, for example 20240110 and 053000 give
		// 20240110053000. pruefdatum must be exactly eight digits, and non-digits make
		// Long.valueOf throw NumberFormatException.
		kontrolle.setMelkbeginnzeitMorgens(Long.valueOf(pruefdatum + "053000"));
		kontrolle.setMelkbeginnzeitAbends(Long.valueOf(pruefdatum + "170000"));
		kontrolle.setKurzbez("Hof " + ldwuSchluessel);
		return kontrolle;
	}

	/**
	 * Fügt der Kontrolle die Probe eines Tieres ohne Prüfkennzeichen hinzu.
	 */
	public static ProbenahmeDto probe(BetriebsstaetteDto kontrolle, String lom, double milchKg, double fettProzent,
			double eiweissProzent) {
		ProbenahmeDto probe = new ProbenahmeDto();
		probe.setLom(lom);
		probe.setBetriebsidentifikation(kontrolle.getLdwuSchluessel());
		probe.setBetriebsstaette(kontrolle.getBetriebsstaette());
		probe.setKennzeichenNachkontrolle(kontrolle.getKennzeichenNachkontrolle());
		probe.setPruefdatum(kontrolle.getPruefDatum());
		probe.setPruefschema(kontrolle.getPruefschema());
		probe.setMelkfrequenz(kontrolle.getMelkfrequenz());
		probe.setMilchKg(milchKg);
		probe.setFettProzent(fettProzent);
		probe.setEiweissProzent(eiweissProzent);
		probe.setPruefkennzeichen(0);
		// The probe is already appended to the kontrolle, so callers must not add it again. The
		// order of calls is the order of the samples.
		kontrolle.getProbenahmeDtos().add(probe);
		return probe;
	}

	/**
	 * Schreibt das Dateipaar O_ldwu.ads / N_ldwu.ads einer Betriebsstätte in das Eingangsverzeichnis: Tiere 1 bis
	 * anzahl mit 20 + i kg, 4.0 + i/10 % Fett und 3.40 % Eiweiß, in der Nachkontrolle je milchDifferenz kg, 0.1 % Fett
	 * und 0.05 % Eiweiß mehr, Tier 1 dort mit unbekanntem Prüfkennzeichen; dazu ein Tier nur in der Originalkontrolle
	 * und eines mit unbekanntem Prüfkennzeichen in der Original- und 3 in der Nachkontrolle (beide nicht bewertet).
	 */
	public static void paar(File eingang, long ldwuSchluessel, int betriebsstaette, int anzahl, double milchDifferenz)
			throws Exception {
		BetriebsstaetteDto o = kontrolle(ldwuSchluessel, betriebsstaette, "O", "20240110");
		BetriebsstaetteDto n = kontrolle(ldwuSchluessel, betriebsstaette, "N", "20240124");
		// The loop runs to anzahl + 1 so that the last animal gets only an O sample: the animal
		// "only in the original control".
		for (int i = 1; i <= anzahl + 1; i++) {
			// The LOM is 276, the key padded to nine digits and the number padded to three. For
			// example 1001 and i = 2 give 276000001001002.
			String lom = String.format("276%09d%03d", ldwuSchluessel, i);
			// 10.0 forces floating-point division: i = 2 gives 4.2 % fat, whereas i / 10 would be
			// 0.
			tier(probe(o, lom, 20 + i, 4.0 + i / 10.0, 3.40), i);
			if (i <= anzahl) {
				tier(probe(n, lom, 20 + i + milchDifferenz, 4.1 + i / 10.0, 3.45), i);
			}
		}
		// Index 0 is animal 1 because n is filled in loop order. With anzahl = 0 the list is empty
		// here and get(0) throws.
		n.getProbenahmeDtos().get(0).setPruefkennzeichen(null);
		// Number 099 stays clear of the loop numbers only while anzahl + 1 < 99.
		String lom = String.format("276%09d099", ldwuSchluessel);
		tier(probe(o, lom, 25, 4.0, 3.4), 99).setPruefkennzeichen(null);
		tier(probe(n, lom, 30, 4.2, 3.5), 99).setPruefkennzeichen(3);
		schreibe(o, new File(eingang, "O_" + ldwuSchluessel + ".ads"));
		schreibe(n, new File(eingang, "N_" + ldwuSchluessel + ".ads"));
	}

	private static ProbenahmeDto tier(ProbenahmeDto probe, int nummer) {
		probe.setStallnummer((long) nummer);
		probe.setName("Kuh" + nummer);
		// The evening yield is 45 % rounded to 0.1 kg. For example 21 kg gives round(94.5) = 95,
		// which is 9.5 kg.
		probe.setMilchmengeAbends(Math.round(probe.getMilchKg() * 4.5) / 10.0);
		// Morning takes the remainder of the already rounded evening yield, so 21 kg splits into
		// 9.5 and 11.5 and both add back up.
		probe.setMilchmengeMorgens(Math.round((probe.getMilchKg() - probe.getMilchmengeAbends()) * 10) / 10.0);
		return probe;
	}

	/**
	 * Schreibt die Kontrolle so als ADIS-Datei, wie HENNE sie ausgibt.
	 */
	public static File schreibe(BetriebsstaetteDto kontrolle, File datei) throws Exception {
		// datei needs a parent directory; getParentFile() returns null for a bare file name.
		Files.createDirectories(datei.getParentFile().toPath());
		new AdisVerarbeiter().schreibeAlles(datei.getPath(), new AdisHeader990001Min(),
				new DtoMapper().dtoToAdis(kontrolle, new AnwendungKontext()));
		return datei;
	}

	/**
	 * Schreibt basis/henne.properties mit allen Verzeichnissen und der Datenbank unter basis.
	 */
	public static String properties(File basis, String bewertungsmodelle) throws Exception {
		File datei = new File(basis, "henne.properties");
		// Forward slashes avoid backslashes, which start escape sequences in properties text and
		// would break Windows paths.
		String p = basis.getAbsolutePath().replace('\\', '/') + "/";
		// This overwrites an existing file. The tests' accept/reject expectations rest on the
		// limits 2.0 / 0.3 / 0.2.
		Files.writeString(datei.toPath(), "eingangsverzeichnis=" + p + "eingang\n"
				+ "ausgangsverzeichnis.adis=" + p + "ausgang/adis\n"
				+ "ausgangsverzeichnis.pdf=" + p + "ausgang/pdf\n"
				+ "ausgangsverzeichnis.csv=" + p + "ausgang/csv\n"
				+ "archivverzeichnis=" + p + "archiv\n"
				+ "meldungsverzeichnis=" + p + "meldungen\n"
				+ "kundennummer=4711\n"
				+ "bewertungsmodelle=" + bewertungsmodelle + "\n"
				+ "grenzwert.milchkg=2.0\ngrenzwert.fettprozent=0.3\ngrenzwert.eiweissprozent=0.2\n"
				+ "datenbank.url=jdbc:h2:" + p + "db\ndatenbank.benutzer=sa\n");
		return datei.getPath();
	}

	/**
	 * Speichert die Adresse einer Betriebsstätte in der Datenbank der Properties-Datei.
	 */
	public static void speichereAdresse(String properties, long ldwuSchluessel, int betriebsstaette, String name)
			throws Exception {
		// The context is started only for this insert and stopped in finally, so HenneApp.main can
		// start it again afterwards.
		Anwendungskonfigurator.start(new String[] { properties });
		EntityManager entityManager = Anwendungskonfigurator.getAnwendungKontext().getFactory().createEntityManager();
		try {
			Adresse adresse = new Adresse();
			adresse.setLdwuSchluessel(ldwuSchluessel);
			adresse.setBetriebsstaette(betriebsstaette);
			adresse.setName(name);
			adresse.setStrasse("Dorfstraße 1");
			adresse.setPlz("12345");
			adresse.setOrt("Kuhdorf");
			entityManager.getTransaction().begin();
			entityManager.persist(adresse);
			entityManager.getTransaction().commit();
		} finally {
			entityManager.close();
			Anwendungskonfigurator.stop();
		}
	}
}
