/*
 * Tests the warehouse check on opening stock 100.000, closing stock 300.000 and purchases
 * 1.000.000, so the cost of goods sold is 800.000 and the average stock is 200.000. Before each
 * test a regression file and the sector line ES01*90 are written. The cases cover DuScorte and
 * RotMag thresholds shifted by the 10% crisis rate, the sector file when no index is given, an
 * index flagged as not calculable, and the extra revenue after the warehouse increment is
 * activated.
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

public class GestoreMagazzinoTest implements GericoConstants {

	// giacenza media 200.000, costo del venduto 800.000: 91,25 giorni; RF_CRISI 10.000
	private Hashtable campi = campi("ESISTENZE_NON_ULTRA", "100000", "RIMANENZE_NON_ULTRA", "300000", "ACQUISTI", "1000000", "PERC_CRISI", "10");

	@Before
	public void preparaStudio() throws IOException {
		Prove.scriviRegressione();
		scriviFile(GERICO_DATI + "ne_gesmag_s.txt", "ES01*90");
	}

	private GestoreMagazzino gestore(Indice... indici) {
		return new GestoreMagazzino(campi, new Calcolo(campi, indici));
	}

	@Test
	public void duScorteControLaSogliaMassimaAlzataDalCorrettivo() {
		// The maximum 85 raised by 10% gives 93,5, so 91,25 days is coherent.
		GestoreMagazzino gestore = gestore(new DuScorte("Durata delle scorte", 91.25, 0, 85, 0));
		assertTrue(gestore.isApplicabile());
		assertTrue(gestore.isCoerente());
		assertEquals(93.5, gestore.valoreRiferimento, 1e-9);
	}

	@Test
	public void rotMagControLaSogliaMinimaAbbassataDalCorrettivo() {
		// The minimum 3,8 lowered by 10% gives 3,42, so 3,5 is coherent.
		GestoreMagazzino gestore = gestore(new RotMag("Rotazione", 3.5, 3.8, 0, 0));
		assertTrue(gestore.isApplicabile());
		assertTrue(gestore.isCoerente());
		assertEquals(3.42, gestore.valoreRiferimento, 1e-9);
	}

	@Test
	public void senzaIndiceGiorniDiScortaControIlFileDelSettore() throws IOException {
		GestoreMagazzino gestore = gestore();
		assertTrue(gestore.isApplicabile());
		assertTrue(gestore.isCoerente());
		assertEquals(91.25, gestore.valoreIndice, 0);
		// With no index, the days of stock are compared with the sector value 90 raised by 10%,
		// which gives 99.
		assertEquals(99, gestore.valoreRiferimento, 1e-9);

		// The line no longer matches study ES01, so the check is expected to be neither applicable
		// nor calculable.
		scriviFile(GERICO_DATI + "ne_gesmag_s.txt", "ES02*90");
		gestore = gestore();
		assertFalse(gestore.isApplicabile());
		assertFalse(gestore.calcolabilita);
	}

	@Test
	public void indiceNonCalcolabileNonCoerente() {
		// The last argument 1 flags the index as not calculable: the value is expected to be 0 and
		// the check not coherent, even though 50 is under the maximum.
		GestoreMagazzino gestore = gestore(new DuScorte("Durata delle scorte", 50, 0, 85, 1));
		gestore.isApplicabile();
		assertFalse(gestore.isCoerente());
		assertEquals(0, gestore.valoreIndice, 0);
		assertFalse(gestore.calcolabilita);
	}

	@Test
	public void senzaIncrementoDelMagazzinoCoerente() {
		// Closing stock 105.000 gives an increase of only 5.000, which is below RF_CRISI 10.000.
		// The test therefore expects a coherent result even with 500 days, and both written fields
		// are "0.0".
		campi.put("RIMANENZE_NON_ULTRA", "105000");
		GestoreMagazzino gestore = gestore(new DuScorte("Durata delle scorte", 500, 0, 85, 0));
		gestore.isApplicabile();
		assertTrue(gestore.isCoerente());
		gestore.caricaHashcampi(GestoreMagazzino.codiceIndice);
		assertEquals("0.0", campi.get("KNMACV"));
		assertEquals("0.0", campi.get("KGestMagNEL"));
	}

	@Test
	public void maggiorRicavoDalCalcoloFinale() {
		Indice[] indici = {new DuScorte("Durata delle scorte", 91.25, 0, 80, 0)};
		Calcolo calcolo = new Calcolo(campi, indici);
		GestoreMagazzino gestore = new GestoreMagazzino(campi, calcolo);
		assertTrue(gestore.isApplicabile());
		assertFalse(gestore.isCoerente());
		gestore.attivaIncrementoMagazzinoInHashcampi();
		gestore.setCalcoloFinale(new Calcolo(campi, indici));
		// 0,8 * (300.000 - 100.000 - 10.000)
		assertEquals(152000, gestore.determinaMaggiorRicavo(), 0);

		// KNMACV is expected to be 300.000 - 100.000 - 10.000 = 190.000, and the L field holds the
		// 152.000 computed above.
		campi.put("GestMagNEM", "1");
		gestore.caricaHashcampi(GestoreMagazzino.codiceIndice);
		assertEquals("190000.0", campi.get("KNMACV"));
		assertEquals("152000.0", campi.get("KGestMagNEL"));
		assertEquals("0.0", calcolo.getPosizione().get("KRMACV"));
	}
}
