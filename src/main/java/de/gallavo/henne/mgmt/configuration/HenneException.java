package de.gallavo.henne.mgmt.configuration;

/**
 * Fachlicher oder technischer Fehler der Anwendung; ungeprüft, damit er bis zur Fehlerbehandlung
 * des Batches durchgereicht wird.
 */
public class HenneException extends RuntimeException {

	/**
	 * Fixed value. Changing it makes serialized instances of earlier builds unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public HenneException(String message) {
		super(message);
	}

	public HenneException(String message, Throwable cause) {
		super(message, cause);
	}
}
