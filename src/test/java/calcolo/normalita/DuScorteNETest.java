/*
 * Checks the stock-duration index DuScorteNE: how its CA formulas compute days, how its CO
 * formulas set coherence, and how its MR formulas compute the extra revenue. Each test edits the
 * shared field table and then calls calcola(), which builds the index with the current formulaMR
 * and runs it. With the base values, opening stock 40,000, closing stock 60,000 and purchases
 * 220,000 give a cost of goods sold of 200,000, and 50,000 × 365 / 200,000 = 91.25 days.
 */
package calcolo.normalita;

import static common.Prove.campi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import calcolo.Calcolo;

import common.Prove;

import java.io.IOException;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class DuScorteNETest {

	// giacenza media 50.000, costo del venduto 200.000: 91,25 giorni; delta rimanenze 20.000, RF_CRISI 4.000
	private String formulaMR = "MR01";
	private Hashtable campi = campi("ESISTENZE_NON_ULTRA", "40000", "RIMANENZE_NON_ULTRA", "60000", "ACQUISTI", "220000", "PERC_CRISI", "10");

	@Before
	public void preparaStudio() throws IOException {
		Prove.scriviRegressione();
	}

	/**
	 * The threshold is passed straight to the constructor. When mRSeCalcolabile is true, a
	 * non-computable index gets no extra revenue.
	 */
	private DuScorteNE calcola(String formulaCA, String formulaCO, double soglia, boolean mRSeCalcolabile) {
		new Calcolo(campi, null);
		DuScorteNE indice = new DuScorteNE("DuScorteNE", "Durata delle scorte", campi, 0, new MaggiorRicavo(),
				formulaCA, formulaCO, formulaMR, 0, soglia, 0, 1, 1, 1, mRSeCalcolabile);
		indice.calcola();
		return indice;
	}

	@Test
	public void formuleDiCalcolo() {
		campi.put("COSTO_PRODUZIONE_SERVIZI", "50000");
		campi.put("D05401", "150000");
		// With production-services cost added, CA01 uses 250,000 as its divisor: 50,000 × 365 /
		// 250,000 = 73. CA02 keeps 200,000. CA03 gives 182.5, which matches a divisor of 100,000.
		assertEquals(73.0, calcola("CA01", "CO01", 100, true).getValoreCalcolato(), 0);
		assertEquals(91.25, calcola("CA02", "CO01", 100, true).getValoreCalcolato(), 0);
		assertEquals(182.5, calcola("CA03", "CO01", 100, true).getValoreCalcolato(), 0);
	}

	@Test
	public void divisoreNulloNonCalcolabile() {
		// 40,000 + 20,000 − 60,000 = 0, so the cost of goods sold is zero and the duration can't
		// be computed.
		campi.put("ACQUISTI", "20000");
		DuScorteNE indice = calcola("CA01", "CO01", 80, true);
		assertFalse(indice.isCalcolabile());
		assertEquals(1, indice.getCoerente());
		assertEquals(0, indice.getMaggiorRicavo(), 0);
		// senza obbligo di calcolabilita' la formula MR si esegue: 0,8 * (60.000 - 40.000 - 4.000)
		assertEquals(12800, calcola("CA01", "CO01", 80, false).getMaggiorRicavo(), 0);
	}

	@Test
	public void co01ControLaSogliaAlzataDalCorrettivo() {
		// CO01 multiplies the threshold by 1.1: 80 gives 88 and 85 gives 93.5, on either side of
		// the 91.25 days computed here.
		assertEquals(1, calcola("CA01", "CO01", 80, true).getCoerente());
		assertEquals(0, calcola("CA01", "CO01", 85, true).getCoerente());
	}

	@Test
	public void co07IndiceNegativoDaSoloCoerente() {
		// 40,000 + 10,000 − 60,000 = −10,000, so the duration is 50,000 × 365 / −10,000 = −1,825.
		// CO01 still accepts it, but CO07 does not.
		campi.put("ACQUISTI", "10000");
		assertEquals(1, calcola("CA01", "CO01", 80, true).getCoerente());
		DuScorteNE indice = calcola("CA01", "CO07", 80, true);
		assertEquals(-1825, indice.getValoreCalcolato(), 0);
		assertEquals(0, indice.getCoerente());
	}

	@Test
	public void co02RapportoRimanenzeRicavi() {
		// Closing stock of 60,000 against revenues of 1,000,000 is incoherent for CO02, while the
		// same stock against 500,000 is coherent.
		campi.put("RICAVI_ART85AB", "1000000");
		assertEquals(0, calcola("CA01", "CO02", 80, true).getCoerente());
		campi.put("RICAVI_ART85AB", "500000");
		assertEquals(1, calcola("CA01", "CO02", 80, true).getCoerente());
	}

	@Test
	public void co08NonCalcolabileConRapportoEDeltaAlti() {
		// The zero divisor from these purchases makes the index non-computable. CO08 then decides
		// coherence from the revenue level alone.
		campi.put("ACQUISTI", "20000");
		campi.put("RICAVI_ART85AB", "100000");
		assertEquals(1, calcola("CA01", "CO08", 80, true).getCoerente());
		campi.put("RICAVI_ART85AB", "1000000");
		assertEquals(0, calcola("CA01", "CO08", 80, true).getCoerente());
	}

	@Test
	public void mr01SuiValoriDelCommento() {
		// This replaces the whole table, so D05401 and the revenue fields are absent. The duration
		// is 200,000 × 365 / 700,000 ≈ 104.3 days, above the threshold of 90.
		campi = campi("ESISTENZE_NON_ULTRA", "100000", "RIMANENZE_NON_ULTRA", "300000", "ACQUISTI", "900000", "PERC_CRISI", "10");
		// soglia 90 dopo il correttivo di CO01
		DuScorteNE indice = calcola("CA01", "CO01", 90 / 1.1, true);
		assertEquals(1, indice.getCoerente());
		// The normal value is rounded to whole units, as 263,302.75 is in CalcoliUtiliTest.
		assertEquals(263303, indice.valoreNormale, 0);
		// 0,8 * MAGG_MAG 26.697
		assertEquals(21358, indice.getMaggiorRicavo(), 0);
		// The MR01 run does not write KNMACV back into the field table.
		assertNull(campi.get("KNMACV"));

		campi.put("D05401", "100000");
		formulaMR = "MR02";
		indice = calcola("CA01", "CO01", 90 / 1.1, true);
		assertEquals(230275, indice.valoreNormale, 0);
		assertEquals(47780, indice.getMaggiorRicavo(), 0);
	}
}
