/*
 * Tests the status-change service against a local issue database reached over JDBC and against a
 * server started through RedmineErsatzServer. Before each test, fixed rows with ids 90000–90099
 * are inserted: stories of two releases, bugs under a pool parent and under another parent, and
 * "Anforderer" custom values. After each test the server is stopped and the rows are removed. Each
 * test compares the status/assignee state read by stand() before and after a call, and captures
 * System.err to check for exceptions or login errors.
 */
package de.gallavo.framework.redmine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.gallavo.stubs.redmine.RedmineErsatzServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Statuswechsel gegen die lokale MariaDB (redmine_production, siehe stubs/redmine) und den
 * Redmine-Ersatzserver. Die Testtickets liegen im Bereich 90000..90099 und werden vorher und
 * nachher entfernt.
 */
class RedmineTicketstatusAendernDienstTest {

	private static final String URL_PROPERTY = "redmine.datenbank.url";
	private static final String PASSWORT_PROPERTY = "redmine.datenbank.passwort";
	private static final String SCHLUESSEL = "test-schluessel";

	private RedmineErsatzServer ersatzServer;
	private Connection verbindung;

	@BeforeEach
	void starte() throws Exception {
		// An externally given database URL is kept, and only a missing one falls back to
		// localhost.
		System.setProperty(URL_PROPERTY, System.getProperty(URL_PROPERTY, "jdbc:mysql://localhost:3306"));
		System.setProperty(PASSWORT_PROPERTY, "PASSWORT_PLATZHALTER");
		verbindung = DriverManager.getConnection(System.getProperty(URL_PROPERTY), "redmine", "PASSWORT_PLATZHALTER");
		// Cleanup runs before inserting too, so rows left by an aborted earlier run do not cause
		// duplicate-key failures.
		raeumeAuf();
		// Stories: zwei von Release 16 im Status 23, eine von Release 16 in 31, eine von Release 24 in 23
		ticket(90001, 5, "Story 1", 23, 16, null);
		ticket(90002, 5, "Story 2", 23, 16, null);
		ticket(90003, 5, "Story 3", 31, 16, null);
		ticket(90004, 5, "Story OVICAP", 23, 24, null);
		// Bug-Fix-Pool mit Bugs: zwei TKZ in 23, einer HB in 23, einer TKZ in 31
		ticket(90010, 17, "Bug Fix Pool 2024", 23, null, null);
		ticket(90011, 17, "Bug TKZ 1", 23, null, 90010);
		ticket(90012, 17, "Bug TKZ 2", 23, null, 90010);
		ticket(90013, 17, "Bug HB", 23, null, 90010);
		ticket(90014, 17, "Bug TKZ erledigt", 31, null, 90010);
		// TKZ-Bug unter einem Elternticket, das kein Bug-Fix-Pool ist
		ticket(90020, 17, "Sonstiges", 23, null, null);
		ticket(90021, 17, "Bug TKZ anderswo", 23, null, 90020);
		// Four bugs get the value TKZ, including the finished one and the one under the non-pool
		// parent, so only status and parent decide which of them change.
		for (int id : new int[] { 90011, 90012, 90014, 90021 }) {
			anforderer(id, "TKZ");
		}
		anforderer(90013, "HB");
		// dienst() later reads the server's actual port through getPort.
		ersatzServer = RedmineErsatzServer.starte(0, SCHLUESSEL);
	}

	@AfterEach
	void stoppe() throws Exception {
		if (ersatzServer != null) {
			ersatzServer.stoppe();
		}
		// Cleanup has to run before the connection closes, because it uses that connection.
		raeumeAuf();
		verbindung.close();
	}

	@Test
	void aendereStatusseStelltStoriesUndTkzBugsUm() throws Exception {
		Map<Integer, String> vorher = stand();
		// With Integer.MAX_VALUE as limit, the first count already qualifies, so this only records
		// the current number of connections.
		int verbindungenVorher = offeneVerbindungen(Integer.MAX_VALUE);
		String fehler = mitFehlerausgabe(() -> dienst().aendereStatusse(16, 23, 30, 20));

		// Die Verbindung des Dienstes ist danach wieder geschlossen.
		assertEquals(verbindungenVorher, offeneVerbindungen(verbindungenVorher));
		Map<Integer, String> erwartet = new TreeMap<>(vorher);
		// Only the two release-16 stories and the two TKZ bugs under the pool in status 23 are
		// expected to change. The release-24 story, the status-31 rows, the HB bug and the TKZ bug
		// under the other parent stay as they were.
		for (int id : new int[] { 90001, 90002, 90011, 90012 }) {
			erwartet.put(id, "30/20");
		}
		assertEquals(erwartet, stand());
		assertFalse(fehler.contains("Exception"), fehler);
	}

