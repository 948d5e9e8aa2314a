package libreria.gerico;

public class UtilityGerico {

	/**
	 * Prefisso dei campi di un indicatore in hashCampi: i campi dichiarati stanno sotto il codice,
	 * quelli scritti dal calcolo sotto il codice preceduto da K.
	 * @param codiceIndice codice dell'indicatore
	 * @param dichiarato true per i campi della dichiarazione
	 * @return il prefisso
	 */
	public static String getCodiceIndicatoreNormalita(String codiceIndice, boolean dichiarato) {
		if (dichiarato)
			return codiceIndice;
		else
			return "K" + codiceIndice;
	}
}
