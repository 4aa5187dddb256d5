/*
 * Ersatz (stand-in) für die ADIS-Bibliothek des Herstellers, die hier nicht zu haben ist; nur die
 * Teile, die HENNE aufruft. Siehe README, Abschnitt stubs/.
 */
package de.gallavo.adisverarbeiter;

/**
 * Kopf einer ADIS-Datei (Entity 990001, Zeilen DH und VH) mit den Mindestangaben.
 */
public class AdisHeader990001Min extends AdisEntity {

	private static final AdisItem[] ITEMS = {
		new AdisItem(990002, 30, 0),
		new AdisItem(990003, 10, 0),
		new AdisItem(990004, 8, 0),
		new AdisItem(990005, 6, 0)
	};

	private String senderSoftwareName;
	private String adedNationalVersion;
	private Long fileCreationDatum;
	private Long fileCreationZeit;

	public String getSenderSoftwareName() {
		return senderSoftwareName;
	}

	public void setSenderSoftwareName(String senderSoftwareName) {
		this.senderSoftwareName = senderSoftwareName;
	}

	public String getAdedNationalVersion() {
		return adedNationalVersion;
	}

	public void setAdedNationalVersion(String adedNationalVersion) {
		this.adedNationalVersion = adedNationalVersion;
	}

	public Long getFileCreationDatum() {
		return fileCreationDatum;
	}

	public void setFileCreationDatum(Long fileCreationDatum) {
		this.fileCreationDatum = fileCreationDatum;
	}

	public Long getFileCreationZeit() {
		return fileCreationZeit;
	}

	public void setFileCreationZeit(Long fileCreationZeit) {
		this.fileCreationZeit = fileCreationZeit;
	}

	@Override
	protected AdisEntity erzeugeInstanz() {
		return new AdisHeader990001Min();
	}

	@Override
	public String getWerte() throws AdisFehler {
		return formatiereEntitynummer()
				+ formatiereAttribut(senderSoftwareName, ITEMS[0].getLaenge())
				+ formatiereAttribut(adedNationalVersion, ITEMS[1].getLaenge())
				+ formatiereAttribut(fileCreationDatum, ITEMS[2].getLaenge())
				+ formatiereAttribut(fileCreationZeit, ITEMS[3].getLaenge());
	}

	@Override
	protected void setWerte(String[] werte) {
		senderSoftwareName = erzeugeString(werte[0], ITEMS[0].getItemnummer(), "senderSoftwareName");
		adedNationalVersion = erzeugeString(werte[1], ITEMS[1].getItemnummer(), "adedNationalVersion");
		fileCreationDatum = erzeugeLong(werte[2], ITEMS[2].getItemnummer(), "fileCreationDatum");
		fileCreationZeit = erzeugeLong(werte[3], ITEMS[3].getItemnummer(), "fileCreationZeit");
	}

	@Override
	protected void setWerte(String[] werte, Integer[] nachkommastellen) {
		setWerte(werte);
	}

	@Override
	protected int getEntitynummer() {
		return 990001;
	}

	@Override
	protected AdisItem[] getItems() {
		return ITEMS.clone();
	}
}
