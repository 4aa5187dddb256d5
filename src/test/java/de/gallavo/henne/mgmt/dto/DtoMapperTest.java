/*
 * Round-trips a BetriebsstaetteDto with its ProbenahmeDtos through an ADIS file, using DtoMapper
 * to convert between DTOs and entities and AdisVerarbeiter to write and read the file. The main
 * test builds a control with four samples, including an unknown fat value and morning-only
 * amounts. It checks raw lines of the written file, reads the file back, then writes and reads it
 * again and compares the two results. The other tests expect a missing Nachkontrolle flag to fail
 * only on reading, with HenneException, and a value too wide for its field to fail on writing with
 * AdisFehler and leave no file.
 */
package de.gallavo.henne.mgmt.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisHeader990001Min;
import de.gallavo.adisverarbeiter.AdisVerarbeiter;
import de.gallavo.henne.TestDaten;
import de.gallavo.henne.adisentities.Vit880001AdisEntity;
import de.gallavo.henne.mgmt.adisentity.Vit880033ZusatzfelderAdisEntity;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.HenneException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DtoMapperTest {

	/**
	 * JUnit gives each test a fresh temporary directory, so the files of different tests never
	 * meet.
	 */
	@TempDir
	File verzeichnis;

	private final AdisVerarbeiter verarbeiter = new AdisVerarbeiter();

	/**
	 * Only entities 880001 and 880033 have prototypes, so the shown AdisVerarbeiter skips the
	 * header's VH line and adisToDto receives just those two kinds.
	 */
	private BetriebsstaetteDto lese(File datei) throws Exception {
		return new DtoMapper().adisToDto(verarbeiter.leseAlles(datei.getPath(), new Vit880001AdisEntity(),
				new Vit880033ZusatzfelderAdisEntity(1, 2, 0)));
	}

	/**
	 * Kopf, 880001 und vier 880033 (eine ohne Fett: '?', eine nur mit Morgenmenge) lesen, ausgeben und wieder lesen.
	 */
	@Test
	void liestUndSchreibtAdisDateiUeberDtoMapper() throws Exception {
		BetriebsstaetteDto kontrolle = TestDaten.kontrolle(123456789L, 1, "N", "20240124");
		kontrolle.setKennzeichenUmrechnungString("J");
		ProbenahmeDto probe = TestDaten.probe(kontrolle, "276000000001001", 21.5, 4.12, 3.4);
		probe.setZusatzfeld1(12.3);
		probe.setZusatzfeldEiweissProzent(3.31);
		// Fat set to null after creation is written as "????" and read back as null.
		TestDaten.probe(kontrolle, "276000000001002", 30.0, 3.9, 3.55).setFettProzent(null);
		TestDaten.probe(kontrolle, "276000000001003", 18.2, 4.5, 3.2).setMilchmengeMorgens(8.0);
		// This sample has no total milk and only a morning amount of 8.0, the case in which the
		// evening amount stays open.
		ProbenahmeDto nurMorgens = TestDaten.probe(kontrolle, "276000000001004", 0, 4.0, 3.4);
		nurMorgens.setMilchKg(null);
		nurMorgens.setMilchmengeMorgens(8.0);
		List<AdisEntity> entities = new ArrayList<>(new DtoMapper().dtoToAdis(kontrolle, zusatzfelder()));
		// Moves the last entity returned by dtoToAdis to the front, so the 880001 lines directly
		// follow the header and zeilen.get(5) is the first 880033 value line after its DN line.
		entities.add(0, entities.remove(entities.size() - 1));
		File eingang = new File(verzeichnis, "eingang.ads");
		verarbeiter.schreibeAlles(eingang.getPath(), new AdisHeader990001Min(), entities);
		List<String> zeilen = Files.readAllLines(eingang.toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(zeilen.get(0).startsWith("DH990001"));
		// A DN line holds entity number 880001, then per item an 8-digit item number, a 2-digit
		// length and 1 decimal digit; the prefix checks the first item's number and its length 15.
		assertTrue(zeilen.get(2).startsWith("DN8800010080000415"));
		assertTrue(zeilen.get(5).startsWith("VN880033276000000001001000000123456789"));
		// Doubles are scaled by their decimal places and zero-padded to the field width: 21.5 with
		// one place becomes 215, written "0215", and 4.12 and 3.4 with two places become "0412"
		// and "0340".
		assertTrue(zeilen.get(5).contains("0215" + "0412" + "0340"));
		assertTrue(zeilen.get(6).contains("0300" + "????" + "0355"));
		assertEquals("ZN", zeilen.get(zeilen.size() - 1));

		BetriebsstaetteDto gelesen = lese(eingang);
		assertEquals("123456789/01", gelesen.getLdwuSchluesselMitStaette());
		assertEquals("24.01.2024", gelesen.getPruefDatum().formatiere("dd.MM.yyyy"));
		assertTrue(gelesen.getKennzeichenUmrechnung());
		assertEquals(4, gelesen.getProbenahmeDtos().size());
		ProbenahmeDto erste = gelesen.getProbenahmeDtos().get(0);
		assertEquals(21.5, erste.getMilchKg());
		assertEquals(4.12, erste.getFettProzent());
		assertEquals(12.3, erste.getZusatzfeld1());
		assertEquals(3.31, erste.getZusatzfeldEiweissProzent());
		assertEquals("N", erste.getKennzeichenNachkontrolle());
		assertNull(gelesen.getProbenahmeDtos().get(1).getFettProzent());
		// The expected evening amount is the total minus the morning amount, 18.2 − 8.0 = 10.2;
		// the tolerance absorbs the inexact double subtraction.
		assertEquals(10.2, gelesen.getProbenahmeDtos().get(2).getMilchmengeAbends(), 1e-9);
		assertTrue(gelesen.getProbenahmeDtos().get(2).getMilchmengeAbendsSternN());
		// Ohne Gesamtmenge bleibt die Abendmenge offen.
		assertNull(gelesen.getProbenahmeDtos().get(3).getMilchmengeAbends());
		assertEquals(8.0, gelesen.getProbenahmeDtos().get(3).getMilchmengeMorgens());

		// In the second round trip, the DTO read back is written again and read once more; the
		// values compared below must not change.
		File ausgang = new File(verzeichnis, "ausgang.ads");
		verarbeiter.schreibeAlles(ausgang.getPath(), new AdisHeader990001Min(),
				new DtoMapper().dtoToAdis(gelesen, zusatzfelder()));
		BetriebsstaetteDto wieder = lese(ausgang);
		assertEquals(gelesen.getLdwuSchluesselMitStaette(), wieder.getLdwuSchluesselMitStaette());
		assertEquals(gelesen.getMelkbeginnzeitAbends(), wieder.getMelkbeginnzeitAbends());
		assertEquals(gelesen.getKurzbez(), wieder.getKurzbez());
		for (Function<ProbenahmeDto, Object> wert : List.<Function<ProbenahmeDto, Object>>of(ProbenahmeDto::getLom,
				ProbenahmeDto::getMilchKg, ProbenahmeDto::getFettProzent, ProbenahmeDto::getEiweissProzent,
				ProbenahmeDto::getMilchmengeAbends, ProbenahmeDto::getMilchmengeMorgens, ProbenahmeDto::getPruefdatum,
				ProbenahmeDto::getPruefkennzeichen, ProbenahmeDto::getZusatzfeld1, ProbenahmeDto::getZusatzfeldEiweissProzent)) {
			// Only the first three samples are compared; the fourth, which has no total, is left
			// out.
			for (int i = 0; i < 3; i++) {
				assertEquals(wert.apply(gelesen.getProbenahmeDtos().get(i)), wert.apply(wieder.getProbenahmeDtos().get(i)));
			}
		}
	}

	@Test
	void probenahmeOhneKennzeichenNachkontrolleBrichtAb() throws Exception {
		// With a null Nachkontrolle flag, writing still succeeds and the failure is expected only
		// when lese maps the file back to DTOs.
		BetriebsstaetteDto kontrolle = TestDaten.kontrolle(123456789L, 1, null, "20240124");
		TestDaten.probe(kontrolle, "276000000001001", 21.5, 4.12, 3.4);
		File datei = new File(verzeichnis, "ohne.ads");
		verarbeiter.schreibeAlles(datei.getPath(), new AdisHeader990001Min(),
				new DtoMapper().dtoToAdis(kontrolle, zusatzfelder()));
		assertThrows(HenneException.class, () -> lese(datei));
	}

	@Test
	void zuLangerWertIstAdisFehler() throws Exception {
		BetriebsstaetteDto kontrolle = TestDaten.kontrolle(123456789L, 1, "O", "20240124");
		// Milk of 1000.0 with one decimal place becomes 10000, which is five digits for the
		// four-wide field seen as "0215" above, so pruefeLaenge throws AdisFehler.
		TestDaten.probe(kontrolle, "276000000001001", 1000.0, 4.12, 3.4);
		File datei = new File(verzeichnis, "lang.ads");
		assertThrows(AdisFehler.class, () -> verarbeiter.schreibeAlles(datei.getPath(), new AdisHeader990001Min(),
				new DtoMapper().dtoToAdis(kontrolle, zusatzfelder())));
		// schreibeAlles opens the file only after every line has been built, so the failed write
		// leaves no file behind.
		assertFalse(datei.exists());
	}

	/**
	 * Each dtoToAdis call gets a new context built here, so the first write and the rewrite use
	 * the same decimal settings.
	 */
	private AnwendungKontext zusatzfelder() {
		AnwendungKontext anwendungKontext = new AnwendungKontext();
		Properties properties = new Properties();
		properties.setProperty("zusatzmerkmal.dezimalstellen1", "1");
		properties.setProperty("zusatzmerkmal.dezimalstellen2", "2");
		anwendungKontext.getParameter().setProperties(properties);
		return anwendungKontext;
	}
}
