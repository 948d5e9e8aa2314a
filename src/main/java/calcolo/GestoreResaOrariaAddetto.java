/*
 * Measures hourly yield per worker: revenue net of third-party and co.co.co. compensation, divided
 * by the normalised worker count from the ResaOra index. isApplicabile must find that index before
 * isCoerente and determinaMaggiorRicavo cast it and read from it. The index's minimum is the
 * threshold; it is cut for low-revenue cases and adjusted by the crisis correction, and the
 * shortfall times the worker count gives the extra revenue.
 */
package calcolo;

import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CorrettiviSet;

public class GestoreResaOrariaAddetto extends Normalita {

	public static String codiceIndice = "ResaOraNE";
	
	private Indice indiceResaOra;	
	private double numeroAddetti;
	public CorrettivoCrisi5 correttivo5 = null;
	
  public GestoreResaOrariaAddetto(Hashtable hashCampi, Calcolo calcolo){
	  super (hashCampi, calcolo);
	  numeroAddetti = 0;
	  nomeIndice = "Resa oraria per addetto";
	  maggiorRicavoIniziale = 0;
	  this.correttivo5 = new CorrettivoCrisi5(hashCampi);
    }
	
	public boolean isApplicabile() {
		indiceResaOra = getIndice();
		if (indiceResaOra != null)
			return true;
		else{
			calcolabilita= false;
			return false;
		}
	}
		
	public boolean isCoerente() {
		try {
			// A failure here is only logged, leaving valoreIndice at its previous value.
			numeroAddetti = ((ResaOra)indiceResaOra).getNumAddNorm ();
			valoreIndice = (getRicavoPuntualeOMinimo(calcolo) + maggiorRicavoIniziale - CalcoliUtili.getCompensiTerziG(hashCampi) - CalcoliUtili.getSpeseCoCoCoG(hashCampi)) / numeroAddetti;
			valoreIndice  = Math.round (valoreIndice * 100) / 100.0;      
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 
		valoreRiferimento = indiceResaOra.getDoubleValueValoreMinimo();    
		
		if (calcolo.isCodFisc()) {
			double ricavoPuntuale = getRicavoPuntualeOMinimo(calcolo);
			double ricavoDichiarato = calcolo.getRicavoDichiarato();
			double maggiorRicavoCong = 0.0;
			if (ricavoPuntuale > ricavoDichiarato)
				maggiorRicavoCong = ricavoPuntuale - ricavoDichiarato;
			
			double sogliaMarginale = calcolo.getSogliaEuro();
			// Declared revenue plus the positive gap to point revenue equals the larger of the
			// two: 40000 declared and 50000 point give 50000, plus maggiorRicavoIniziale, compared
			// with the euro threshold.
			if (ricavoDichiarato + maggiorRicavoCong + maggiorRicavoIniziale < sogliaMarginale) {
				// The threshold is halved, or cut by 60% at age 65 or over: a minimum of 30
				// becomes 15 or 12.
				double sconto = 0.5; 
				if (condizioneEta())
					sconto = 0.6;
				valoreRiferimento = valoreRiferimento * (1 - sconto);
			}
		}
		

		//correttivo crisi: soglia indice minimo
		try{
			Vector localTraceCorrettivo = new Vector();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("@CORR5, GestoreResaOrariaAddetto");
			CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
			
			//caso Resa Ora Addetti
			valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
			
		}catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 
		
		
		coerenza = (valoreIndice >= valoreRiferimento) ; 
		
		return coerenza;
	}
	
  public double determinaMaggiorRicavo (){                                   
	  // Re-reads the worker count into a local instead of using the field; on failure
	  // maggiorRicavo keeps its prior value.
	  double numeroAddetti = 0 ;
	try {  
		numeroAddetti = ((ResaOra)indiceResaOra).getNumAddNorm ();
		// Example: threshold 20, index 15 and 1.5 workers give 7.5, rounded to 8.
		maggiorRicavo = Math.max (0, Math.round((valoreRiferimento - valoreIndice) * numeroAddetti));       
	}
	catch (Exception ex) {
		MetodiUtili.logEccezioni(ex);
	} 
	return maggiorRicavo;

	}

	private Indice getIndice() {
		
		Indice indici[] = calcolo.getIndici(); 
		if (indici != null){
			for (int i = 0; i < indici.length; i++)  // Lettura indici						
				if (indici[i] instanceof ResaOra)
					return indici[i];
		}else
			System.out.println("GestoreResaOrariaAddetto - indici non presenti " + calcolo.getCodiceFiscale() +"-"+ calcolo.getCodiceStudio()+"-");
		
		return null;
	}

	private boolean condizioneEta() {
		// Age is derived from the fiscal code held in hashCampi.
		double eta = calcolo.calcolaEta((String) hashCampi.get("CodiceFiscale"));
		if (eta >= 65)
			return true;
		else
			return false;
	}
	
	public String getNomeFileHelp (){
		return "ResaOraNE.html";
	}
	
	public double getNumeroAddetti(){
		return numeroAddetti;
	}

}
