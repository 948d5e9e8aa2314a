package modelEntity;

import common.MetodiUtili;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import libreria.gerico.GericoConstants;

/**
 * classe set con metodi per scrivere stampe di correttivi.
 */
public class CorrettiviSet implements GericoConstants{

//------------------------------------------------------------------------------------------------------/
/**												Scrive su file una stringa																 */
//------------------------------------------------------------------------------------------------------/	
	public static boolean scriviTrace(Vector<?> righe,String nomeFile,boolean append){
		try (FileWriter outf = new FileWriter(PATH_INIZIALE + nomeFile,append); BufferedWriter out=new BufferedWriter(outf)) {
			 String riga=null;
			 // in sovrascrittura il file si apre con la data seguita da una riga vuota
			 if (!append) {
				 Date d = new Date();
				 riga = MetodiUtili.dataAStringa(d);
				 out.write(riga);
				 out.newLine();
				 out.newLine();
			 }
			for (int i=0;i<righe.size();i++){
				// String.valueOf makes a null element print as "null", and every row ends with a
				// line break.
				riga = String.valueOf(righe.elementAt(i));
				out.write(riga);
				out.newLine();
			}

			return true;
		} catch (IOException ioe) {
			// On failure the error is logged and false returned; rows already written may remain
			// in the file.
			MetodiUtili.logEccezioni(ioe);
			return false; 
		}
	}
}
