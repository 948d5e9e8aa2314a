/*
 * Duration-of-stock index, built only from the values that Indice stores.
 */
package calcolo;

/**
 * Indice di durata delle scorte.
 */
public class DuScorte extends Indice {

	public DuScorte(String descrizione, double valoreCalcolato, double valoreMinimo, double valoreMassimo, int calcolabile) {
		super(descrizione, valoreCalcolato, valoreMinimo, valoreMassimo, calcolabile);
	}
}
