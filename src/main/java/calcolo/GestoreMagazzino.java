/*
 * Checks whether inventory figures are consistent, using a rotation or stock-duration index found
 * among the calculation's indices or, failing that, a sector value read from a file. isApplicabile
 * chooses the source and must run before isCoerente. isCoerente takes the stock increase net of
 * the crisis amount computed in the constructor, compares the index with a crisis-adjusted
 * threshold and records coerenza. The increase is kept in incrementoMagazzino and written to
 * hashCampi under KNMACV. determinaMaggiorRicavo needs setCalcoloFinale first, because it compares
 * the revenue of two calculations.
 */
package calcolo;

import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.UtilityGerico;

import modelEntity.CorrettiviSet;
import modelEntity.GestisciIndiciSet;

public class GestoreMagazzino extends Normalita {
	
	/**
	 * Also used by GestoreRedditivita, which reads this indicator's result under a key built from
	 * this code.
	 */
	public static String codiceIndice = "GestMagNE";
	
	/**
	 * Set to 1.0 in isCoerente, so multiplying a threshold by it leaves the threshold unchanged.
	 */
	private double coefficiente;
	/**
	 * Second calculation compared with calcolo in determinaMaggiorRicavo; it stays null until
	 * setCalcoloFinale is called.
	 */
	private Calcolo calcoloFinale;
	/**
	 * Set by isApplicabile; null means the sector value from file is the threshold instead of an
	 * index.
	 */
	private Indice indiceMagazzino;
	/**
	 * Rimanenze minus esistenze minus the crisis amount, clamped to 0 when not positive;
	 * azzeraIndice resets it.
	 */
	private double incrementoMagazzino;
	public CorrettivoCrisi5 correttivo5 = null;

		
	public GestoreMagazzino (Hashtable hashCampi, Calcolo calcolo){
		super (hashCampi, calcolo);
		nomeIndice = "Durata delle scorte";
		maggiorRicavoIniziale = 0.0;
		// The crisis amount is computed once here so calcolaIncrementoRimanenzeEsistenze can
		// subtract it; a failure is only logged.
		this.correttivo5 = new CorrettivoCrisi5(hashCampi);
		try {
			correttivo5.calcolaRfCrisi();
		}catch(Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
	}
	
	public boolean isApplicabile() {
		// The first RotMag or DuScorte index wins, and its description replaces the default name.
		indiceMagazzino = getIndice();
		if (indiceMagazzino != null){
			setNomeIndice(indiceMagazzino.getDescrizione());
			return true;
		}
		else{
			// Without an index, the sector value for this study code becomes the threshold that
			// isCoerente checks against a days-of-stock figure.
			double valore = GestisciIndiciSet.leggiValoreDaFile("ne_gesmag_s.txt", getCodiceStudio());
			if (valore!=GestisciIndiciSet.VALORE_NON_TROVATO){
				valoreRiferimento = valore;
				return true;
			}else{
					Vector localTraceCorrettivo = new Vector();
					localTraceCorrettivo.addElement(" ");
					localTraceCorrettivo.addElement("@CORR5, GestoreMagazzino non previsto");
					CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
					calcolabilita= false;
			}
		}
		return false;

	}
		
	public boolean isCoerente() {
		
		// Example: rimanenze 1200, esistenze 1000 and a crisis amount of 50 give 150, so the
		// checks below run.
		incrementoMagazzino = calcolaIncrementoRimanenzeEsistenze();
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, incrementoMagazzino (Rimanenze - Esistenze - RF_CRISI): " + incrementoMagazzino);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
		
		//senza incremento del magazzino l'indice non si applica
		if (incrementoMagazzino <= 0.0){
			// No stock increase counts as consistent, and clamping to 0 keeps a negative delta out
			// of KNMACV and getMaggiorCV.
			coerenza = true;
			incrementoMagazzino = 0.0;
			localTraceCorrettivo = new Vector();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("@CORR5, GestoreMagazzino non applicabile (incrementoMagazzino <= 0) ");
			CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
			
		}else{
			//coefficiente neutro
			coefficiente = 1.0;
			
			// se non trovo indice del magazzino faccio le verifiche solo col settore
			if (indiceMagazzino == null){
				// valoreRiferimento here is the file value stored by isApplicabile.
				valoreRiferimento = coefficiente * valoreRiferimento;
				
				//correttivo crisi: soglia massima ventile
				try{
					localTraceCorrettivo = new Vector();
					localTraceCorrettivo.addElement(" ");
					localTraceCorrettivo.addElement("@CORR5, GestoreMagazzino (Durata delle scorte)");
					CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
					
					//caso Durata Scorte
					valoreRiferimento = correttivo5.getMaxSogliaVentileCrisi(valoreRiferimento);
					
				}catch (Exception ex) {
					MetodiUtili.logEccezioni(ex);
				} 
			
				double cvProd = CalcoliUtili.getCvProd(hashCampi);
				if (cvProd != 0){
					// Days of stock: gm 10000 over cvProd 73000, times 365, gives 50.0, which is
					// consistent if it does not exceed the threshold.
					valoreIndice = CalcoliUtili.getGm(hashCampi) / cvProd * 365;
					// Rounds to two decimals: 45.678 becomes Math.round(4567.8) = 4568, then
					// 45.68.
					valoreIndice = Math.round (valoreIndice * 100) / 100.0;      
					coerenza = valoreIndice <= valoreRiferimento;  // Nel caso " <= "
				}
				else{
					// A zero cvProd would divide by zero, so the indicator is marked not
					// computable and not consistent instead.
					valoreIndice = 0;
					calcolabilita= false;
					coerenza = false;
				}
			}
			else{
				valoreIndice = indiceMagazzino.getDoubleValueValoreCalcolato();
				valoreIndice = Math.round (valoreIndice * 100) / 100.0;      
				
			    // Rotation must reach the crisis-adjusted minimum, while duration, below, must
			    // stay within the crisis-adjusted maximum.
			    if(indiceMagazzino instanceof RotMag){
			    	valoreRiferimento = coefficiente * indiceMagazzino.getDoubleValueValoreMinimo();
			    	
			    	//correttivo crisi: soglia minima ventile, caso Rotaz Mag 
			    	try{
			    		localTraceCorrettivo = new Vector();
						localTraceCorrettivo.addElement(" ");
						localTraceCorrettivo.addElement("@CORR5, GestoreMagazzino (Rotazione magazzino)");
						CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
						
						//caso Rotaz Mag
						valoreRiferimento = correttivo5.getMinSogliaVentileCrisi(valoreRiferimento);
			    		
			    	}catch (Exception ex) {
						MetodiUtili.logEccezioni(ex);
					}
			    	
			    	coerenza = valoreIndice >= valoreRiferimento ;   // Nel caso " >= "
			    }
			    else if(indiceMagazzino instanceof DuScorte) {
			    	valoreRiferimento = coefficiente * indiceMagazzino.getDoubleValueValoreMassimo();
			    	
			    	//correttivo crisi: soglia massima ventile
			    	try{
			    		localTraceCorrettivo = new Vector();
						localTraceCorrettivo.addElement(" ");
						localTraceCorrettivo.addElement("@CORR5, GestoreMagazzino (Durata delle scorte)");
						CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
						
						//caso Durata Scorte
						valoreRiferimento = correttivo5.getMaxSogliaVentileCrisi(valoreRiferimento);
			    		
			    	}catch (Exception ex) {
						MetodiUtili.logEccezioni(ex);
					}
			    	
			    	coerenza = valoreIndice <= valoreRiferimento ;   // Nel caso " <= "
					
				}
				
					// Checked after the comparison, so a calcolabile() result of 1 overrides the
					// coerenza just set.
					if(indiceMagazzino.calcolabile() == 1){
						valoreIndice = 0;
						calcolabilita=false;
						coerenza=false;
						}
					
				
			    
			}
			
			localTraceCorrettivo = new Vector();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreIndice);
			localTraceCorrettivo.addElement("@CORR5, coerente: " + coerenza);
			CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
		}
		
		return coerenza;
	}

