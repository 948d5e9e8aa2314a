/*
 * Tests the redditività check against the sector line ES01*5*4*3. Territorialita 2 selects the
 * third token of that line, 4, because getElementAt counts from 0 and ES01 is token 0. The cases
 * cover a margin below the group minimum, the L fields of other checks raising the margin, and
 * capital goods missing.
 */
package calcolo;

import static common.Prove.campi;
import static common.Prove.scriviFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Prove;

import java.io.IOException;
import java.util.Hashtable;

import libreria.gerico.GericoConstants;

import org.junit.Before;
import org.junit.Test;

public class GestoreRedditivitaTest implements GericoConstants {

	// ricavo puntuale 1.200.000, costi 900.000, beni 200.000 per 6 mesi; gruppo 2: minimo 4, con la crisi 3,6
	private Hashtable campi = campi("ESISTENZE_NON_ULTRA", "100000", "RIMANENZE_NON_ULTRA", "300000", "ACQUISTI", "1000000",
			"SPESE_LAV_DIP", "100000", "BENI_STRUMENTALI_MOBILI", "200000", "MesiAttivita", "6", "Territorialita", "2", "PERC_CRISI", "10");

	@Before
	public void preparaStudio() throws IOException {
		Prove.scriviRegressione();
		scriviFile(GERICO_DATI + "ne_redben_s.txt", "ES01*5*4*3");
	}

	/**
	 * Each case first asserts that the check is applicable, so the later asserts never run on a
	 * check that is not applicable.
	 */
	private GestoreRedditivita gestore() {
		GestoreRedditivita gestore = new GestoreRedditivita(campi, new Calcolo(campi, null));
		assertTrue(gestore.isApplicabile());
		return gestore;
	}

	@Test
	public void margineSottoIlMinimoDelGruppo() {
		GestoreRedditivita gestore = gestore();
		assertFalse(gestore.isCoerente());
		assertEquals(3.0, gestore.valoreIndice, 0);
		// The expected extra revenue is 60.000, and caricaHashcampi writes it as the string
		// "60000.0".
		assertEquals(60000, gestore.determinaMaggiorRicavo(), 0);
		gestore.caricaHashcampi(GestoreRedditivita.codiceIndice);
		assertEquals("60000.0", campi.get("KReddBenStruNEL"));
	}

	@Test
	public void risultatiDelleAltreVerificheSommatiAlMargine() {
		// These three fields add up to 90.000, and the test expects the index to rise from 3,0 to
		// 3,9.
		campi.put("KGestMagNEL", "40000");
		campi.put("KIncCostDispBeniNEL", "20000");
		campi.put("KValAggAddNEL", "30000");
		GestoreRedditivita gestore = gestore();
		// 3,9: sotto il minimo 4, sopra il minimo abbassato dalla crisi
		assertTrue(gestore.isCoerente());
		assertEquals(3.9, gestore.valoreIndice, 0);
	}

	@Test
	public void senzaBeniNonCalcolabile() {
		// With no capital-goods field the margin cannot be computed, and the test expects the
		// check to be neither calculable nor coherent.
		campi.remove("BENI_STRUMENTALI_MOBILI");
		GestoreRedditivita gestore = gestore();
		assertFalse(gestore.isCoerente());
		assertFalse(gestore.calcolabilita);
	}
}
