/*
 * Runs HENNE once for a pair with three common animals and checks the CSV output: a header line
 * plus one line per common animal, with O values, N values and their differences, using decimal
 * commas.
 */
package de.gallavo.henne.mgmt.dienst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.gallavo.henne.TestDaten;
import de.gallavo.henne.batch.HenneApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AusgabeCsvDienstBeanTest {

	@TempDir
	File basis;

	@Test
	void schreibtKopfzeileUndJeGemeinsamesTierEineZeile() throws Exception {
		String properties = TestDaten.properties(basis, "A");
		TestDaten.paar(new File(basis, "eingang"), 3001, 1, 3, 1.5);
		TestDaten.speichereAdresse(properties, 3001, 1, "Hof Csv");
		HenneApp.main(new String[] { properties });

		List<String> zeilen = Files.readAllLines(new File(basis, "ausgang/csv/4711_O_3001_20240124.csv").toPath(),
				StandardCharsets.UTF_8);
		// The header plus animals 1 to 3. Animal 4, which is only in O, and animal 099, with an
		// unknown Prüfkennzeichen in O and 3 in N, produce no line.
		assertEquals(4, zeilen.size(), zeilen.toString());
		// The expected line shows the LOM with DE in place of the leading 276 of the test LOM
		// 276000003001002, milk with one decimal and percentages with two.
		assertEquals("LOM;Milch kg O;Fett % O;Eiweiß % O;Milch kg N;Fett % N;Eiweiß % N;"
				+ "Differenz Milch kg;Differenz Fett %;Differenz Eiweiß %", zeilen.get(0));
		// Tier 2: O 22 kg, 4,2 % Fett, 3,40 % Eiweiß; N 1,5 kg, 0,1 % und 0,05 % mehr
		assertEquals("DE000003001002;22,0;4,20;3,40;23,5;4,30;3,45;1,5;0,10;0,05",
				zeilen.stream().filter(z -> z.startsWith("DE000003001002;")).findFirst().orElse(null));
	}
}
