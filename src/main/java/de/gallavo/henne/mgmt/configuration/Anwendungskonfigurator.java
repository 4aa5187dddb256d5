package de.gallavo.henne.mgmt.configuration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Startet und beendet die Anwendung: lädt die Parameter und öffnet die Datenbank.
 */
public final class Anwendungskonfigurator {

	/**
	 * Name der Persistence-Unit in META-INF/persistence.xml.
	 */
	private static final String PERSISTENCE_UNIT = "henne";

	/**
	 * Null until start, and replaced by a new context on every start.
	 */
	private static AnwendungKontext anwendungKontext;

	private Anwendungskonfigurator() {
	}

	/**
	 * Legt einen neuen {@link AnwendungKontext} an, lädt die Parameter aus der Properties-Datei args[0], legt die
	 * Ausgangs-, Archiv- und Meldungsverzeichnisse an und erzeugt die EntityManagerFactory. Ein Fehler wird in
	 * Fehler_Anwendung.txt gemeldet und weitergeworfen.
	 *
	 * @param args
	 *            Kommandozeilen-Parameter; args[0] ist der Pfad der Properties-Datei
	 */
	public static void start(String[] args) {
		// Created before the try block, so the catch block can report through its Melder even when
		// args is missing.
		anwendungKontext = new AnwendungKontext();
		try {
			if (args == null || args.length < 1) {
				throw new HenneException("Aufruf: java -jar henne.jar <Properties-Datei>");
			}
			Properties properties = new Properties();
			// Read as UTF-8. Properties.load(InputStream) would assume ISO-8859-1 instead.
			try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
			Anwendungsparameter parameter = anwendungKontext.getParameter();
			parameter.setProperties(properties);
			for (File verzeichnis : Arrays.asList(parameter.getAusgangsverzeichnisAdis(), parameter.getAusgangsverzeichnisPdf(),
					parameter.getAusgangsverzeichnisCsv(), parameter.getArchivverzeichnis(), parameter.getMeldungsverzeichnis())) {
				if (verzeichnis == null) {
					throw new HenneException("In " + args[0] + " fehlt ein Ausgangs-, Archiv- oder Meldungsverzeichnis.");
				}
				// Does nothing if the directory exists. Throws IOException if the path exists as a
				// file.
				Files.createDirectories(verzeichnis.toPath());
			}
			if (parameter.getDatenbankUrl() == null) {
				throw new HenneException("Parameter datenbank.url fehlt in " + args[0]);
			}
			Map<String, String> datenbank = new HashMap<>();
			datenbank.put("javax.persistence.jdbc.url", parameter.getDatenbankUrl());
			datenbank.put("javax.persistence.jdbc.user", parameter.getDatenbankBenutzer());
			datenbank.put("javax.persistence.jdbc.password", parameter.getDatenbankPasswort());
			anwendungKontext.setFactory(Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, datenbank));
		} catch (IOException | RuntimeException e) {
			// A HenneException keeps its own message; anything else is wrapped. If the
			// Meldungsverzeichnis is not yet known, Melder writes Fehler_Anwendung.txt to the
			// working directory.
			HenneException he = e instanceof HenneException ? (HenneException) e
					: new HenneException("Fehler beim Starten der Anwendung.", e);
			anwendungKontext.getMelder().error(he);
			throw he;
		}
	}

	/**
	 * Schließt die EntityManagerFactory, falls sie geöffnet wurde.
	 */
	public static void stop() {
		// Does nothing before start, after a start that failed before the factory was created, or
		// when the factory is already closed.
		if (anwendungKontext != null && anwendungKontext.getFactory() != null && anwendungKontext.getFactory().isOpen()) {
			anwendungKontext.getFactory().close();
		}
	}

	public static AnwendungKontext getAnwendungKontext() {
		return anwendungKontext;
	}
}
