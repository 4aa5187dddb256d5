package de.gallavo.henne.batch;

import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.dienst.DienstLocator;
import de.gallavo.henne.mgmt.dienst.VerarbeitungDienst;
import de.gallavo.henne.mgmt.util.SystemOut;

/**
 * Klasse welche als Batch gestartet wird.
 *
 */
@SuppressWarnings("PMD")
public class HenneApp {

    /**
     * Stellt sicher, dass eine Instanz nicht von extern angelegt werden kann.
     */
    private HenneApp() {
        // Utility classes should not have a public or default constructor.
    }

    /**
     * Main-Methode welche von der Shell/Kommandozeile aufgerufen wird.
     *
     * @param args
     *            Kommandozeilen-Parameter, die an die Anwendungskonfiguration weitergereicht werden.
     */
    public static void main(String[] args) {
        // Any exception from configuration or processing is caught here: the user sees the short
        // console message, the details go to the error file, and the exception is rethrown so that
        // the process ends with a non-zero exit status.
        try {
            // The version is read from the package manifest and prints as "null" when run without
            // a packaged manifest.
            SystemOut.println("Henne-Version: " + HenneApp.class.getPackage().getImplementationVersion());
            // Configuration must start before the service locator is asked for a service, because
            // the services are taken from the started application.
            Anwendungskonfigurator.start(args);
            VerarbeitungDienst verarbeitungDienst = DienstLocator.getVerarbeitungDienst();
            verarbeitungDienst.verarbeiteEingangsdateien();
            SystemOut.println("HENNE erfolgreich ausgeführt.", "Verarbeitungs-Details: siehe Meldungs-Verzeichnis.");
        } catch (Exception e) {
            SystemOut.println(
                    "Fehler beim Ausführen von HENNE.",
                    "Fehler-Details: siehe Datei 'Fehler_Anwendung.txt' im Meldungs-Verzeichnis oder im HenneApp-Verzeichnis.");
            Anwendungskonfigurator.getAnwendungKontext().getMelder().error(e);
            throw e;
        } finally {
            // Runs on success and on failure, so stop is called even when start itself threw.
            Anwendungskonfigurator.stop();
        }
    }
}
