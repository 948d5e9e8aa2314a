package calcolo.normalita;

import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CorrettiviSet;

/**
 * This is the days-of-stock normality index, with corrective 5 applied to its coherence and
 * higher-revenue formulas. valorizzaProprieta must run before any CO or MR formula, because those
 * dereference correttivo5, which is null until then.
 */
public class DuScorteNE extends IndiceNormalitaNE
{
	double gmMag = 0.0;
	double cvProd = 0.0;
	double cv = 0.0;
	/**
	 * This holds the last RF_CRISI read from correttivo5, and every CO and MR formula reloads it
	 * before use.
	 */
	double rf_crisi = 0.0;
	CorrettivoCrisi5 correttivo5 = null;

	/**
	 * Costruttore
	 * @param codiceIndice String
	 * @param descrizione String
	 */
	public DuScorteNE(String codiceIndice,String descrizione,Hashtable<String,String> hashcampi,double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,
			double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,
			double coeffMR,double pondMesi,int progressivoIndicatore,boolean mRSeCalcolabile){
		
		super(codiceIndice,descrizione,hashcampi,sommaParzialeMaggiorRicavi,beanMaggiorRicavo,formulaCA,
				formulaCO,formulaMR,minimoSogliaVentile,massimoSogliaVentile,indRiferimento,
				coeffMR,pondMesi,progressivoIndicatore,mRSeCalcolabile);
		
	}//DuScorteNE

	/**
	 * Inizializza le proprietà private
	 */
	@Override
	public void valorizzaProprieta(){
		
		// Estraggo delle proprietà comuni agli indicatori Du Scorte
		gmMag = CalcoliUtili.getGmMagazzino(hashcampi);						
		// These are loaded once here: CA01 divides by cvProd, CA02 by cv, and CA03 by cvProd less
		// D05401.
		cvProd = CalcoliUtili.getCvProdDeltaArt93(hashcampi);
		cv = CalcoliUtili.getCvDeltaArt93(hashcampi);
		
		// sogliaRiferimento starts as the unadjusted upper threshold, and each CO formula replaces
		// it with the crisis-adjusted one.
		sogliaRiferimento = massimoSogliaVentile;
		
		correttivo5 = new CorrettivoCrisi5(hashcampi);
		
		// Calcolo per disponibilità proprietà
		try {
			// A failure here is only logged, so the CO and MR formulas still run and read
			// getRfCrisi afterwards, getting whatever the corrective holds after the failed call.
			correttivo5.calcolaRfCrisi();
		} catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
	}//valorizzaProprieta

	/**
	 * Calcolo giorni di scorta
	 * Formula CA01: GM_MAG/CV_PROD*365
	 */
	protected void formulaCA01_740() {
		
		// Double division never throws. A zero cvProd gives Infinity, or NaN when gmMag is also
		// zero, so the check below turns both into an ArithmeticException. For example, gmMag
		// 50,000 and cvProd 200,000 give 0.25 × 365 = 91.25 days.
		valoreCalcolato = gmMag/cvProd*365.0;
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		
		// Rounding comes only after the finite check, so a non-finite value never reaches
		// roundSas8.
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}//formulaCA01

	/**
	 * Calcolo giorni di scorta
	 * Formula CA02: GM_MAG/CV*365
	 */
	protected void formulaCA02_740() {
		
		valoreCalcolato = gmMag/cv*365.0;
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}//formulaCA02

	/**
	 * Calcolo giorni di scorta
	 * Formula CA03: GM_MAG/(CV_PROD- D_05401)*365
	 */
	protected void formulaCA03_740() throws Exception {
				
		// When D05401 equals cvProd the divisor is zero, and the check below throws.
		double cvProd2 = cvProd - CalcoliUtili.getDoubleValue("D05401", hashcampi);

		valoreCalcolato = gmMag/cvProd2*365.0;
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}//formulaCA03

