/*
 * Checks how GestoreResaOrariaProf turns declared hours, weeks and partners into hours worked, an
 * hourly yield and an extra revenue. The ES01 regression gives a revenue of 1.2 × ACQUISTI, and
 * the threshold file read by the manager is written before each test. Each test builds a manager
 * through gestore(), which runs isApplicabile before returning it.
 */
package calcolo;

import static common.Prove.campi;
import static common.Prove.scriviFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import common.Prove;

import java.io.IOException;
import java.util.Hashtable;

import libreria.gerico.GericoConstants;

import org.junit.Before;
import org.junit.Test;

public class GestoreResaOrariaProfTest implements GericoConstants {

	// ricavo puntuale 1.080.000; minimo del gruppo 1: 1.000
	private Hashtable campi = campi("ACQUISTI", "900000", "Territorialita", "1");

	@Before
	public void preparaStudio() throws IOException {
		Prove.scriviRegressione();
		scriviFile(GERICO_DATI + "ne_resaoraprof_s.txt", "ES01*1000*900");
	}

	private GestoreResaOrariaProf gestore(String... coppie) {
		for (int i = 0; i < coppie.length; i += 2)
			campi.put(coppie[i], coppie[i + 1]);
		// The manager reads hours, weeks and partners through the field names given to this single
		// index.
		Indice[] indici = {new ResaOra("Resa oraria", 0, 0, 0, 0, 1, "ORE_PROF", "SETTIMANE_PROF", "NUMERO_SOCI")};
		GestoreResaOrariaProf gestore = new GestoreResaOrariaProf(campi, new Calcolo(campi, indici));
		gestore.isApplicabile();
		return gestore;
	}

	@Test
	public void impresaIndividualeSottoIlMinimo() {
		// 30 hours × 45 weeks = 1,350 hours; 1,080,000 / 1,350 = 800 an hour; (1,000 − 800) ×
		// 1,350 = 270,000.
		GestoreResaOrariaProf gestore = gestore("ModelloDichiarazione", "1", "ORE_PROF", "30", "SETTIMANE_PROF", "45");
		assertFalse(gestore.isCoerente());
		assertEquals(1350, gestore.getNumeroOreLavorateDalProf(), 0);
		assertEquals(800, gestore.valoreIndice, 0);
		assertEquals(270000, gestore.determinaMaggiorRicavo(), 0);
	}

	@Test
	public void societaOreLimitatePerSocio() {
		GestoreResaOrariaProf gestore = gestore("ModelloDichiarazione", "4", "NUMERO_SOCI", "2", "ORE_PROF", "60", "SETTIMANE_PROF", "90");
		gestore.isCoerente();
		// 2,700 equals 60 × 45.
		assertEquals(2700, gestore.getNumeroOreLavorateDalProf(), 0);

		// 50 ore a socio limitate a 40, settimane nulle contate piene
		gestore = gestore("ModelloDichiarazione", "8", "ORE_PROF", "100", "SETTIMANE_PROF", "0");
		// NUMERO_SOCI is still 2 from the call above, so the cap gives 40 × 2 × 45 = 3,600.
		gestore.isCoerente();
		assertEquals(3600, gestore.getNumeroOreLavorateDalProf(), 0);

		// nessun socio dichiarato: conta come uno, le ore restano finite
		gestore = gestore("NUMERO_SOCI", "0", "ORE_PROF", "30", "SETTIMANE_PROF", "45");
		assertFalse(gestore.isCoerente());
		assertEquals(1350, gestore.getNumeroOreLavorateDalProf(), 0);
	}

	@Test
	public void modelloSconosciuto() {
		GestoreResaOrariaProf gestore = gestore("ModelloDichiarazione", "3");
		assertFalse(gestore.isCoerente());
		// With model 3 the hours come out as negative infinity, and the extra revenue is then 0
		// rather than a non-finite number.
		assertEquals(Double.NEGATIVE_INFINITY, gestore.getNumeroOreLavorateDalProf(), 0);
		assertEquals(0, gestore.determinaMaggiorRicavo(), 0);
	}
}
