package modelEntity;

import common.MetodiUtili;

public class GestisciIndiciSet {

	/** Nessun valore di riferimento reale e' negativo. */
	public static final double VALORE_NON_TROVATO = -1;

	/**
	 * Legge il valore di riferimento dello studio dalla riga codiceStudio*valore di dati/nomeFile.
	 * @return il valore, VALORE_NON_TROVATO se il file o la riga mancano
	 */
	public static double leggiValoreDaFile(String nomeFile, String codiceStudio) {
		String riga = CalcoloSet.leggiRigaFile(nomeFile, codiceStudio + "*");
		if (riga == null)
			return VALORE_NON_TROVATO;
		return Double.parseDouble(MetodiUtili.getElementAt(riga, 1, "*").trim());
	}
}
