package libreria.gerico;

import java.io.File;

/**
 * Costanti comuni: separatori, cartella iniziale e nomi dei file letti e scritti.
 */
public interface GericoConstants {

	String FILE_SEPARATOR = File.separator;
	String LINE_SEPARATOR = System.lineSeparator();

	/** Cartella da cui partono tutti i percorsi: la proprieta' di sistema pathIniziale, altrimenti la cartella di lavoro. */
	String PATH_INIZIALE = new File(System.getProperty("pathIniziale", "")).getAbsolutePath() + FILE_SEPARATOR;

	String GERICO_DATI = "dati" + FILE_SEPARATOR;

	// relativi a PATH_INIZIALE
	String FILE_GRC = GERICO_DATI + "studi.grc";
	String FILE_MARGINALI = GERICO_DATI + "marginali.txt";
	String FILE_TRACE_CORRETTIVO = "tracecorrettivi.txt";
}
