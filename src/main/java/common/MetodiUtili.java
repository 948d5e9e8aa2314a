package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class MetodiUtili {

	/**
	 * @param data
	 * @return data e ora come testo, es. 16/12/2026 10:15:30
	 */
	public static String dataAStringa(Date data) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(data);
	}

	/**
	 * Registra l'eccezione sullo standard error.
	 * @param e
	 */
	public static void logEccezioni(Exception e) {
		e.printStackTrace();
	}

	/**
	 * @param riga riga da dividere
	 * @param indice posizione del campo, da 0
	 * @param separatore separatore dei campi
	 * @return il campo, null se la riga ne ha meno
	 */
	public static String getElementAt(String riga, int indice, String separatore) {
		StringTokenizer strTok = new StringTokenizer(riga, separatore);
		for (int i = 0; i < indice && strTok.hasMoreTokens(); i++)
			strTok.nextToken();
		if (strTok.hasMoreTokens())
			return strTok.nextToken();
		else
			return null;
	}
}
