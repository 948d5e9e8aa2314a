package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.time.LocalDate;
import java.time.Period;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;

import modelEntity.CalcoloSet;

/**
 * Un calcolo sui campi di un contribuente: il ricavo puntuale della regressione dello studio e gli
 * indici di coerenza.
 */
public class Calcolo implements GericoConstants {

	private Hashtable hashCampi;
	private Indice[] indici;
	private Hashtable posizione = new Hashtable();
	private double ricavoPuntuale = 0.0;

	public Calcolo(Hashtable hashCampi, Indice[] indici) {
		this.hashCampi = hashCampi;
		this.indici = indici;
		calcolaRicavoPuntuale();
		hashCampi.put("KGRIST", String.valueOf(ricavoPuntuale));
	}

	/**
	 * Regressione dello studio, dati/<studio>/<studio>reg.txt: una riga CAMPO*coefficiente per
	 * termine, il ricavo e' la somma di coefficiente * campo.
	 */
	private void calcolaRicavoPuntuale() {
		try {
			String studio = getCodiceStudio().toLowerCase();
			Vector righe = CalcoloSet.leggi(GERICO_DATI + studio + FILE_SEPARATOR + studio + "reg.txt");
			for (int i = 0; i < righe.size(); i++) {
				StringTokenizer strTok = new StringTokenizer((String) righe.elementAt(i), "*");
				String campo = strTok.nextToken().trim();
				ricavoPuntuale += Double.parseDouble(strTok.nextToken().trim()) * getDoubleValue(campo);
			}
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
	}

	public double getRicavoPuntuale() {
		return ricavoPuntuale;
	}

	public Indice[] getIndici() {
		return indici;
	}

	public Hashtable getPosizione() {
		return posizione;
	}

	public String getCodiceFiscale() {
		return (String) hashCampi.get("CodiceFiscale");
	}

	public String getCodiceStudio() {
		return (String) hashCampi.get("CodiceStudio");
	}

	public double getDoubleValue(String campo) {
		return CalcoliUtili.getDoubleValue(campo, hashCampi);
	}

	/** Mesi di attivita' su 12. */
	public double getPonderazioneMesi() {
		return getDoubleValue("MesiAttivita") / 12;
	}

	/** Persona fisica: codice fiscale di 16 caratteri (quello di una societa' ha 11 cifre). */
	public boolean isCodFisc() {
		return getCodiceFiscale() != null && getCodiceFiscale().trim().length() == 16;
	}

	/**
	 * Eta' a oggi dalla data di nascita del codice fiscale: anno ai caratteri 7-8, mese dalla
	 * lettera del 9, giorno ai caratteri 10-11 (piu' 40 per le donne).
	 */
	public int calcolaEta(String codiceFiscale) {
		LocalDate oggi = LocalDate.now();
		int anno = Integer.parseInt(codiceFiscale.substring(6, 8));
		anno += (anno > oggi.getYear() % 100) ? 1900 : 2000;
		int mese = "ABCDEHLMPRST".indexOf(codiceFiscale.charAt(8)) + 1;
		int giorno = Integer.parseInt(codiceFiscale.substring(9, 11)) % 40;
		return Period.between(LocalDate.of(anno, mese, giorno), oggi).getYears();
	}

	public double getRicavoDichiarato() {
		return CalcoliUtili.getRicaviArt85ab(hashCampi);
	}

	public double getSogliaEuro() {
		return CalcoloSet.leggiSogliaMarginale(getCodiceStudio());
	}
}
