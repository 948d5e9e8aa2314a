package calcolo.correttivi;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Correttivo crisi: le soglie si spostano della percentuale PERC_CRISI e le rimanenze finali
 * spiegate dalla crisi (RF_CRISI) si tolgono dall'incremento del magazzino.
 */
public class CorrettivoCrisi5 {

	private Hashtable hashCampi;
	private double rfCrisi = 0.0;

	public CorrettivoCrisi5(Hashtable hashCampi) {
		this.hashCampi = hashCampi;
	}

	private double getPercCrisi() {
		return CalcoliUtili.getDoubleValue("PERC_CRISI", hashCampi);
	}

	/**
	 * RF_CRISI = esistenze * PERC_CRISI / 100, arrotondato all'unita'.
	 */
	public void calcolaRfCrisi() {
		double esistenze = CalcoliUtili.getEsistenzeNonUltra(hashCampi) + CalcoliUtili.getEsistenzeUltraArt93(hashCampi);
		rfCrisi = CalcoliUtili.roundSas8(esistenze * getPercCrisi() / 100, 0);
	}

	public double getRfCrisi() {
		return rfCrisi;
	}

	/** Soglia massima alzata della percentuale di crisi. */
	public double getMaxSogliaVentileCrisi(double soglia) {
		return soglia * (1 + getPercCrisi() / 100);
	}

	/** Soglia minima abbassata della percentuale di crisi. */
	public double getMinSogliaVentileCrisi(double soglia) {
		return soglia * (1 - getPercCrisi() / 100);
	}

	/** Indice minimo abbassato della percentuale di crisi. */
	public double getIndMinCrisi(double soglia) {
		return getMinSogliaVentileCrisi(soglia);
	}
}
