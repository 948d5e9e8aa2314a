/*
 * Measures the professional's hourly yield: revenue net of third-party, co.co.co. and employee
 * costs, divided by hours worked. The hours come from the hours and weeks fields that the ResaOra
 * index names. isApplicabile must find that index first, because the hours calculation casts it
 * and reads field names from it. isCoerente stores the hours and compares the yield with a file
 * threshold adjusted by the crisis correction. determinaMaggiorRicavo multiplies the shortfall by
 * those same hours.
 */
package calcolo;

import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CorrettiviSet;

public class GestoreResaOrariaProf extends NormalitaConTerritorialita {

	public static String codiceIndice = "ResaOraProfNE";
	
	/**
	 * Set by isCoerente and reused by determinaMaggiorRicavo and the getter.
	 */
	private double numeroOreLavorateDalProf;
	public CorrettivoCrisi5 correttivo5 = null;
	private Indice indiceResaOra;
	
	public GestoreResaOrariaProf(Hashtable hashCampi, Calcolo calcolo){
		super (hashCampi, calcolo);
		nomeIndice = "Resa oraria del professionista";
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
		valoreRiferimento = calcolaValoreRiferimentoProf("ne_resaoraprof_s.txt");
		
		numeroOreLavorateDalProf = calcolaNumeroOreLavorateDalProf();
		
		try {
				// A failure is only logged, leaving valoreIndice unchanged.
				valoreIndice = (getRicavoPuntualeOMinimo(calcolo) + maggiorRicavoIniziale -
						CalcoliUtili.getCompensiTerziG(hashCampi) -
						CalcoliUtili.getSpeseCoCoCoG(hashCampi) -
						CalcoliUtili.getSpeseLavDipG(hashCampi) ) / numeroOreLavorateDalProf;				
				
				valoreIndice = Math.round (valoreIndice * 100) / 100.0;   
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 

		//correttivo crisi: soglia indice minimo
		try{
			Vector localTraceCorrettivo = new Vector();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("@CORR5, GestoreResaOrariaProf");
			CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
			
			//caso Resa Ora Professionisti
			valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
			
		}catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 
		
		coerenza = (valoreIndice >= valoreRiferimento);
		
		return coerenza;
	}
	
  public double determinaMaggiorRicavo (){
		// Example: threshold 50, index 40 and 1800 hours give 18000.
		maggiorRicavo = Math.max (0, Math.round((valoreRiferimento - valoreIndice) * numeroOreLavorateDalProf));            
		return maggiorRicavo;
  }
  
	private Indice getIndice() {
		Indice indici[] = calcolo.getIndici(); 
		if (indici != null){
			for (int i = 0; i < indici.length; i++)  // Lettura indici						
					if (indici[i] instanceof ResaOra)
								return indici[i];
		}else
			System.out.println("GestoreResaOrariaProf - indici non presenti " + calcolo.getCodiceFiscale() +"-"+ calcolo.getCodiceStudio()+"-");
		
		return null;
	}
	
  private double calcolaNumeroOreLavorateDalProf(){

	// The index supplies field names, not values; the figures are looked up in hashCampi under
	// those names.
	String ore = ((ResaOra)indiceResaOra).getOre();
	String settimane = ((ResaOra)indiceResaOra).getSettimane();

	double fattoreCorrettivo = 0;
	double pesoOre = 0;
	double pesoSetti = 0;
	int modello = 0;
	
	try{
		// The declaration model selects the formula; any model other than 1, 4 or 8 is logged and
		// yields negative infinity.
		modello = (int) calcolo.getDoubleValue("ModelloDichiarazione");

		switch(modello)	{
		    	case 4: //SP
		    	case 8: //SP OBBLIGATORIA
		    		String soci = ((ResaOra)indiceResaOra).getSoci();
		    		double numSoci = CalcoliUtili.getDoubleValue(soci, hashCampi);
		    		// A zero partner count counts as one partner.
		    		if (numSoci == 0)
		    			numSoci = 1;
		    		// Per-partner figures are capped, so the result is numSoci times capped hours
		    		// times capped weeks: 2 partners, 60 hours and 90 weeks give 30 and 45, so
		    		// 2*30*45 = 2700.
		    		pesoOre = Math.min(40, CalcoliUtili.getDoubleValue(ore, hashCampi) / numSoci) / 40;
		    		if (pesoOre == 0) pesoOre = 1;
		    		pesoSetti = Math.min(45,CalcoliUtili.getDoubleValue(settimane, hashCampi) / numSoci) / 45;
		    		if ( pesoSetti == 0) pesoSetti = 1;
		    		fattoreCorrettivo = numSoci * (pesoOre * 40) * (pesoSetti * 45);
		    		break;
		    	case 1: //IMPRESA INDIVIDUALE
		    		
		    		//ore limitate a 40 e settimane a 45; valori nulli valgono come pieni
		    		pesoOre = Math.min(40, CalcoliUtili.getDoubleValue(ore, hashCampi)) / 40;
		    		if (pesoOre == 0) pesoOre = 1;
		    		pesoSetti = Math.min(45,CalcoliUtili.getDoubleValue(settimane, hashCampi)) / 45;
		    		if ( pesoSetti == 0) pesoSetti = 1;
		    		// Equals min(40, hours) times min(45, weeks), with zero read as full: 50 hours
		    		// and 0 weeks give 40*45 = 1800.
		    		fattoreCorrettivo = (pesoOre * 40) * (pesoSetti * 45);
		    		
		    		break;
		    	default:
		    		MetodiUtili.logEccezioni(new Exception("Modello errato per il cf " + hashCampi.get("CodiceFiscale")));
		    		return Double.NEGATIVE_INFINITY;
		  	}
	}catch(Exception ex) {
		// In either formula a failure comes before fattoreCorrettivo is assigned, so 0 is
		// returned.
		MetodiUtili.logEccezioni(ex);
	}
	return fattoreCorrettivo;
}
	
	public String getNomeFileHelp (){
		return "ResaOraProfNE.html";
	}
	
	public double getNumeroOreLavorateDalProf(){
		return numeroOreLavorateDalProf;
	}

}
