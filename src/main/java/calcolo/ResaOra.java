package calcolo;

/**
 * Indice di resa oraria: addetti normalizzati e i nomi dei campi di ore, settimane e soci.
 */
public class ResaOra extends Indice {

	private double numAddNorm;
	private String ore;
	private String settimane;
	private String soci;

	public ResaOra(String descrizione, double valoreCalcolato, double valoreMinimo, double valoreMassimo, int calcolabile,
			double numAddNorm, String ore, String settimane, String soci) {
		super(descrizione, valoreCalcolato, valoreMinimo, valoreMassimo, calcolabile);
		this.numAddNorm = numAddNorm;
		this.ore = ore;
		this.settimane = settimane;
		this.soci = soci;
	}

	public double getNumAddNorm() {
		return numAddNorm;
	}

	public String getOre() {
		return ore;
	}

	public String getSettimane() {
		return settimane;
	}

	public String getSoci() {
		return soci;
	}
}
