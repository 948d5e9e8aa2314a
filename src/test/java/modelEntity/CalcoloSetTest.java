/*
 * Exercises the static file helpers of CalcoloSet and CorrettiviSet on small files written under
 * PATH_INIZIALE. These helpers cover trace writing, splitting columns on an asterisk, territorial
 * descriptions and lookup tables, ventile tables, the marginal threshold and reading back a
 * serialized Matrice. Each test first writes the input it needs and then checks the parsed result.
 * The tests also check what each helper returns for a missing file or an unknown code, since the
 * helpers differ there: some give null, some give an empty list, and some give −1 or 0.
 */
package modelEntity;

import static common.Prove.scriviFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;

import org.junit.Test;

import v8e1moto.Matrice;

public class CalcoloSetTest implements GericoConstants {

	/**
	 * Matches a timestamp such as 01/02/2020 10:20:30, which appears in trace output and can't be
	 * fixed in advance.
	 */
	private static final String DATA = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";

	/**
	 * Reads the whole file as a single string, so the checks can match exact line breaks.
	 */
	private static String leggiTutto(String nomeFile) throws IOException {
		return new String(Files.readAllBytes(new File(PATH_INIZIALE + nomeFile).toPath()));
	}

	@Test
	public void scriviTraceCorrettiviConDataSoloInSovrascrittura() throws IOException {
		Vector righe = new Vector(Arrays.asList("uno", null));
		assertTrue(CorrettiviSet.scriviTrace(righe, "traccia.txt", false));
		assertTrue(CorrettiviSet.scriviTrace(righe, "traccia.txt", true));
		// Only the first call (append false) writes the timestamp and a blank line, and the call
		// with true appends the rows without a date. A null row is written as the text null.
		String atteso = DATA + "\n\nuno\nnull\nuno\nnull\n";
		assertTrue(leggiTutto("traccia.txt"), leggiTutto("traccia.txt").matches(atteso));
		// A path in a directory that does not exist makes scriviTrace return false instead of
		// throwing.
		assertFalse(CorrettiviSet.scriviTrace(righe, "assente" + FILE_SEPARATOR + "traccia.txt", false));
	}

	@Test
	public void colonneTerritoriali() throws IOException {
		// Spaces around the asterisks are trimmed. The short second line adds values only to the
		// first three columns.
		String nomeFile = scriviFile("terr.txt", "A * b * c * d * e * f", "g*h*i").getPath();
		assertEquals(Arrays.asList("A", "g"), CalcoloSet.getPrimaColonnaTerr(nomeFile, "*"));
		assertEquals(Arrays.asList("b", "h"), CalcoloSet.getSecondaColonnaTerr(nomeFile, "*"));
		assertEquals(Arrays.asList("c", "i"), CalcoloSet.getTerzaColonnaTerr(nomeFile, "*"));
		assertEquals(Arrays.asList("d"), CalcoloSet.getQuartaColonnaTerr(nomeFile, "*"));
		assertEquals(Arrays.asList("e"), CalcoloSet.getQuintaColonnaTerr(nomeFile, "*"));
		assertEquals(Arrays.asList("f"), CalcoloSet.getSestaColonnaTerr(nomeFile, "*"));
		// A missing file gives null, not an empty list.
		assertNull(CalcoloSet.getPrimaColonnaTerr(PATH_INIZIALE + "assente.txt", "*"));
		// dopo un caricamento fallito il primo file si rilegge intero
		assertEquals(Arrays.asList("A", "g"), CalcoloSet.getPrimaColonnaTerr(nomeFile, "*"));
	}

	@Test
	public void territorialitaDelloStudio() throws IOException {
		scriviFile(GERICO_DATI + "descter.txt", "-ES01*Nord*Sud", "Comuni del nord", "Comuni del sud", "-ES02*Centro", "riga");
		// The first call returns the first parameter after the -ES01 code, followed by the
		// description lines up to the next block. The second call returns every parameter on the
		// code line.
		assertEquals(Arrays.asList("Nord", "Comuni del nord", "Comuni del sud"), CalcoloSet.getDescrizioniTerritorialita("ES01"));
		assertEquals(Arrays.asList("Nord", "Sud"), CalcoloSet.getParametriTerritorialita("ES01"));
		assertTrue(CalcoloSet.getDescrizioniTerritorialita("ES09").isEmpty());

		scriviFile(FILE_GRC, "ES01*a*b*c*f1.txt*f2.txt", "ES02*a*b*c");
		// Fields after the fourth in the study's line are file names. A known study with none
		// gives an empty list, while an unknown study gives null.
		assertEquals(Arrays.asList("f1.txt", "f2.txt"), CalcoloSet.getDescrizioniTerritoriali("ES01"));
		assertTrue(CalcoloSet.getDescrizioniTerritoriali("ES02").isEmpty());
		assertNull(CalcoloSet.getDescrizioniTerritoriali("ES09"));
	}

