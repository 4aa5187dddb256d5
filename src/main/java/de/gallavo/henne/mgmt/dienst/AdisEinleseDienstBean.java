/*
 * Scans the input directory and parses each file into a BetriebsstaetteDto. It groups the results
 * by the site key from getLdwuSchluesselMitStaette and turns each group that holds exactly one O
 * file and one N file into a HenneDateiPaar. Unparsable files and incomplete groups are only
 * logged, so they stay in the input directory. ladeDateiPaarUndSchreibeInKontext then puts one
 * pair into the VerarbeitungKontext, and archiviereDateiPaar moves both files of a pair into the
 * archive directory.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisVerarbeiter;
import de.gallavo.henne.adisentities.Vit880001AdisEntity;
import de.gallavo.henne.mgmt.adisentity.Vit880033ZusatzfelderAdisEntity;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungsparameter;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDatei;
import de.gallavo.henne.mgmt.datentyp.HenneDateiPaar;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.DtoMapper;
import de.gallavo.henne.mgmt.dto.EingangDatenDto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Liest die ADIS-Dateien des Eingangsverzeichnisses. Gültig ist je Betriebsstätte (Betriebsidentifikation und
 * Betriebsstätte) ein Paar aus genau einer Datei der Originalkontrolle (Kennzeichen O) und einer der Nachkontrolle
 * (Kennzeichen N); alle anderen Dateien werden protokolliert und bleiben liegen.
 */
public class AdisEinleseDienstBean implements AdisEinleseDienst {

	private static final Logger LOGGER = Logger.getLogger(AdisEinleseDienstBean.class);

	/**
	 * Flag values compared with the result of kennzeichenNachkontrolle; any other value, including
	 * a missing one, never forms a pair.
	 */
	private static final String ORIGINALKONTROLLE = "O";
	private static final String NACHKONTROLLE = "N";

	@Override
	public List<HenneDateiPaar> ermittleGueltigeDateiPaare(AnwendungKontext anwendungKontext) {
		File eingangsverzeichnis = anwendungKontext.getParameter().getEingangsverzeichnis();
		if (eingangsverzeichnis == null || !eingangsverzeichnis.isDirectory()) {
			throw new HenneException("Das Eingangsverzeichnis " + eingangsverzeichnis + " existiert nicht.");
		}
		// Lists only regular files, so subdirectories are skipped; sorting by path makes the read
		// and log order repeatable.
		File[] dateien = eingangsverzeichnis.listFiles(File::isFile);
		Arrays.sort(dateien);
		// TreeMap keeps the sites sorted by key, so the returned pairs come in key order.
		Map<String, List<HenneDatei>> dateienZuBetriebsstaette = new TreeMap<>();
		for (File datei : dateien) {
			// A failure on one file, checked or unchecked, is logged and skipped, so the remaining
			// files are still read.
			try {
				BetriebsstaetteDto daten = lese(datei, anwendungKontext.getParameter());
				dateienZuBetriebsstaette.computeIfAbsent(daten.getLdwuSchluesselMitStaette(), k -> new ArrayList<>())
						.add(new HenneDatei(datei, daten));
			} catch (AdisFehler | IOException | RuntimeException e) {
				LOGGER.warn("Die Datei " + datei.getName() + " ist keine gültige Eingangsdatei und bleibt liegen: " + e.getMessage());
			}
		}
		List<HenneDateiPaar> dateiPaare = new ArrayList<>();
		for (Map.Entry<String, List<HenneDatei>> eintrag : dateienZuBetriebsstaette.entrySet()) {
			// String.valueOf turns a missing Kennzeichen into the key "null", because groupingBy
			// rejects null keys with a NullPointerException; such files then match neither O nor
			// N.
			Map<String, List<HenneDatei>> dateienZuKennzeichen = eintrag.getValue().stream()
					.collect(Collectors.groupingBy(datei -> String.valueOf(kennzeichenNachkontrolle(datei.getDaten()))));
			// Size 2 plus both keys means exactly one file of each kind: O and N pass, O, O and N
			// fails on size, and O and O fails on the missing N.
			if (eintrag.getValue().size() == 2 && dateienZuKennzeichen.containsKey(ORIGINALKONTROLLE)
					&& dateienZuKennzeichen.containsKey(NACHKONTROLLE)) {
				dateiPaare.add(new HenneDateiPaar(dateienZuKennzeichen.get(ORIGINALKONTROLLE).get(0),
						dateienZuKennzeichen.get(NACHKONTROLLE).get(0)));
			} else {
				LOGGER.warn("Betriebsstätte " + eintrag.getKey() + ": kein Paar aus genau einer Original- und einer"
						+ " Nachkontrolle, die Dateien bleiben liegen: " + eintrag.getValue());
			}
		}
		return dateiPaare;
	}

	private BetriebsstaetteDto lese(File datei, Anwendungsparameter parameter) throws IOException, AdisFehler {
		return new DtoMapper().adisToDto(new AdisVerarbeiter().leseAlles(datei.getPath(), new Vit880001AdisEntity(),
				new Vit880033ZusatzfelderAdisEntity(parameter.getZusatzmerkmalDezimal1(),
						parameter.getZusatzmerkmalDezimal2(), parameter.getZusatzmerkmalDezimal3())));
	}

	/**
	 * Das Kennzeichen des Betriebskopfs; fehlt es, gilt wie im DtoMapper das der Probenahmen.
	 */
	private String kennzeichenNachkontrolle(BetriebsstaetteDto daten) {
		// A header Kennzeichen wins; when it is missing and there are no sample records, null is
		// returned; otherwise only the first sample record decides.
		if (daten.getKennzeichenNachkontrolle() != null || daten.getProbenahmeDtos().isEmpty()) {
			return daten.getKennzeichenNachkontrolle();
		}
		return daten.getProbenahmeDtos().get(0).getKennzeichenNachkontrolle();
	}

	@Override
	public void ladeDateiPaarUndSchreibeInKontext(HenneDateiPaar dateiPaar, VerarbeitungKontext kontext) {
		// Keeps the Originalkontrolle file next to its data because output names such as the CSV
		// file are built from its name.
		EingangDatenDto eingangDatenDto = new EingangDatenDto();
		eingangDatenDto.setOriginalkontrolle(dateiPaar.getOriginalkontrolle().getDaten());
		eingangDatenDto.setNachkontrolle(dateiPaar.getNachkontrolle().getDaten());
		eingangDatenDto.setOriginalkontrolleDatei(dateiPaar.getOriginalkontrolle());
		kontext.setEingangDatenDto(eingangDatenDto);
	}

	@Override
	public void archiviereDateiPaar(HenneDateiPaar dateiPaar, AnwendungKontext anwendungKontext) {
		File archivverzeichnis = anwendungKontext.getParameter().getArchivverzeichnis();
		try {
			// Creates the archive directory and any missing parents; an existing directory is
			// accepted.
			Files.createDirectories(archivverzeichnis.toPath());
			// Moves the files one after the other, so if the second move fails the first file is
			// already in the archive.
			for (HenneDatei datei : Arrays.asList(dateiPaar.getOriginalkontrolle(), dateiPaar.getNachkontrolle())) {
				// REPLACE_EXISTING overwrites an archived file of the same name instead of
				// failing.
				Files.move(datei.getDatei().toPath(), new File(archivverzeichnis, datei.getDatei().getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new HenneException("Das Dateipaar " + dateiPaar + " konnte nicht archiviert werden.", e);
		}
	}
}