	@Test
	void ohnePassendeTicketsAendertSichNichts() throws Exception {
		Map<Integer, String> vorher = stand();
		// A source status of 77 matches none of the inserted rows, so the state must be unchanged.
		String fehler = mitFehlerausgabe(() -> dienst().aendereStatusse(16, 77, 30, 20));

		assertEquals(vorher, stand());
		assertFalse(fehler.contains("Exception"), fehler);
	}

	@Test
	void passwortKommtAusDerEinstellung() throws Exception {
		Map<Integer, String> vorher = stand();
		// A wrong password in the property must leave the data untouched and produce an "Access
		// denied" message on System.err. The test's own connection is already open and is not
		// affected.
		System.setProperty(PASSWORT_PROPERTY, "falsch");
		String fehler = mitFehlerausgabe(() -> dienst().aendereStatusse(16, 23, 30, 20));

		assertEquals(vorher, stand());
		assertTrue(fehler.contains("Access denied"), fehler);
	}

	@Test
	void istReleaseGueltig() {
		RedmineTicketstatusAendernDienst dienst = dienst();
		for (String release : new String[] { "tkz", "ovicap", "verwaltung", "pferd" }) {
			assertTrue(dienst.istReleaseGueltig(release), release);
		}
		// The uppercase variant is rejected, so the check is case-sensitive.
		assertFalse(dienst.istReleaseGueltig("TKZ"));
	}

	private RedmineTicketstatusAendernDienst dienst() {
		// Without a started server the URL points to port 1.
		String url = "http://localhost:" + (ersatzServer == null ? 1 : ersatzServer.getPort());
		return new RedmineTicketstatusAendernDienst(url, SCHLUESSEL);
	}

	private static String mitFehlerausgabe(Runnable aufruf) {
		// System.err is restored in finally, so later output is not lost even when the call
		// throws; the exception then propagates and nothing is returned.
		PrintStream alt = System.err;
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(puffer, true));
		try {
			aufruf.run();
		} finally {
			System.setErr(alt);
		}
		return puffer.toString();
	}

	/** Offene Verbindungen des Benutzers redmine; wartet bis zu 5 s, bis es höchstens so viele sind. */
	private int offeneVerbindungen(int hoechstens) throws Exception {
		// The loop queries at most 51 times with 100 ms pauses, about 5 s in all. After the last
		// try it returns the count even if it is still too high.
		for (int versuch = 0;; versuch++) {
			try (ResultSet rs = verbindung.createStatement()
					.executeQuery("select count(*) from information_schema.processlist where user = 'redmine'")) {
				rs.next();
				if (rs.getInt(1) <= hoechstens || versuch == 50) {
					return rs.getInt(1);
				}
			}
			Thread.sleep(100);
		}
	}

	/** Status/Zugewiesen aller Tickets der Tabelle, z. B. 90001 -> "23/null". */
	private Map<Integer, String> stand() throws Exception {
		Map<Integer, String> stand = new TreeMap<>();
		try (PreparedStatement ps = verbindung.prepareStatement(
				"select id, status_id, assigned_to_id from redmine_production.issues");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// getObject keeps a null assignee as the text "null", e.g. "23/null".
				stand.put(rs.getInt(1), rs.getInt(2) + "/" + rs.getObject(3));
			}
		}
		return stand;
	}

	private void ticket(int id, int projekt, String betreff, int status, Integer release, Integer eltern)
			throws Exception {
		try (PreparedStatement ps = verbindung.prepareStatement("insert into redmine_production.issues "
				+ "(id, project_id, subject, status_id, release_id, parent_id) values (?, ?, ?, ?, ?, ?)")) {
			ps.setInt(1, id);
			ps.setInt(2, projekt);
			ps.setString(3, betreff);
			ps.setInt(4, status);
			ps.setObject(5, release);
			// setObject with null writes SQL NULL for a missing release or parent.
			ps.setObject(6, eltern);
			ps.executeUpdate();
		}
	}

	private void anforderer(int id, String wert) throws Exception {
		try (PreparedStatement ps = verbindung.prepareStatement("insert into redmine_production.custom_values "
				+ "(customized_id, custom_field_id, value) values (?, 1, ?)")) {
			ps.setInt(1, id);
			ps.setString(2, wert);
			ps.executeUpdate();
		}
	}

	private void raeumeAuf() throws Exception {
		// The custom values are deleted before the issues they refer to.
		for (String sql : new String[] {
				"delete from redmine_production.custom_values where customized_id between ? and ?",
				"delete from redmine_production.issues where id between ? and ?" }) {
			try (PreparedStatement ps = verbindung.prepareStatement(sql)) {
				ps.setInt(1, 90000);
				ps.setInt(2, 90099);
				ps.executeUpdate();
			}
		}
	}
}
