/*
 * Measures the profitability of movable capital goods. The operating margin is revenue plus the
 * results of three other indicators plus net commission income minus costs, divided by the
 * month-weighted value of those goods. isCoerente compares it with a file threshold adjusted by
 * the crisis correction and stores beniStrumMobRapportato, which determinaMaggiorRicavo uses to
 * turn the shortfall into extra revenue. The indicator is always applicable.
 */
package calcolo;

import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.UtilityGerico;

import modelEntity.CorrettiviSet;

public class GestoreRedditivita extends NormalitaConTerritorialita {

	public static String codiceIndice = "ReddBenStruNE";
	
	/**
	 * Zero marks the indicator not computable and makes determinaMaggiorRicavo return 0.
	 */
	private double beniStrumMobRapportato;
	public CorrettivoCrisi5 correttivo5 = null;
	
	public GestoreRedditivita (Hashtable hashCampi, Calcolo calcolo){
		super (hashCampi, calcolo);
		nomeIndice = "Redditivita' dei beni strumentali mobili";
		this.correttivo5 = new CorrettivoCrisi5(hashCampi);
	}

	public boolean isApplicabile() {
		return true;
	}
		
	public boolean isCoerente() {
		
		// Starts false, so a result that cannot be computed stays inconsistent.
		coerenza = false;
		valoreRiferimento = calcolaValoreRiferimento("ne_redben_s.txt");
		double costi = 0.0;
		double margineOperativoLordo = 0.0;

		try {
				// costi is assigned only after the full sum evaluates, so a failure leaves 0.
				costi =
					CalcoliUtili.getCv(hashCampi) +
					CalcoliUtili.getEsistenzeUltraArt93(hashCampi) -
					CalcoliUtili.getRimanenzeUltraArt93(hashCampi) +
					CalcoliUtili.getCostoProduzioneServizi(hashCampi) +
					CalcoliUtili.getSpeseAcquistiServizi(hashCampi) +
					CalcoliUtili.getSpeseLavDip(hashCampi) +
					CalcoliUtili.getAltriCostiServizi(hashCampi) +
					CalcoliUtili.getCostoGodBeniTer(hashCampi) -
					CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", hashCampi) +
					CalcoliUtili.getOneriDiversi(hashCampi) + 
					CalcoliUtili.getAltreComponentiNegative(hashCampi);
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		} 
		// Negative costs are clamped to 0, so they cannot raise the margin.
		if (costi < 0)
			costi = 0;
		
		double aggiEProventi = CalcoliUtili.getRicaviAggi(hashCampi) - CalcoliUtili.getCvAggi(hashCampi);
		// Results of the incidence, inventory and value-added-per-worker indicators are read from
		// keys built from their codes plus L and added to the margin.
		double risultatoIncidenza = getDoubleValue (UtilityGerico.getCodiceIndicatoreNormalita(GestoreIncidenzaCostiDisponibilitaBeni.codiceIndice, false)+"L");
		double risultatoGestMag = getDoubleValue (UtilityGerico.getCodiceIndicatoreNormalita(GestoreMagazzino.codiceIndice, false)+"L");
		double risultatoVAPA = getDoubleValue (UtilityGerico.getCodiceIndicatoreNormalita(GestoreValoreAggiuntoPerAddetto.codiceIndice, false)+"L");
		
		margineOperativoLordo = getRicavoPuntualeOMinimo(calcolo) + 
									risultatoIncidenza + 
									risultatoGestMag + 
									risultatoVAPA +
									aggiEProventi -
									costi;

		double ponderazioneMesi = calcolo.getPonderazioneMesi();
		beniStrumMobRapportato = CalcoliUtili.getBeniStrumentaliMobili(hashCampi) * ponderazioneMesi;
		if (beniStrumMobRapportato == 0){
			calcolabilita= false;
		}
		else{
			// Example: a margin of 30000 over goods of 20000 weighted by 1.0 gives 1.5.
			valoreIndice = margineOperativoLordo / beniStrumMobRapportato;
			valoreIndice = Math.round (valoreIndice * 100) / 100.0;
			
			
			//correttivo crisi: soglia indice minimo
			try{
				Vector localTraceCorrettivo = new Vector();
				localTraceCorrettivo.addElement(" ");
				localTraceCorrettivo.addElement("@CORR5, GestoreRedditivita");
				CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO, true);
				
				//caso soglia indice MIN (Redditivita' dei beni strumentali mobili)
				valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
				
			}catch (Exception ex) {
				MetodiUtili.logEccezioni(ex);
			}
			

			coerenza = valoreIndice >= valoreRiferimento ;   // Nel caso " >= "
		}
		
		return coerenza;
	}

	public double determinaMaggiorRicavo(){                                     
		// With a threshold of 2.0, an index of 1.5 and goods of 20000, the 0.5 shortfall gives
		// 10000; an index at or above the threshold gives 0.
		maggiorRicavo = Math.max (0, Math.round((valoreRiferimento - valoreIndice) * beniStrumMobRapportato)); 
		return maggiorRicavo;
	}
	
	public String getNomeFileHelp (){
		return "ReddBenStruNE.html";
	}
}