	/**
	 * Condizioni di coerenza
	 * Formula CO01: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI
	 */
	protected void formulaCO01_740() throws Exception {
		
		// The delta is rimanenze minus esistenze, each summed over the non-ultra and ultra art93
		// parts, and it is positive when rimanenze exceed esistenze.
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		// The header and index value are written before the threshold is adjusted, and the delta,
		// rule and outcome follow in a second write after the test.
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		// The adjusted threshold is written back into massimoSogliaVentile, so the comparison
		// below, sogliaRiferimento and any later MR formula all use it. A second CO call would
		// pass the already adjusted value in again.
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		
		// coerente = 1 marks non-coherent and 0 marks coherent. A non-calculable or negative index
		// is non-coherent on its own; otherwise the index must be above the threshold and the
		// delta above RF_CRISI.
		if( !isCalcolabile() || isNegativo() || (valoreCalcolato > massimoSogliaVentile && app > rf_crisi) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO01
	
	/**
	 * Condizioni di coerenza
	 * Formula CO07: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI
	 */
	protected void formulaCO07_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		
		// This is the CO01 rule without the isNegativo test, so a negative index alone does not
		// make it non-coherent.
		if( !isCalcolabile() || (valoreCalcolato > massimoSogliaVentile && app > rf_crisi) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO07
	
	/**
	 * Condizioni di coerenza
	 * Formula CO09: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.10
	 */
	protected void formulaCO09_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		// This ratio is rimanenze over revenue. If it comes out NaN, for instance from zero over
		// zero, every comparison with it is false and the outcome is coherent.
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.10");
		
		// All three terms must hold. A non-calculable index replaces only the threshold test, so
		// it is non-coherent only with the ratio above 0.10 and the delta above RF_CRISI.
		// isNegativo is not consulted here.
		if( (!isCalcolabile() || valoreCalcolato > massimoSogliaVentile) && app1 > 0.10 && app > rf_crisi ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO09
	
	/**
	 * Condizioni di coerenza
	 * Formula CO02: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.06
	 */
	protected void formulaCO02_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.06");
		
		// Unlike CO09, a non-calculable index needs only the ratio above 0.06, not the delta, to
		// be non-coherent, and a negative index is non-coherent by itself.
		if( ( !isCalcolabile() && app1 > 0.06) || isNegativo() ||
				(valoreCalcolato > massimoSogliaVentile && app > rf_crisi && app1 > 0.06) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO02
	
	/**
	 * Condizioni di coerenza
	 * Formula CO04: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.12
	 */
	protected void formulaCO04_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);

		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);

		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		
		// This has the same structure as CO02, with a 0.12 ratio limit.
		if( ( !isCalcolabile() && app1 > 0.12) || isNegativo() ||
				(valoreCalcolato > massimoSogliaVentile && app > rf_crisi && app1 > 0.12) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO04
	
	/**
	 * Condizioni di coerenza
	 * Formula CO05: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.10
	 */
	protected void formulaCO05_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);

		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.1");
		
		// This has the same structure as CO02, with a 0.1 ratio limit.
		if( ( !isCalcolabile() && app1 > 0.1) || isNegativo() ||
				(valoreCalcolato > massimoSogliaVentile && app > rf_crisi && app1 > 0.1) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO05
	
	/**
	 * Condizioni di coerenza
	 * Formula CO06: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.14
	 */
	protected void formulaCO06_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);

		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);

		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		
		// This has the same structure as CO02, with a 0.14 ratio limit.
		if( ( !isCalcolabile() && app1 > 0.14) || isNegativo() ||
				(valoreCalcolato > massimoSogliaVentile && app > rf_crisi && app1 > 0.14) ){
		
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO06
	
	/**
	 * Condizioni di coerenza
	 * Formula CO08: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.14
	 */
	protected void formulaCO08_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		
		// This condition is written as the coherent case. By De Morgan, the index is non-coherent
		// when (not calculable or index above threshold) and ratio above 0.14 and delta above
		// RF_CRISI, which is the CO09 rule with a 0.14 limit. A NaN index or ratio gives coherent
		// in either form.
		if( (isCalcolabile() && !(valoreCalcolato > massimoSogliaVentile)) || 
				!(app1 > 0.14) || 
				!(app > rf_crisi) ){
		
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else{
			
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO08
	
	/**
	 * Condizioni di coerenza
	 * Formula CO10: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.11
	 */
	protected void formulaCO10_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.11");
		
		// This is the CO08 rule with a 0.11 ratio limit.
		if( (isCalcolabile() && !(valoreCalcolato > massimoSogliaVentile)) || 
				!(app1 > 0.11) || 
				!(app > rf_crisi) ){
		
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else{
			
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO10
	
	/**
	 * Condizioni di coerenza
	 * Formula CO11: NON COERENTE SE INDICE > SOGLIA E delta_Mag > RF_CRISI E MAG/RIC > 0.12
	 */
	protected void formulaCO11_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-
		CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/
		CalcoliUtili.getRicaviArt85ab(hashcampi);
		
		rf_crisi = correttivo5.getRfCrisi();
		
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: "+valoreCalcolato);			
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
		// Scrivo la traccia del correttivo
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: "+app);			
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: "+app1);			
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia " +
				"e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		
		// This is the CO08 rule with a 0.12 ratio limit.
		if( (isCalcolabile() && !(valoreCalcolato > massimoSogliaVentile)) || 
				!(app1 > 0.12) || 
				!(app > rf_crisi) ){
		
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else{
			
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}//if
		
		sogliaRiferimento = massimoSogliaVentile;

		// Scrivo la traccia del correttivo
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaCO11
	
	/**
	 * Formula MR01 - Maggior ricavo dalle maggiori rimanenze
	 */
	protected void formulaMR01_740() throws Exception {
			
		// Estraggo il ricavo teorico
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);
		
		// Calcolo APPOGGIO per il Ricavo Teorico
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
		CalcoliUtili.getAcquisti(hashcampi)+CalcoliUtili.getCostoProduzioneServizi(hashcampi);
		
		// Calcolo APPOGGIO2 per il Ricavo Teorico (valore esistenze)
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		// Calcolo APPOGGIO3 per il Ricavo Teorico (valore rimanenze)
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		
		// Calcolo la rimanenza massima attesa
		double RF_MAX = (2.0 * massimoSogliaVentile * app - app2 * 365.0) / ((2.0 * massimoSogliaVentile)+365.0);
		
		// Estraggo RF_CRISI
		rf_crisi = correttivo5.getRfCrisi();
		
		// RF_MAX is the closing inventory R at which 365·(E+R)/2 ÷ (app − R) equals the threshold
		// S, where E = app2. Solving for R gives (2·S·app − 365·E)/(2·S + 365). For example, S 90,
		// app 1,000,000 and E 100,000 give 143,500,000/545 = 263,302.75, which is rounded here to
		// 263,303. Because the rounding comes before MAGG_MAG, both the excess and valoreNormale
		// use the whole-unit figure. S is the current massimoSogliaVentile, which is
		// crisis-adjusted if a CO formula ran first. MAGG_MAG below is the smaller of the growth
		// over esistenze and the excess over RF_MAX, each less RF_CRISI, floored at 0. With
		// rimanenze 300,000 and RF_CRISI 10,000 in the example above it is min(190,000, 26,697) =
		// 26,697.
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX,0);
		
		// Calcolo le maggiori rimanenze accertate
		double MAGG_MAG = Math.max(0,Math.min((app3 - app2 - rf_crisi),(app3 - RF_MAX - rf_crisi)));
		
		// Aggiungo le maggiori rimanenze al ricavo teorico e ne calcolo la regressione
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV",MAGG_MAG);
		
		// Calcolo maggiorRicavo come differenza tra questo nuovo ricavo teorico e quello iniziale
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO,0);
		
		// Imposto valoreNormale
		valoreNormale = RF_MAX;
			
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: "+RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: "+app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, " +
				"Rimanenze - RF_MAX - RF_CRISI)): "+MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: "+RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: "+maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaMR01
	
	/**
	 * Formula MR02 - Maggior ricavo dalle maggiori rimanenze
	 */
	protected void formulaMR02_740() throws Exception {
			
		// Estraggo il ricavo teorico
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);
		
		// Calcolo APPOGGIO per il Ricavo Teorico
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
		CalcoliUtili.getAcquisti(hashcampi)+CalcoliUtili.getCostoProduzioneServizi(hashcampi) - CalcoliUtili.getDoubleValue("D05401",hashcampi);
		
		// Calcolo APPOGGIO2 per il Ricavo Teorico (valore esistenze)
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		// Calcolo APPOGGIO3 per il Ricavo Teorico (valore rimanenze)
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		
		// Estraggo RF_CRISI
		rf_crisi = correttivo5.getRfCrisi();
			
		// Calcolo la rimanenza massima attesa
		double RF_MAX = (2.0 * massimoSogliaVentile * app - app2 * 365.0) / ((2.0 * massimoSogliaVentile)+365.0);
			
		// This is the same as MR01 except that app subtracts D05401, the same deduction CA03
		// applies to cvProd. The RF_MAX and MAGG_MAG arithmetic follows MR01.
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX,0);
		
		// Calcolo le maggiori rimanenze accertate
		double MAGG_MAG = Math.max(0,Math.min((app3 - app2 - rf_crisi),(app3 - RF_MAX - rf_crisi)));
		
		// Aggiungo le maggiori rimanenze al ricavo teorico e ne calcolo la regressione
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV",MAGG_MAG);
		
		// Calcolo maggiorRicavo come differenza tra questo nuovo ricavo teorico e quello iniziale
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO,0);
		
		// Imposto valoreNormale
		valoreNormale = RF_MAX;
			
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: "+RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: "+app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, " +
				"Rimanenze - RF_MAX - RF_CRISI)): "+MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: "+RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: "+maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaMR02
	
	/**
	 * Formula MR03 - Maggior ricavo dalle maggiori rimanenze
	 */
	protected void formulaMR03_740() throws Exception {
			
		// Estraggo il ricavo teorico
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);
		
		// Calcolo APPOGGIO per il Ricavo Teorico
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
		CalcoliUtili.getAcquisti(hashcampi);
		
		// Calcolo APPOGGIO2 per il Ricavo Teorico (valore esistenze)
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		
		// Calcolo APPOGGIO3 per il Ricavo Teorico (valore rimanenze)
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		
		// Estraggo RF_CRISI
		rf_crisi = correttivo5.getRfCrisi();
		
		// Calcolo la rimanenza massima attesa
		double RF_MAX = (2.0 * massimoSogliaVentile * app - app2 * 365.0) / ((2.0 * massimoSogliaVentile)+365.0);
		
		// This is the same as MR01 except that app leaves out getCostoProduzioneServizi.
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX,0);
		
		// Calcolo le maggiori rimanenze accertate
		double MAGG_MAG = Math.max(0,Math.min((app3 - app2 - rf_crisi),(app3 - RF_MAX - rf_crisi)));
		
		// Aggiungo le maggiori rimanenze al ricavo teorico e ne calcolo la regressione
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV",MAGG_MAG);
		
		// Calcolo maggiorRicavo come differenza tra questo nuovo ricavo teorico e quello iniziale
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO,0);
		
		// Imposto valoreNormale
		valoreNormale = RF_MAX;
			
		// Scrivo la traccia del correttivo
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: "+RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: "+app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, " +
				"Rimanenze - RF_MAX - RF_CRISI)): "+MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: "+RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: "+maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, FILE_TRACE_CORRETTIVO,true);
		
	}//formulaMR03
	
}//DuScorteNE
