package common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import libreria.gerico.GericoConstants;

/**
 * Aiuti dei test: file sotto PATH_INIZIALE (target/prove) e tabelle dei campi.
 */
public class Prove implements GericoConstants {

	public static File scriviFile(String percorso, String... righe) throws IOException {
		File f = new File(PATH_INIZIALE + percorso);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), Arrays.asList(righe));
		return f;
	}

	/** Campi dello studio ES01 con le coppie nome, valore date. */
	public static Hashtable campi(String... coppie) {
		Hashtable campi = new Hashtable();
		campi.put("CodiceStudio", "ES01");
		for (int i = 0; i < coppie.length; i += 2)
			campi.put(coppie[i], coppie[i + 1]);
		return campi;
	}

	/** Regressione di ES01: ricavo = 1.2 * ACQUISTI + 0.8 * KNMACV. */
	public static void scriviRegressione() throws IOException {
		scriviFile(GERICO_DATI + "es01" + FILE_SEPARATOR + "es01reg.txt", "ACQUISTI*1.2", "KNMACV*0.8");
	}
}
