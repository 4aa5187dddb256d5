/*
 * Runs the HENNE batch end to end in a temporary directory. TestDaten writes the properties file,
 * the ADIS input pairs and the addresses into an H2 database under that directory. starte then
 * calls HenneApp.main and keeps the console text. The assertions check the input, archive, output
 * and message directories, and count the rows of the NachkontrollErgebnis table. The first test
 * runs the batch twice on the same directory, so the second run finds the database and the archive
 * left by the first.
 */
package de.gallavo.henne.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.gallavo.henne.TestDaten;
import de.gallavo.henne.mgmt.configuration.HenneException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HenneAppTest {

	@TempDir
	File basis;

	private String konsole;

	/**
	 * System.out is swapped for a buffer and restored in finally, and konsole is filled there too.
	 * A test that expects main to throw can therefore still read the console text after
	 * assertThrows.
	 */
	private String starte(String properties) {
		PrintStream alt = System.out;
		ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
		System.setOut(new PrintStream(ausgabe, true, StandardCharsets.UTF_8));
		try {
			HenneApp.main(new String[] { properties });
		} finally {
			System.setOut(alt);
			konsole = ausgabe.toString(StandardCharsets.UTF_8);
		}
		return konsole;
	}

	/**
	 * File.list returns null for a missing directory, so Arrays.sort would then throw; sorting
	 * gives the assertions a fixed order to compare against.
	 */
	private String[] namen(String verzeichnis) {
		String[] namen = new File(basis, verzeichnis).list();
		Arrays.sort(namen);
		return namen;
	}

	@Test
	void verarbeitetDateipaareUndMeldetPaarOhneAdresse() throws Exception {
		// All four model codes are enabled, so the run goes through every evaluation model.
		String properties = TestDaten.properties(basis, "A,N,B,NBT");
		File eingang = new File(basis, "eingang");
		// Each call writes O_<key>.ads and N_<key>.ads with the O date 20240110 and the N date
		// 20240124.
		TestDaten.paar(eingang, 1001, 1, 5, 1.0);
		TestDaten.paar(eingang, 1002, 1, 6, 3.0);
		TestDaten.speichereAdresse(properties, 1001, 1, "Hof Eins");
		TestDaten.speichereAdresse(properties, 1002, 1, "Hof Zwei");

		starte(properties);
		assertTrue(konsole.startsWith("Henne-Version: "), konsole);
		assertTrue(konsole.contains("HENNE erfolgreich ausgeführt."), konsole);
		// Successful pairs leave the input directory empty; the outputs are named 4711
		// (kundennummer), O, the key and the N date, e.g. 4711_O_1001_20240124.
		assertEquals(0, namen("eingang").length);
		assertEquals("[N_1001.ads, N_1002.ads, O_1001.ads, O_1002.ads]", Arrays.toString(namen("archiv")));
		assertEquals("[4711_O_1001_20240124.ads, 4711_O_1002_20240124.ads]", Arrays.toString(namen("ausgang/adis")));
		assertEquals("[4711_O_1001_20240124.csv, 4711_O_1002_20240124.csv]", Arrays.toString(namen("ausgang/csv")));
		assertEquals("[4711_O_1001_20240124.pdf, 4711_O_1002_20240124.pdf]", Arrays.toString(namen("ausgang/pdf")));
		assertEquals("[O_1001.ads_OK.txt, O_1002.ads_OK.txt]", Arrays.toString(namen("meldungen")));
		// One result row per successfully processed pair.
		assertEquals(2, anzahlErgebnisse());

		// Second run on the same database: 1003 has no address, and 1004 uses Betriebsstaette 2
		// with a matching address.
		TestDaten.paar(eingang, 1003, 1, 5, 1.0);
		TestDaten.paar(eingang, 1004, 2, 5, 1.0);
		TestDaten.speichereAdresse(properties, 1004, 2, "Hof Vier");
		// Die ADIS-Ausgabe von 1005 kann nicht angelegt werden: Das Paar schlägt fehl und bleibt liegen.
		TestDaten.paar(eingang, 1005, 1, 5, 1.0);
		TestDaten.speichereAdresse(properties, 1005, 1, "Hof Fünf");
		// A directory created at the exact path of the ADIS output file occupies that path, which
		// is how the write failure for 1005 is produced.
		new File(basis, "ausgang/adis/4711_O_1005_20240124.ads").mkdirs();
		assertThrows(HenneException.class, () -> starte(properties));
		assertTrue(konsole.contains("Fehler beim Ausführen von HENNE."), konsole);
		// Failed pairs stay in the input directory, while 1004 is archived.
		assertEquals("[N_1003.ads, N_1005.ads, O_1003.ads, O_1005.ads]", Arrays.toString(namen("eingang")));
		assertTrue(Files.readString(new File(basis, "meldungen/O_1005.ads_Fehler.txt").toPath())
				.contains("Konnte Adis-Datei zum Schreiben nicht anlegen"));
		assertTrue(Files.readString(new File(basis, "meldungen/Fehler_Anwendung.txt").toPath())
				.contains("Beim Verarbeiten mindestens eines Henne-Datei-Paares trat ein Fehler auf."));
		assertTrue(new File(basis, "archiv/O_1004.ads").exists());
		assertTrue(Files.readString(new File(basis, "meldungen/O_1003.ads_Fehler.txt").toPath())
				.contains("Keine Adresse für den Betrieb 000001003/01"));
		assertTrue(new File(basis, "meldungen/O_1004.ads_OK.txt").exists());
		// Only 1004 adds a row, so the count rises from 2 to 3.
		assertEquals(3, anzahlErgebnisse());
	}

	@Test
	void leeresEingangsverzeichnisMeldetKeineDateien() throws Exception {
		// The input directory exists but is empty; the run still succeeds and writes only
		// Keine_Dateien.txt.
		String properties = TestDaten.properties(basis, "A");
		new File(basis, "eingang").mkdirs();
		assertTrue(starte(properties).contains("HENNE erfolgreich ausgeführt."));
		assertEquals("[Keine_Dateien.txt]", Arrays.toString(namen("meldungen")));
	}

	@Test
	void fehlendesEingangsverzeichnisMeldetAnwendungsfehler() throws Exception {
		// The input directory is never created here, which ends the run with HenneException and
		// Fehler_Anwendung.txt.
		String properties = TestDaten.properties(basis, "A");
		assertThrows(HenneException.class, () -> starte(properties));
		assertTrue(konsole.contains("Fehler beim Ausführen von HENNE."));
		assertTrue(Files.readString(new File(basis, "meldungen/Fehler_Anwendung.txt").toPath())
				.contains("Das Eingangsverzeichnis"));
	}

	private int anzahlErgebnisse() throws Exception {
		// Opens the same H2 file database directly over JDBC, with the URL built from basis plus
		// /db as in the properties file, user sa and an empty password.
		try (Connection verbindung = DriverManager.getConnection("jdbc:h2:" + basis.getAbsolutePath() + "/db", "sa", "");
				ResultSet ergebnis = verbindung.createStatement().executeQuery("select count(*) from NachkontrollErgebnis")) {
			ergebnis.next();
			return ergebnis.getInt(1);
		}
	}
}
