/*
 * Tests the hourly yield per worker with one ResaOra index (minimum 400.000, 4 normalized
 * workers), declared revenue 1.000.000 and the marginal line ES01*X*5000000. A company tax code is
 * expected to keep the full minimum. Two person codes on either side of the 65-year boundary are
 * expected to get a reduced reference, and a case with no ResaOra index is expected to be not
 * applicable.
 */
package calcolo;

import static common.Prove.campi;
import static common.Prove.scriviFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Prove;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Hashtable;

import libreria.gerico.GericoConstants;

import org.junit.Before;
import org.junit.Test;

public class GestoreResaOrariaAddettoTest implements GericoConstants {

	// ricavo puntuale 1.200.000 su 4 addetti: 300.000; dichiarati 1.000.000, soglia marginale 5.000.000
	private Hashtable campi = campi("ACQUISTI", "1000000", "RICAVI_ART85AB", "1000000");
	private Indice[] indici = {new ResaOra("Resa oraria", 0, 400000, 0, 0, 4, "ORE", "SETTIMANE", "SOCI")};

	@Before
	public void preparaStudio() throws IOException {
		Prove.scriviRegressione();
		scriviFile(FILE_MARGINALI, "ES01*X*5000000");
	}

	private GestoreResaOrariaAddetto gestore(String codiceFiscale) {
		campi.put("CodiceFiscale", codiceFiscale);
		GestoreResaOrariaAddetto gestore = new GestoreResaOrariaAddetto(campi, new Calcolo(campi, indici));
		assertTrue(gestore.isApplicabile());
		return gestore;
	}

	/** Codice fiscale di una persona nata in quella data; alle donne il giorno piu' 40. */
	private static String codiceFiscale(LocalDate nascita, boolean donna) {
		// Calcolo.calcolaEta reverses this: it takes the day modulo 40 and the month from the
		// letter's position. The two-digit year goes to the 1900s when it is above the current
		// year's last two digits.
		int giorno = nascita.getDayOfMonth() + (donna ? 40 : 0);
		return String.format("RSSMRA%02d%c%02dH501U", nascita.getYear() % 100, "ABCDEHLMPRST".charAt(nascita.getMonthValue() - 1), giorno);
	}

	@Test
	public void societaSottoIlMinimo() {
		// An 11-character code is not a person's tax code, so the reference stays 400.000 and the
		// expected extra revenue is 400.000.
		GestoreResaOrariaAddetto gestore = gestore("01234567890");
		assertFalse(gestore.isCoerente());
		assertEquals(300000, gestore.valoreIndice, 0);
		assertEquals(400000, gestore.determinaMaggiorRicavo(), 0);
	}

	@Test
	public void personaSottoLaSogliaMarginaleMinimoRidotto() {
		LocalDate oggi = LocalDate.now();
		// One day short of 65, Period gives an age of 64, and the expected reference is 200.000.
		GestoreResaOrariaAddetto gestore = gestore(codiceFiscale(oggi.minusYears(65).plusDays(1), false));
		assertTrue(gestore.isCoerente());
		assertEquals(200000, gestore.valoreRiferimento, 1e-9);

		// A woman who is exactly 65 gets a lower expected reference, 160.000.
		gestore = gestore(codiceFiscale(oggi.minusYears(65), true));
		assertTrue(gestore.isCoerente());
		assertEquals(160000, gestore.valoreRiferimento, 1e-9);
	}

	@Test
	public void senzaResaOraNonApplicabile() {
		// With no ResaOra among the indices the check is expected not to be applicable.
		indici = new Indice[0];
		campi.put("CodiceFiscale", "01234567890");
		assertFalse(new GestoreResaOrariaAddetto(campi, new Calcolo(campi, indici)).isApplicabile());
	}
}
