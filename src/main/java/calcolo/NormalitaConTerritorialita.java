package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

import modelEntity.CalcoloSet;

/**
 * Verifiche il cui valore di riferimento dipende dal gruppo territoriale (campo Territorialita).
 */
public abstract class NormalitaConTerritorialita extends Normalita {

	public NormalitaConTerritorialita(Hashtable hashCampi, Calcolo calcolo) {
		super(hashCampi, calcolo);
	}

	/**
	 * Dalla riga codiceStudio*valore gruppo 1*valore gruppo 2... di dati/nomeFile, il valore del
	 * gruppo del contribuente; 0 se manca.
	 */
	public double calcolaValoreRiferimento(String nomeFile) {
		try {
			String riga = CalcoloSet.leggiRigaFile(nomeFile, getCodiceStudio() + "*");
			return Double.parseDouble(MetodiUtili.getElementAt(riga, (int) getDoubleValue("Territorialita"), "*").trim());
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			return 0.0;
		}
	}

	public double calcolaValoreRiferimentoProf(String nomeFile) {
		return calcolaValoreRiferimento(nomeFile);
	}
}