	@Test
	public void tabelleTerritoriali() throws IOException {
		scriviFile(GERICO_DATI + "mediane.txt", "MI*1", "RM*2");
		// The province lookup ignores case, and an unknown province gives −1.
		assertEquals(2, CalcoloSet.getMedianeProvincia("mediane.txt", "rm"));
		assertEquals(-1, CalcoloSet.getMedianeProvincia("mediane.txt", "TO"));

		Hashtable ht = new Hashtable();
		scriviFile(GERICO_DATI + "comuni.txt", "x*y*3*A1");
		// The loaders share one table keyed by file name plus code, so entries from different
		// files never collide. The code and value columns differ by file: comuni.txt uses columns
		// 4 and 3, catasto.txt 1 and 2, prov.txt 1 and 3, and reg.txt 2 and 4.
		CalcoloSet.caricaHtTerritorialitaComunale("comuni.txt", ht);
		scriviFile(GERICO_DATI + "catasto.txt", "H501*2");
		CalcoloSet.caricaHtTerritorialitaComunalePerCodiceCatastale("catasto.txt", ht);
		scriviFile(GERICO_DATI + "prov.txt", "RM*Roma*1");
		CalcoloSet.caricaHtTerritorialitaProvinciale("prov.txt", ht);
		scriviFile(GERICO_DATI + "reg.txt", "x*LAZ*y*4");
		CalcoloSet.caricaHtTerritorialitaRegionale("reg.txt", ht);
		assertEquals(3, ht.get("comuni.txtA1"));
		assertEquals(2, ht.get("catasto.txtH501"));
		assertEquals(1, ht.get("prov.txtRM"));
		assertEquals(4, ht.get("reg.txtLAZ"));

		scriviFile(GERICO_DATI + "province.txt", "1*Roma*x*58");
		// These two loaders key the table by the numeric code and store the name: the province
		// uses column 4 as the key, and the region uses column 2.
		CalcoloSet.caricaHtProvincia("province.txt", ht);
		scriviFile(GERICO_DATI + "regioni.txt", "Lazio*12");
		CalcoloSet.caricaHtRegione("regioni.txt", ht);
		assertEquals("Roma", ht.get("58"));
		assertEquals("Lazio", ht.get("12"));
	}

	@Test
	public void ventiliConValoriPerChiave() throws IOException {
		// The key is the first three trimmed fields joined by an asterisk, and the remaining
		// fields become a double array. The ordinary and professional variants read es01ven.txt
		// and es01vpr.txt.
		scriviFile(GERICO_DATI + "es01" + FILE_SEPARATOR + "es01ven.txt", "a * b * c * 1.5 * 2", "d*e*f*3*4");
		scriviFile(GERICO_DATI + "es01" + FILE_SEPARATOR + "es01vpr.txt", "a*b*c*5*6");
		Hashtable ventili = CalcoloSet.leggiVentili("ES01");
		assertArrayEquals(new double[] {1.5, 2}, (double[]) ventili.get("a*b*c"), 0);
		assertArrayEquals(new double[] {3, 4}, (double[]) ventili.get("d*e*f"), 0);
		assertArrayEquals(new double[] {5, 6}, (double[]) CalcoloSet.leggiVentiliProf("ES01").get("a*b*c"), 0);
	}

	@Test
	public void sogliaMarginaleDelloStudio() throws IOException {
		scriviFile(FILE_MARGINALI, "ES01*X*30000", "ES02*X*50000");
		// The study code is matched without regard to case, and an unknown study gives 0.
		assertEquals(50000, CalcoloSet.leggiSogliaMarginale("es02"), 0);
		assertEquals(0, CalcoloSet.leggiSogliaMarginale("ES09"), 0);
	}

	@Test
	public void matriceSerializzataRiletta() throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(scriviFile(GERICO_DATI + "matrice.dat")));
		out.writeObject(new Matrice());
		out.close();
		// The name is given in upper case even though the file was written as matrice.dat.
		CalcoloSet.setNomeFile("MATRICE.DAT");
		CalcoloSet.leggiMatrici();
		assertTrue(CalcoloSet.getMatrice() instanceof Matrice);

		CalcoloSet.setNomeFile("assente.dat");
		try {
			// A missing matrix file must raise IOException, not return quietly.
			CalcoloSet.leggiMatrici();
			fail();
		} catch (IOException attesa) {
		}
	}

	@Test
	public void leggiScriviETraccia() throws IOException {
		// The file is deleted first so that the check reads only what scrivi writes now.
		new File(PATH_INIZIALE + "scritto.txt").delete();
		assertTrue(CalcoloSet.scrivi(new Vector(Arrays.asList("a", "b")), "scritto.txt"));
		assertEquals(Arrays.asList("a", "b"), CalcoloSet.leggi("scritto.txt"));
		assertNull(CalcoloSet.leggi("assente.txt"));

		scriviFile(GERICO_DATI + "righe.txt", "ES01*1", "ES02*2");
		// leggiRigaFile returns the whole line whose first field is the code, or null if there is
		// none.
		assertEquals("ES02*2", CalcoloSet.leggiRigaFile("righe.txt", "ES02"));
		assertNull(CalcoloSet.leggiRigaFile("righe.txt", "ES09"));

		assertTrue(CalcoloSet.scriviTrace(new Vector(Arrays.asList("primo", "secondo")), "trace.txt", false));
		// Unlike CorrettiviSet, each row gets its own timestamp and brackets, rows after the first
		// are numbered from (1), and each row is followed by a blank line.
		assertTrue(leggiTutto("trace.txt").matches(DATA + "\\[primo\\]\n\n" + DATA + "\\[\\(1\\) secondo\\]\n\n"));
	}
}
