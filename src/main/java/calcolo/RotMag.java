/*
 * Stock-rotation index, built only from the values that Indice stores.
 */
package calcolo;

/**
 * Indice di rotazione del magazzino.
 */
public class RotMag extends Indice {

	public RotMag(String descrizione, double valoreCalcolato, double valoreMinimo, double valoreMassimo, int calcolabile) {
		super(descrizione, valoreCalcolato, valoreMinimo, valoreMassimo, calcolabile);
	}
}
