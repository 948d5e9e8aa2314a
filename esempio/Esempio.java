/*
 * Reads the taxpayer's fields from the properties file named by the first argument, builds one
 * Calcolo over them with a DuScorte and a ResaOra index, and prints the point revenue. The same
 * field table and Calcolo then go through the warehouse check, three more checks through esegui,
 * and a DuScorteNE index, each printed as coherent or not with its extra revenue. Each check
 * writes its result into the shared table through caricaHashcampi, so the warehouse result is
 * already in the table when the redditività check runs.
 */
import calcolo.Calcolo;
import calcolo.DuScorte;
import calcolo.GestoreMagazzino;
import calcolo.GestoreRedditivita;
import calcolo.GestoreResaOrariaAddetto;
import calcolo.GestoreResaOrariaProf;
import calcolo.Indice;
import calcolo.Normalita;
import calcolo.ResaOra;
import calcolo.normalita.DuScorteNE;
import calcolo.normalita.MaggiorRicavo;

import java.io.FileReader;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Esempio: carica i campi dal file di proprieta' dato, esegue le quattro verifiche di normalita'
 * e l'indice DuScorteNE, e stampa per ciascuno coerenza e maggior ricavo.
 */
public class Esempio {

	/**
	 * Properties is a raw Hashtable of objects, while DuScorteNE takes Hashtable<String,String>,
	 * so that conversion is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Properties campi = new Properties();
		FileReader fr = new FileReader(args[0]);
		campi.load(fr);
		fr.close();

		Indice[] indici = {
			new DuScorte("Durata delle scorte", 91.25, 0, 60, 0),
			new ResaOra("Resa oraria per addetto", 0, 800000, 0, 0, 2, "ORE", "SETTIMANE", "SOCI")
		};
		// The Calcolo constructor reads the regression file and stores the point revenue in the
		// KGRIST field of campi.
		Calcolo calcolo = new Calcolo(campi, indici);
		System.out.println("Ricavo puntuale: " + calcolo.getRicavoPuntuale());

		GestoreMagazzino magazzino = new GestoreMagazzino(campi, calcolo);
		double maggiorRicavo = 0;
		if (magazzino.isApplicabile()) {
			// This is the same order as the warehouse test: activate the increment in the table,
			// build a new Calcolo over the changed table, and only then ask for the extra revenue.
			if (!magazzino.isCoerente()) {
				magazzino.attivaIncrementoMagazzinoInHashcampi();
				magazzino.setCalcoloFinale(new Calcolo(campi, indici));
				maggiorRicavo = magazzino.determinaMaggiorRicavo();
			}
			magazzino.caricaHashcampi(GestoreMagazzino.codiceIndice);
		}
		// Unlike esegui, this line prints even when the warehouse check is not applicable, and the
		// extra revenue then stays 0.
		stampa(GestoreMagazzino.codiceIndice, magazzino.getCoerenza(), maggiorRicavo);

		esegui(GestoreResaOrariaAddetto.codiceIndice, new GestoreResaOrariaAddetto(campi, calcolo));
		esegui(GestoreResaOrariaProf.codiceIndice, new GestoreResaOrariaProf(campi, calcolo));
		esegui(GestoreRedditivita.codiceIndice, new GestoreRedditivita(campi, calcolo));

		// The check works on a copy of campi. The codes CA01, CO01 and MR01 select by reflection
		// the methods formulaCA01_740, formulaCO01_740 and formulaMR01_740. The last argument true
		// skips the MR formula when the CA formula failed.
		DuScorteNE duScorte = new DuScorteNE("DuScorteNE", "Durata delle scorte", new Hashtable(campi), 0, new MaggiorRicavo(),
				"CA01", "CO01", "MR01", 0, 60, 0, 1, calcolo.getPonderazioneMesi(), 1, true);
		duScorte.calcola();
		// getCoerente uses 0 for coherent and 1 for not coherent, so it is turned into a boolean
		// here.
		stampa("DuScorteNE (" + duScorte.getValoreCalcolato() + ")", duScorte.getCoerente() == 0, duScorte.getMaggiorRicavo());
	}

	/**
	 * Runs one check in the order the checks need. A check that is not applicable prints a message
	 * and writes nothing, and the extra revenue is computed only for a check that is not coherent.
	 */
	private static void esegui(String codiceIndice, Normalita verifica) {
		if (!verifica.isApplicabile()) {
			System.out.println(codiceIndice + ": non applicabile");
			return;
		}
		double maggiorRicavo = 0;
		if (!verifica.isCoerente())
			maggiorRicavo = verifica.determinaMaggiorRicavo();
		// This comes after determinaMaggiorRicavo, so the L field gets the computed value, or
		// "0.0" when the check is coherent.
		verifica.caricaHashcampi(codiceIndice);
		stampa(codiceIndice, verifica.getCoerenza(), maggiorRicavo);
	}

	private static void stampa(String codiceIndice, boolean coerente, double maggiorRicavo) {
		System.out.println(codiceIndice + ": " + (coerente ? "coerente" : "non coerente") + ", maggior ricavo " + maggiorRicavo);
	}
}
