/*
 * Checks that roundSas8 rounds halves away from zero, for a positive, a negative and a six-figure
 * value.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalcoliUtiliTest {

	@Test
	public void roundSas8ArrotondaLeMetaLontanoDaZero() {
		assertEquals(2.68, CalcoliUtili.roundSas8(2.675, 2), 0);
		assertEquals(-3.0, CalcoliUtili.roundSas8(-2.5, 0), 0);
		assertEquals(263303.0, CalcoliUtili.roundSas8(263302.75, 0), 0);
	}
}
