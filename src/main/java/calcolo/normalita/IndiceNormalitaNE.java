package calcolo.normalita;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

import libreria.gerico.GericoConstants;

/**
 * Base degli indici di normalita' economica: esegue le formule di calcolo (CA), coerenza (CO) e
 * maggior ricavo (MR) indicate dai loro codici.
 */
public abstract class IndiceNormalitaNE implements GericoConstants {

	protected String codiceIndice;
	protected String descrizione;
	protected Hashtable<String,String> hashcampi;
	protected double sommaParzialeMaggiorRicavi;
	protected MaggiorRicavo beanMaggiorRicavo;
	protected String formulaCA;
	protected String formulaCO;
	protected String formulaMR;
	protected double minimoSogliaVentile;
	protected double massimoSogliaVentile;
	protected double indRiferimento;
	protected double coeffMR;
	protected double pondMesi;
	protected int progressivoIndicatore;
	protected boolean mRSeCalcolabile;

	protected double valoreCalcolato = 0.0;
	protected double sogliaRiferimento = 0.0;
	/** 1 non coerente, 0 coerente */
	protected int coerente = 0;
	protected double maggiorRicavo = 0.0;
	protected double valoreNormale = 0.0;
	private boolean calcolabile = true;

	public IndiceNormalitaNE(String codiceIndice,String descrizione,Hashtable<String,String> hashcampi,double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,
			double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,
			double coeffMR,double pondMesi,int progressivoIndicatore,boolean mRSeCalcolabile){
		this.codiceIndice = codiceIndice;
		this.descrizione = descrizione;
		this.hashcampi = hashcampi;
		this.sommaParzialeMaggiorRicavi = sommaParzialeMaggiorRicavi;
		this.beanMaggiorRicavo = beanMaggiorRicavo;
		this.formulaCA = formulaCA;
		this.formulaCO = formulaCO;
		this.formulaMR = formulaMR;
		this.minimoSogliaVentile = minimoSogliaVentile;
		this.massimoSogliaVentile = massimoSogliaVentile;
		this.indRiferimento = indRiferimento;
		this.coeffMR = coeffMR;
		this.pondMesi = pondMesi;
		this.progressivoIndicatore = progressivoIndicatore;
		this.mRSeCalcolabile = mRSeCalcolabile;
	}

	/**
	 * Proprieta' comuni alle formule; le sottoclassi le valorizzano.
	 */
	public void valorizzaProprieta(){
	}

	/**
	 * Esegue l'indice: proprieta', formula CA (un errore rende l'indice non calcolabile), formula
	 * CO e, se non coerente, formula MR, salvo indice non calcolabile con mRSeCalcolabile.
	 */
	public void calcola(){
		valorizzaProprieta();
		try {
			eseguiFormula(formulaCA);
		} catch(Exception e) {
			calcolabile = false;
		}
		try {
			eseguiFormula(formulaCO);
			if (coerente == 1 && (calcolabile || !mRSeCalcolabile))
				eseguiFormula(formulaMR);
		} catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void eseguiFormula(String codice) throws Exception {
		getClass().getDeclaredMethod("formula" + codice + "_740").invoke(this);
	}

	public boolean isCalcolabile(){
		return calcolabile;
	}

	public boolean isNegativo(){
		return valoreCalcolato < 0;
	}

	/**
	 * @return il ricavo puntuale con incremento aggiunto al campo; hashcampi resta com'era
	 */
	protected double ricalcolaConIncrementoRegressione(String campo, double incremento){
		Hashtable copia = new Hashtable(hashcampi);
		copia.put(campo, String.valueOf(CalcoliUtili.getDoubleValue(campo, hashcampi) + incremento));
		return new Calcolo(copia, null).getRicavoPuntuale();
	}

	public double getValoreCalcolato(){
		return valoreCalcolato;
	}

	public int getCoerente(){
		return coerente;
	}

	public double getMaggiorRicavo(){
		return maggiorRicavo;
	}
}
