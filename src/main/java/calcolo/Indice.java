package calcolo;

/**
 * Indice di coerenza di un calcolo, con i valori dati da chi lo costruisce.
 */
public abstract class Indice {

	private String descrizione;
	private double valoreCalcolato;
	private double valoreMinimo;
	private double valoreMassimo;
	private int calcolabile;

	/**
	 * @param calcolabile 1 se l'indice non e' calcolabile
	 */
	public Indice(String descrizione, double valoreCalcolato, double valoreMinimo, double valoreMassimo, int calcolabile) {
		this.descrizione = descrizione;
		this.valoreCalcolato = valoreCalcolato;
		this.valoreMinimo = valoreMinimo;
		this.valoreMassimo = valoreMassimo;
		this.calcolabile = calcolabile;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public double getDoubleValueValoreCalcolato() {
		return valoreCalcolato;
	}

	public double getDoubleValueValoreMinimo() {
		return valoreMinimo;
	}

	public double getDoubleValueValoreMassimo() {
		return valoreMassimo;
	}

	public int calcolabile() {
		return calcolabile;
	}
}