	private Indice getIndice() {
		
		// Returns null both when the array is missing, after printing the fiscal and study codes,
		// and when no index matches.
		Indice indici[] = calcolo.getIndici(); 
		if (indici != null){
			for (int i = 0; i < indici.length; i++)  // Lettura indici						
				if (indici[i] instanceof RotMag || indici[i] instanceof DuScorte)
					return indici[i];
		}else
			System.out.println("GestoreMagazzino - indici non presenti " + calcolo.getCodiceFiscale() +"-"+ calcolo.getCodiceStudio()+"-");
		
		return null;
	}
		
	private double calcolaIncrementoRimanenzeEsistenze() {
		
		// delta is assigned only after the whole expression evaluates, so any failure leaves 0.0,
		// which isCoerente treats as no increase.
		double delta = 0.0;
		try {
			delta = 
				CalcoliUtili.getDoubleValue("RIMANENZE_NON_ULTRA", hashCampi) -
				CalcoliUtili.getDoubleValue("ESISTENZE_NON_ULTRA", hashCampi) -
				correttivo5.getRfCrisi(); 
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 
		return delta;
	}
	public void attivaIncrementoMagazzinoInHashcampi(){
		hashCampi.put("KNMACV", String.valueOf(this.incrementoMagazzino));
	}
	
	public double determinaMaggiorRicavo(){                         
		// Final calculation's revenue minus the original's, rounded and floored at 0: 105000.4 and
		// 100000 give 5000.
		maggiorRicavo = Math.max (0, Math.round(getRicavoPuntualeOMinimo(calcoloFinale) - getRicavoPuntualeOMinimo(calcolo)));
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: " + maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
		
		return maggiorRicavo;
	}
	
	public void azzeraIndice() {
		super.azzeraIndice();
		// Also clears the increase, so a reset indicator reports no extra cost through
		// getMaggiorCV.
		incrementoMagazzino = 0.0;
		}

	public double getMaggiorCV(){                              
		return incrementoMagazzino;
	}
	
	public void setCalcoloFinale(Calcolo calcoloFinale){
		this.calcoloFinale = calcoloFinale;
	}
	
	public void caricaHashcampi (String codiceIndice){
		
		super.caricaHashcampi(codiceIndice);
		
		// An inconsistent result publishes the increase under KNMACV; a consistent one writes 0.0,
		// replacing any value put there by attivaIncrementoMagazzinoInHashcampi.
		if(!getCoerenza()){
			hashCampi.put("KNMACV", String.valueOf(incrementoMagazzino));
		}else
			hashCampi.put("KNMACV", "0.0");
		
		// When the field keyed by this indicator's code plus M holds "1", KRMACV in the
		// calculation's position map is forced to 0.0.
		if (hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(GestoreMagazzino.codiceIndice, true).concat("M")) != null &&
			((String) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(GestoreMagazzino.codiceIndice, true).concat("M"))).equals("1"))
			calcolo.getPosizione().put("KRMACV", "0.0");
    }
	
	public String getNomeFileHelp (){
		return "GestMagNE.html";
	}

}
