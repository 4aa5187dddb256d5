/*
 * Tests the result calculation service and two commands on in-memory DTOs instead of ADIS files.
 * @BeforeAll writes a minimal properties file, starts Anwendungskonfigurator once for the class
 * and stores NachkontrollErgebnis rows that serve as comparison farms; @AfterAll stops it. Each
 * test builds O and N kontrollen with the local helpers, which always use farm 12345/1, and wraps
 * them in a VerarbeitungKontext. It then runs the service or a single command and compares the
 * fields it fills against hand-computed values.
 */
package de.gallavo.henne.mgmt.dienst;

import static org.junit.jupiter.api.Assertions.*;

import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.*;
import de.gallavo.henne.mgmt.entity.NachkontrollErgebnis;
import de.gallavo.henne.mgmt.kommando.BewerteNachkontrolleKommando;
import de.gallavo.henne.mgmt.kommando.MacheATUmrechnungKommando;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.persistence.EntityManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ErgebnisBerechnungDienstBeanTest {

	/**
	 * Absolute tolerance for comparing doubles.
	 */
	private static final double D = 1e-9;

	@TempDir
	static Path verzeichnis;

	@BeforeAll
	static void starte() throws Exception {
		Path properties = verzeichnis.resolve("henne.properties");
		// Only the keys written here are set; there is no eingangsverzeichnis or bewertungsmodelle
		// entry.
		StringBuilder text = new StringBuilder("datenbank.url=jdbc:h2:" + verzeichnis.resolve("db") + "\ndatenbank.benutzer=sa\n"
				+ "datenbank.passwort=\ngrenzwert.milchkg=2.0\ngrenzwert.fettprozent=0.3\ngrenzwert.eiweissprozent=0.2\nkundennummer=4711\n");
		for (String schluessel : new String[] { "ausgangsverzeichnis.adis", "ausgangsverzeichnis.pdf", "ausgangsverzeichnis.csv",
				"archivverzeichnis", "meldungsverzeichnis" }) {
			// Each output directory sits in the temp directory under the name of its own key.
			text.append(schluessel).append('=').append(verzeichnis.resolve(schluessel)).append('\n');
		}
		Files.writeString(properties, text);
		Anwendungskonfigurator.start(new String[] { properties.toString() });
		// 5 andere Betriebe (einer zweimal) und der eigene: Milch-Differenzen 1..5 und 3 -> Mittel 18/6 = 3.0
		EntityManager em = Anwendungskonfigurator.getAnwendungKontext().getFactory().createEntityManager();
		em.getTransaction().begin();
		String[] betriebe = { "000000001/01", "000000002/01", "000000003/01", "000000004/01", "000000005/01", "000000005/01", "000012345/01" };
		// The 100 kg row belongs to 000012345/01, the farm the helpers build. It must stay out of
		// the comparison, otherwise the mean would be 118/7 instead of 3.0.
		double[] milch = { 1, 2, 3, 4, 5, 3, 100 };
		for (int i = 0; i < betriebe.length; i++) {
			NachkontrollErgebnis e = new NachkontrollErgebnis();
			e.setBetrieb(betriebe[i]);
			e.setDifferenzMilchKg(milch[i]);
			e.setDifferenzFettProzent(0.1);
			e.setDifferenzEiweissProzent(0.1);
			em.persist(e);
		}
		em.getTransaction().commit();
		em.close();
	}

	@AfterAll
	static void stoppe() {
		Anwendungskonfigurator.stop();
	}

	/*
	 * Von Hand: T1 O 30/4.0/3.4 ab14 mo16, N 32/4.2/3.5 ab15 mo17; T2 O 25/3.8/3.3 ab12 mo13, N 24/3.7/3.2 ab11 mo13;
	 * T3 O 20/4.5/3.6 ab9, N 23/4.6/3.6 ab10 mo13. Differenzen Milch 2,-1,3; Fett .2,-.1,.1; Eiweiß .1,-.1,0; abends 1,-1,1.
	 * Mittel O 25 / 4.1 / 3.4333 / ab 35/3 / mo 14.5; N 79/3 / 12.5/3 / 3.4333 / ab 12 / mo 43/3.
	 * Mittelwertdifferenz Milch 4/3, Fett 0.2/3, Eiweiß 0, abends 1/3, morgens 43/3-14.5 = -1/6 (2 Tiere, Melkfrequenz 2),
	 * Milch-% 100*(4/3)/(79/3) = 400/79. Populations-Std: Milch sqrt(78/27), Fett sqrt(14/9)/10, Eiweiß sqrt(.02/3), abends sqrt(8/9).
	 * Relativ: Milch 100*(4/3)/25 = 16/3 %, Fett 100*(0.2/3)/4.1; ZMZ O 05:30-17:00 = 690, N 06:00-18:15 = 735.
	 * Alle Differenzen innerhalb 2.0/0.3/0.2 -> bestätigt. T4 nur in O, T5 mit Prüfkennzeichen, T6 nur in N: nicht bewertet.
	 */
	@Test
	void berechnetHandgerechnetesPaar() throws Exception {
		// N lists its animals in the order 6, 3, 5, 2, 1, so the pairing has to go by LOM and not
		// by position.
		BetriebsstaetteDto o = kontrolle("O", "20240301", 20240301053000L, 20240301170000L,
				probe("1", 30.0, 4.0, 3.4, 14.0, 16.0), probe("2", 25.0, 3.8, 3.3, 12.0, 13.0), probe("3", 20.0, 4.5, 3.6, 9.0, null),
				probe("4", 28.0, 4.0, 3.4, null, null), probe("5", 22.0, 4.0, 3.4, null, null));
		// Animal 5 is in both controls, but its Prüfkennzeichen 3 in N keeps it out of the
		// evaluation.
		ProbenahmeDto t5 = probe("5", 21.0, 4.0, 3.4, null, null);
		t5.setPruefkennzeichen(3);
		BetriebsstaetteDto n = kontrolle("N", "20240315", 20240315060000L, 20240315181500L,
				probe("6", 20.0, 4.0, 3.4, null, null), probe("3", 23.0, 4.6, 3.6, 10.0, 13.0), t5,
				probe("2", 24.0, 3.7, 3.2, 11.0, 13.0), probe("1", 32.0, 4.2, 3.5, 15.0, 17.0));
		VerarbeitungKontext kontext = kontext(o, n);

		DienstLocator.getErgebnisBerechnungDienst().berechneNachkontrollErgebnis(kontext);

		// The common animals come out in LOM order 1, 2, 3.
		assertEquals(List.of("2760001", "2760002", "2760003"), kontext.getGemeinsameTiere().stream().map(t -> t.getNachkontrolle().getLom()).toList());
		// Unpaired sides are null, as lom renders them. The expected order is the O-only animal,
		// then the flagged animal, then the N-only animal.
		assertEquals(List.of("2760004/null", "2760005/2760005", "null/2760006"), kontext.getNichtBewerteteTiere().stream()
				.map(t -> lom(t.getOriginalkontrolle()) + "/" + lom(t.getNachkontrolle())).toList());
		werte(kontext.getGemeinsameTiere().get(0).getDifferenz(), 2.0, 0.2, 0.1, 1.0, 1.0);
		// Animal 3 has no morning amount in O, so its morning difference stays null.
		werte(kontext.getGemeinsameTiere().get(2).getDifferenz(), 3.0, 0.1, 0.0, 1.0, null);
		werte(kontext.getMittelwertOriginalkontrolle(), 25.0, 4.1, 10.3 / 3, 35.0 / 3, 14.5);
		werte(kontext.getMittelwertNachkontrolle(), 79.0 / 3, 12.5 / 3, 10.3 / 3, 12.0, 43.0 / 3);
		werte(kontext.getMittelwertDifferenz(), 4.0 / 3, 0.2 / 3, 0.0, 1.0 / 3, -1.0 / 6);
		assertEquals(400.0 / 79, kontext.getMittelwertDifferenz().getMilchProzent(), D);
		// No standard deviation is expected for the morning amount.
		werte(kontext.getStandardabweichungDifferenz(), Math.sqrt(78.0 / 27), Math.sqrt(14.0 / 9) / 10, Math.sqrt(0.02 / 3),
				Math.sqrt(8.0 / 9), null);
		RelativeAbweichungDto relativ = kontext.getRelativeAbweichung();
		assertEquals(16.0 / 3, relativ.getMilchKg(), D);
		assertEquals(100 * (0.2 / 3) / 4.1, relativ.getFettProzent(), D);
		assertEquals(0.0, relativ.getEiweissProzent(), D);
		assertEquals(690, relativ.getZmzAbendsOrig());
		assertEquals(735, relativ.getZmzAbendsNachk());
		// The two 000000005 rows count as one farm but both values enter the mean.
		assertEquals(5, kontext.getVergleichswerteDto().getAnzahlBetriebe());
		assertEquals(3.0, kontext.getVergleichswerteDto().getMittelwertDifferenz().getMilchKg(), D);
		NachkontrollErgebnis ergebnis = kontext.getErgebnis();
		assertTrue(ergebnis.getBestaetigt());
		assertEquals("Die Nachkontrolle bestätigt das Ergebnis der Routinekontrolle.", ergebnis.getKommentar());
		// The farm is written as the nine-digit zero-padded key, a slash and the two-digit
		// Betriebsstaette: 12345 and 1 give 000012345/01.
		assertEquals("000012345/01", ergebnis.getBetrieb());
		assertEquals(3, ergebnis.getAnzahlTiere());
		// The result date is taken from the N control.
		assertEquals(n.getPruefDatum().getCalendar().getTime(), ergebnis.getPruefdatum());
	}

	/** A: 12.0 kg nach 11.5 h (05:30-17:00) -> 12*24/11.5 = 25.04 -> 25.0; M: 9.0 kg nach 13.5 h (16:30-06:00) -> 16.0. */
	@Test
	void rechnetATUmUndMarkiertProbeOhneZeiten() throws Exception {
		// O milks at 05:30 and 17:00. N milks at 06:00 and 16:30, so N's morning interval after
		// the evening milking is 13.5 h.
		BetriebsstaetteDto o = kontrolle("O", "20240301", 20240301053000L, 20240301170000L, probe("1", 12.0, 4.0, 3.4, null, null));
		BetriebsstaetteDto n = kontrolle("N", "20240315", 20240315060000L, 20240315163000L, probe("1", 9.0, 4.1, 3.5, null, null));
		// A and M choose which milking the sample of each control belongs to.
		o.setGemelkAlternierendeProbenahme("A");
		n.setGemelkAlternierendeProbenahme("M");
		o.setKennzeichenUmrechnung(true);
		n.setKennzeichenUmrechnung(true);
		VerarbeitungKontext kontext = kontext(o, n);
		MacheATUmrechnungKommando kommando = new MacheATUmrechnungKommando();
		kommando.ausfuehren(kontext);
		// Only the milk amount is converted; fat stays 4.0.
		assertEquals(25.0, o.getProbenahmeDtos().get(0).getMilchKg());
		assertEquals(4.0, o.getProbenahmeDtos().get(0).getFettProzent());
		assertEquals(16.0, n.getProbenahmeDtos().get(0).getMilchKg());
		// After conversion the probe's own flag is false.
		assertFalse(n.getProbenahmeDtos().get(0).getKennzeichenUmrechnung());

		// Ohne Melkbeginn abends bleibt die Probe unverändert und wird zur Umrechnung markiert.
		o.getProbenahmeDtos().set(0, probe("1", 12.0, 4.0, 3.4, null, null));
		// Without an evening start there is no interval for A, so the probe keeps 12.0 kg and is
		// marked instead.
		o.setMelkbeginnzeitAbends(null);
		// The flag is set to true before each run so that every call starts from the same state.
		o.setKennzeichenUmrechnung(true);
		kommando.ausfuehren(kontext);
		assertEquals(12.0, o.getProbenahmeDtos().get(0).getMilchKg());
		assertTrue(o.getProbenahmeDtos().get(0).getKennzeichenUmrechnung());

		// Eine Probe desselben Tieres ohne Milch wird übergangen, die mit Milch umgerechnet.
		o.setMelkbeginnzeitAbends(20240301170000L);
		o.getProbenahmeDtos().set(0, probe("1", null, 4.0, 3.4, null, null));
		o.getProbenahmeDtos().add(probe("1", 12.0, 4.0, 3.4, null, null));
		o.setKennzeichenUmrechnung(true);
		kommando.ausfuehren(kontext);
		// The first probe, without milk, is skipped. The second probe is converted with the same
		// 12 kg to 25.0.
		assertEquals(25.0, o.getProbenahmeDtos().get(1).getMilchKg());

		// Eine Kontrolle ohne Proben hat nichts umzurechnen.
		o.getProbenahmeDtos().clear();
		o.setKennzeichenUmrechnung(true);
		kommando.ausfuehren(kontext);
		// An empty probe list leaves the control flag false.
		assertFalse(o.getKennzeichenUmrechnung());
	}

	/** Milch -2.5 und Eiweiß 0.25 über ihren Grenzwerten; Fett genau 0.3 liegt noch innerhalb. */
	@Test
	void bewertetUeberschritteneGrenzwerte() throws Exception {
		// No milking times are needed: only the mean difference is set, and the command is run on
		// its own without the service.
		VerarbeitungKontext kontext = kontext(kontrolle("O", "20240301", null, null), kontrolle("N", "20240315", null, null));
		ProbenahmeDatenDto differenz = new ProbenahmeDatenDto();
		differenz.setMilchKg(-2.5);
		differenz.setFettProzent(0.3);
		differenz.setEiweissProzent(0.25);
		kontext.setMittelwertDifferenz(differenz);
		new BewerteNachkontrolleKommando().ausfuehren(kontext);
		assertFalse(kontext.getErgebnis().getBestaetigt());
		// Only exceeded limits are listed, each with its sign, two decimals with a comma and its
		// limit; fat at exactly 0.3 is not listed.
		assertEquals("Die Nachkontrolle bestätigt das Ergebnis der Routinekontrolle nicht: Milchmenge -2,50 kg (Grenzwert 2,00 kg);"
				+ " Eiweißgehalt +0,25 % (Grenzwert 0,20 %).", kontext.getErgebnis().getKommentar());
	}

	/**
	 * Compares milk, fat, protein, evening and morning in this order; a null expectation requires
	 * a null value.
	 */
	private static void werte(ProbenahmeDatenDto dto, Double... erwartet) {
		Double[] ist = { dto.getMilchKg(), dto.getFettProzent(), dto.getEiweissProzent(), dto.getMilchKgAbends(), dto.getMilchKgMorgens() };
		for (int i = 0; i < ist.length; i++) {
			if (erwartet[i] == null) {
				assertNull(ist[i], "Wert " + i);
			} else {
				assertEquals(erwartet[i], ist[i], D, "Wert " + i);
			}
		}
	}

	private static String lom(ProbenahmeDto probe) {
		return probe == null ? "null" : probe.getLom();
	}

	/**
	 * The LOM is 276000 plus nr, e.g. "1" gives 2760001. Prüfkennzeichen 0, schema T and milking
	 * frequency 2 make the probe evaluable alongside the control.
	 */
	private static ProbenahmeDto probe(String nr, Double milch, Double fett, Double eiweiss, Double abends, Double morgens) {
		ProbenahmeDto probe = new ProbenahmeDto();
		probe.setLom("276000" + nr);
		probe.setMilchKg(milch);
		probe.setFettProzent(fett);
		probe.setEiweissProzent(eiweiss);
		probe.setMilchmengeAbends(abends);
		probe.setMilchmengeMorgens(morgens);
		probe.setPruefkennzeichen(0);
		probe.setPruefschema("T");
		probe.setMelkfrequenz("2");
		return probe;
	}

	/**
	 * The milking starts are yyyyMMddHHmmss longs or null. The farm is always 12345/1, matching
	 * the seeded 000012345/01 row.
	 */
	private static BetriebsstaetteDto kontrolle(String kennzeichen, String datum, Long morgens, Long abends, ProbenahmeDto... proben) throws Exception {
		BetriebsstaetteDto dto = new BetriebsstaetteDto();
		dto.setKennzeichenNachkontrolle(kennzeichen);
		dto.setLdwuSchluessel(12345L);
		dto.setBetriebsstaette(1);
		dto.setPruefschema("T");
		dto.setMelkfrequenz("2");
		dto.setMelkbeginnzeitMorgens(morgens);
		dto.setMelkbeginnzeitAbends(abends);
		dto.setPruefDatum(Datum.parse(datum, "yyyyMMdd"));
		dto.getProbenahmeDtos().addAll(List.of(proben));
		return dto;
	}

	/**
	 * Only the input is set; the service and commands fill in the remaining fields.
	 */
	private static VerarbeitungKontext kontext(BetriebsstaetteDto o, BetriebsstaetteDto n) {
		EingangDatenDto eingang = new EingangDatenDto();
		eingang.setOriginalkontrolle(o);
		eingang.setNachkontrolle(n);
		VerarbeitungKontext kontext = new VerarbeitungKontext();
		kontext.setEingangDatenDto(eingang);
		return kontext;
	}
}
