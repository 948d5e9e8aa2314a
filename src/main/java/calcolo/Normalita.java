/*
 * Holds the state shared by the economic normality checks: the field table and the Calcolo they
 * test against, plus the index value, reference, coherence and extra revenue that subclasses fill
 * in. Callers ask isApplicabile, then isCoerente, then determinaMaggiorRicavo only when the check
 * is not coherent, and last caricaHashcampi, which reads the coerenza and maggiorRicavo those
 * calls left behind.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;

/**
 * Base delle verifiche di normalita' economica.
 */
public abstract class Normalita implements GericoConstants {

	protected Hashtable hashCampi;
	protected Calcolo calcolo;
	protected String nomeIndice;
	protected double valoreIndice;
	protected double valoreRiferimento;
	protected double maggiorRicavo;
	protected double maggiorRicavoIniziale;
	protected boolean coerenza;
	/**
	 * Starts as true; the tests expect it to be false when the index is flagged as not calculable
	 * or the study has no sector line.
	 */
	protected boolean calcolabilita = true;

	public Normalita(Hashtable hashCampi, Calcolo calcolo) {
		this.hashCampi = hashCampi;
		this.calcolo = calcolo;
	}

	public abstract boolean isApplicabile();

	public abstract boolean isCoerente();

	public abstract double determinaMaggiorRicavo();

	public abstract String getNomeFileHelp();

	public void setNomeIndice(String nomeIndice) {
		this.nomeIndice = nomeIndice;
	}

	public boolean getCoerenza() {
		return coerenza;
	}

	public String getCodiceStudio() {
		return calcolo.getCodiceStudio();
	}

	public double getDoubleValue(String campo) {
		return CalcoliUtili.getDoubleValue(campo, hashCampi);
	}

	/**
	 * Reads the point revenue from the Calcolo passed in, not from the one this check holds.
	 */
	public double getRicavoPuntualeOMinimo(Calcolo c) {
		return c.getRicavoPuntuale();
	}

	/**
	 * Clears only the value and the extra revenue; coerenza and calcolabilita keep their values.
	 */
	public void azzeraIndice() {
		valoreIndice = 0.0;
		maggiorRicavo = 0.0;
	}

	/**
	 * Scrive il maggior ricavo della verifica nel campo L dell'indicatore, "0.0" se coerente.
	 */
	public void caricaHashcampi(String codiceIndice) {
		// For example, the code GestMagNE gives the field KGestMagNEL.
		String campo = UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false).concat("L");
		if (!getCoerenza())
			hashCampi.put(campo, String.valueOf(maggiorRicavo));
		else
			hashCampi.put(campo, "0.0");
	}
}
