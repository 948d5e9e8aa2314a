package modelEntity;

import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;

import v8e1moto.Matrice;

public class CalcoloSet implements GericoConstants{

	private static Vector primaColonnaTerr=null;
	private static Vector secondaColonnaTerr=null;
	private static Vector terzaColonnaTerr=null;
	private static Vector quartaColonnaTerr=null;
	private static Vector quintaColonnaTerr=null;
	private static Vector sestaColonnaTerr=null;
	private static String 					fieldNomeFile=new String();
	private static Matrice					fieldMatrice=null;
	private static String 					fileCaricato=null;
	private static String 					fileTerrCaricato=null;
	private static Vector 					FileDescrizioniTerritorialita=null;
	private static Hashtable				myTavola=new Hashtable();

private static boolean caricaTerr(String nomeFile,String separator){

		// The vectors are replaced on every load, so a caller still holding a vector from an
		// earlier load keeps the old data. Until the load ends no file counts as loaded.
		setFileCaricato(null);
		primaColonnaTerr=new Vector();
		secondaColonnaTerr=new Vector();
		terzaColonnaTerr=new Vector();
		quartaColonnaTerr=new Vector();
		quintaColonnaTerr=new Vector();
		sestaColonnaTerr=new Vector();
    String riga;
		try{

				File f=new File(nomeFile);
				FileReader fre=new FileReader(f);
				// A buffer sized to the whole file lets one read fill it; an empty file gets the
				// default size because a zero buffer size is rejected by BufferedReader.
				BufferedReader bin=(f.length()==0?new BufferedReader(fre):new BufferedReader(fre,(int)f.length()));

				for(riga=bin.readLine();riga!=null;riga=bin.readLine()){
   				StringTokenizer strTok=new StringTokenizer(riga,separator);
				   // The first three fields are mandatory; a line with fewer tokens throws
				   // NoSuchElementException, which the IOException handler does not catch.
				   primaColonnaTerr.addElement(strTok.nextToken().trim());
				   secondaColonnaTerr.addElement(strTok.nextToken().trim());
				   terzaColonnaTerr.addElement(strTok.nextToken().trim());
				   // Fields four to six are optional, so those vectors can be shorter than the
				   // first three and their indices may not line up with the same source rows.
				   if (strTok.hasMoreTokens())
				     quartaColonnaTerr.addElement(strTok.nextToken().trim());
				   if (strTok.hasMoreTokens())
					  quintaColonnaTerr.addElement(strTok.nextToken().trim());
				   if (strTok.hasMoreTokens())
					  sestaColonnaTerr.addElement(strTok.nextToken().trim());
				}
				setFileCaricato(nomeFile);
				bin.close();
				fre.close();
				return true;
		}catch(IOException e){return false;}
	}

	/**
	 * *getDescrizioniTerritoriali.
	 *
	 * @param CodAtt : descrizioni terrioriali dato il codice attività
	 * @return Vector
	 */
	public static Vector getDescrizioniTerritoriali(String CodAtt) {
		// The table is filled on first use only and never cleared; later changes to the source
		// file are not seen.
		if (myTavola.isEmpty()) riempiHash();
		// The result is null for an unknown code or a missing file. It is also kept in the static
		// field.
		FileDescrizioniTerritorialita = (Vector) myTavola.get(CodAtt);
		return FileDescrizioniTerritorialita;
	}


	/**
	 * Descrizione: legge le descrizioni delle territorialita` di uno studio dal file 'descter.txt'
	 * @param nomeFile chiave di ricerca
	 * @return vettore con le descrizioni del file.
	 */
	static public Vector getDescrizioniTerritorialita(String nomeFile){
		String key="-"+nomeFile;
		Vector ritorno=new Vector();
		try{
			FileReader fr = new FileReader(PATH_INIZIALE + GERICO_DATI + "descter.txt");
			BufferedReader br=new BufferedReader(fr);
			String riga;
			for(riga=br.readLine();riga!=null;riga=br.readLine()){
				// Header lines start with "-" followed by the key, optionally then "*" and a
				// description. The lines after a header, up to the next "-" line, belong to that
				// block.
				if(riga.startsWith("-")){
					StringTokenizer str=new StringTokenizer(riga,"*");
					String keyCorr=str.nextToken();
					String desc="";
					if(str.hasMoreTokens())
						desc=str.nextToken();
					// The key comparison is exact and case-sensitive, and only the first matching
					// block is returned.
					if(key.equals(keyCorr))	{
						ritorno.addElement(desc);
						// This loop consumes the next header line, so the outer loop must stop
						// here.
						for(riga=br.readLine();riga!=null && !riga.startsWith("-");riga=br.readLine())
							ritorno.addElement(riga);
						break;
					}
				}
			}
			br.close();
			fr.close();
		}
		catch(IOException ioe){System.out.println("getDescrizioniTerritorialita()");}
		// The result is empty when the key is absent or the file cannot be read.
		return ritorno;
	}

	/**
	 * Descrizione: legge i parametri delle territorialita` di uno studio dal file 'descter.txt'
	 * @param nomeFile chiave di ricerca
	 * @return vettore con i parametri del file.
	 */
	static public Vector getParametriTerritorialita(String nomeFile){
		String key="-"+nomeFile;
		Vector parametri=new Vector();
		try{
			FileReader fr = new FileReader(PATH_INIZIALE + GERICO_DATI + "descter.txt");
			BufferedReader br=new BufferedReader(fr);
			String riga;
			String param="";
			for(riga=br.readLine();riga!=null;riga=br.readLine()){
				if(riga.startsWith("-")){
					StringTokenizer str=new StringTokenizer(riga,"*");
					String keyCorr=str.nextToken();
					// Unlike the description lookup this does not stop at the first match, so
					// repeated headers with the same key add all their tokens.
					if(key.equals(keyCorr)){
						while(str.hasMoreTokens()){
							param=str.nextToken();
							parametri.add(param);
						}
					}
				}
			}
			br.close();
			fr.close();
		}
		catch(IOException ioe){System.out.println("getParametriTerritorialita()");}
		return parametri;
	}

	/**
	 * file di configurazione del grezzo
	 * @return FileCaricato.
	 */
	public static String getFileCaricato() {
		if (fileCaricato != null) return fileCaricato.toLowerCase();
		else return fileCaricato;
	}

	/**
	 * file con i parametri delle territorialità.
	 * @return FileTerrCaricato.
	 */
	public static String getFileTerrCaricato() {
		if (fileTerrCaricato != null) {
			return fileTerrCaricato.toLowerCase();
		} else {
			return fileTerrCaricato;
		}
	}

	/**
	 * @return Matrice.
	 */
	public static Matrice getMatrice()
	{
		return fieldMatrice;
	}
	
	/**
	 * Estrae la territorialità di una provincia da file
	 * @param nomeFile E' il nome del file da aprire.
	 * @param provincia E' la provincia cercata.
	 * @return il cluster della provincia, -1 se non trovata.
	 */
	public static int getMedianeProvincia(String nomeFile,String provincia){

		int cluster = -1;

		try{
			File f = new File(PATH_INIZIALE + GERICO_DATI + nomeFile);
			FileReader fileReader = new FileReader(f);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			StringTokenizer st = null;

			String linea = bufferedReader.readLine();

			while(linea != null){
				st = new StringTokenizer(linea,"*");
				// The province is matched case-insensitively against the first '*' field. The
				// second field must parse as an int or NumberFormatException escapes.
				if (st.nextToken().equalsIgnoreCase(provincia)) {
					cluster = Integer.parseInt(MetodiUtili.getElementAt(linea,1,"*"));
					break;
				}
				linea = bufferedReader.readLine();
			}

			bufferedReader.close();
		}catch(IOException e){MetodiUtili.logEccezioni(e);}

		// Returns -1 when the province is missing or the file cannot be read; the error is logged.
		return cluster;
	}

	/**
	 * @return NomeFile.
	 */
	public static String getNomeFile()	{
		if (fieldNomeFile != null)	{
			return fieldNomeFile.toLowerCase();
		}	else	{
			return fieldNomeFile;
		}
	}

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the primaColonnaTerr.
	 */
	public static Vector getPrimaColonnaTerr(String nomeFile,String separator)
	{
		// The cache hit compares the stored lower-case name with nomeFile as given, so a
		// mixed-case name never matches and the file is parsed again on every call.
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile)) || caricaTerr(nomeFile,separator))
      return primaColonnaTerr;
    else
      return null;
  }

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the QuartaColonnaTerr.
	 */
	public static Vector getQuartaColonnaTerr(String nomeFile,String separator)
	{
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile)) || caricaTerr(nomeFile,separator))
		      return quartaColonnaTerr;
   else
      return null;
  }

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the QuintaColonnaTerr.
	 */
	public static Vector getQuintaColonnaTerr(String nomeFile,String separator)
	{
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile)) || caricaTerr(nomeFile,separator))
		      return quintaColonnaTerr;
   else
      return null;
  }

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the secondaColonnaTerr.
	 */
	public static Vector getSecondaColonnaTerr(String nomeFile,String separator)
	{
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile))|| caricaTerr(nomeFile,separator))
      return secondaColonnaTerr;
    else
      return null;
  }

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the SestaColonnaTerr.
	 */
	public static Vector getSestaColonnaTerr(String nomeFile,String separator)
	{
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile))|| caricaTerr(nomeFile,separator))
      return sestaColonnaTerr;
    else
      return null;
  }

	/**
	 * @param nomeFile 
	 * @param separator
	 * @return Returns the terzaColonnaTerr.
	 */
	public static Vector getTerzaColonnaTerr(String nomeFile,String separator)
	{
		if ((getFileCaricato() != null && getFileCaricato().equals(nomeFile)) || caricaTerr(nomeFile,separator))
		      return terzaColonnaTerr;
    else
      return null;
	}

	/**
	 * Legge da file riga per riga e restituisce un vettore con le righe lette
	 * @param nomeFile E' il nome del file.
	 * @return vett E' il vettore che contiene le righe del file.
	 */
  public static Vector leggi(String nomeFile)    {
		Vector vett=new Vector();
		try{
			// The path here is PATH_INIZIALE alone, without GERICO_DATI, unlike the other readers.
			File f=new File(PATH_INIZIALE + nomeFile);
			if(!f.exists())
				return null;
			else{
				FileReader fre=new FileReader(f);
				BufferedReader bin=(f.length()==0?new BufferedReader(fre):new BufferedReader(fre,(int)f.length()));

				String riga;
				for(riga=bin.readLine();riga!=null;riga=bin.readLine())
					vett.addElement(riga);

				// riga is always null after the loop, so the readers are always closed on a normal
				// exit.
				if(riga==null){
					bin.close();
					fre.close();
				}
				// Null means the file is missing or unreadable; an empty file gives an empty
				// vector.
				return vett;
			}
		}catch(IOException e){return null;}

	}

	/**
	 * Legge le matrici da un file
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
  public static void leggiMatrici() throws IOException, ClassNotFoundException {
    try		{
				// The file name comes from setNomeFile and is lower-cased, so it must be set
				// before this call.
				FileInputStream fin=new FileInputStream(PATH_INIZIALE + GERICO_DATI + getNomeFile());
				ObjectInputStream oin=new ObjectInputStream(fin);
				setMatrice((Matrice)oin.readObject());
				oin.close();
    }
    catch(IOException e)		{
       // The rethrown exceptions carry neither message nor cause.
       throw new IOException();
    }
    catch(ClassNotFoundException e) {
      throw new ClassNotFoundException();
    }
  }

	/**
	 * Descrizione: costruisce un'array di ventili dal file numerico dello studio.
	 * Poi le inserisce in una hashtable.
	 * @param codiceStudio il nome dell'attività per determinare il file.
	 * @return La tabella dei ventili.
	 */
	static public Hashtable leggiVentili(String codiceStudio){
		Hashtable ventili=new Hashtable();
		double[] valore=new double[2];
		try{
			File f=new File(PATH_INIZIALE + GERICO_DATI + codiceStudio.toLowerCase() + FILE_SEPARATOR + codiceStudio.toLowerCase() + "ven.txt");
			FileReader fr=new FileReader(f);
    BufferedReader in=(f.length()==0?new BufferedReader(fr):new BufferedReader(fr,(int)f.length()));


			String riga=in.readLine();

			while(riga!=null){
				StringTokenizer strTok=new StringTokenizer(riga,"*");
				// Each line is three key fields and two numbers separated by '*'. For example "a *
				// b * c * 1.5 * 2" gives key "a*b*c" and value {1.5, 2.0}. A later line with the
				// same key replaces an earlier one.
				String chiave=strTok.nextToken().trim()+"*"+strTok.nextToken().trim()+"*"+strTok.nextToken().trim();
				// A value that is not a number throws NumberFormatException, which is not caught
				// here.
				valore[0]=Double.valueOf(strTok.nextToken().trim()).doubleValue();
				valore[1]=Double.valueOf(strTok.nextToken().trim()).doubleValue();
				// The clone is required because valore is reused for every row; storing the array
				// itself would leave every key pointing at the values of the last row read.
				ventili.put(chiave,valore.clone());
				riga=in.readLine();
			}

			in.close();
			in=null;
			fr.close();
			fr=null;
		}
		catch(IOException ioe){System.out.println("leggiVentili()");}
		return ventili;
	}

	/**
	 * Descrizione: costruisce un'array di ventili di professionisti dal file numerico dello studio.
	 * @param codiceStudio il nome dell'attività per determinare il file.
	 * @return La tabella dei ventili dei professionisti dell'attività specificata.
	 */
	static public Hashtable leggiVentiliProf(String codiceStudio){
		Hashtable ventili=new Hashtable();
		double[] valore=new double[2];
		
		try{
			File f=new File(PATH_INIZIALE + GERICO_DATI + codiceStudio.toLowerCase() + FILE_SEPARATOR + codiceStudio.toLowerCase() + "vpr.txt");
			FileReader fr=new FileReader(f);
			BufferedReader in=(f.length()==0?new BufferedReader(fr):new BufferedReader(fr,(int)f.length()));

			String riga=in.readLine();

			while(riga!=null){
				StringTokenizer strTok=new StringTokenizer(riga,"*");
				// Same line format as the "ven" file. The clone below is needed for the same
				// reason.
				String chiave = strTok.nextToken().trim() + "*" + strTok.nextToken().trim() + "*" + strTok.nextToken().trim();
				valore[0] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
				valore[1] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
				ventili.put(chiave, valore.clone());
				riga=in.readLine();
			}
			
			in.close();
			fr.close();
		}
		catch(IOException ioe){System.out.println("leggiVentiliProf()");}
		return ventili;
	}

/**
 * riempiHash.
 *
 */
public static void riempiHash() {
	  Vector vettoreRigheGrc = leggi(FILE_GRC);
	  int cont=(vettoreRigheGrc==null?0:vettoreRigheGrc.size());
	  String riga_iesima="";
	  for (int i=0;i<cont;i++) {
	  	riga_iesima=(String)vettoreRigheGrc.elementAt(i);
	  	String codiceAtt=new String(MetodiUtili.getElementAt(riga_iesima,0,"*"));
		  Vector nomiFile=new Vector();
		  /*PARTENDO DALLA QUINTA COLONNA SI APPENDONO I NOMI DEI FILE DA ESTRARRE*/
		  for (int j=4;MetodiUtili.getElementAt(riga_iesima,j,"*")!=null;j++){
				  nomiFile.addElement(MetodiUtili.getElementAt(riga_iesima,j,"*").trim());
		  }
		// The code is trimmed before use as the key, so lookups must pass a trimmed code.
		myTavola.put(codiceAtt.trim(),nomiFile);
	}
}

//------------------------------------------------------------------------------------------------------/
/**	Scrive in un file stringa per stringa																 */
//------------------------------------------------------------------------------------------------------/
  public static boolean scrivi(Vector righe,String nomeFile){
		try (FileWriter outf = new FileWriter(PATH_INIZIALE + nomeFile,true); BufferedWriter out=new BufferedWriter(outf)) {
			 // Appends without a leading line break, so the first row continues the file's last
			 // line unless that line already ended with one. righe must hold at least one element.

			 out.write((String)righe.elementAt(0));
			for (int i=1;i<righe.size();i++){
				out.newLine();
				out.write((String)righe.elementAt(i));
			}

			return true;
		} catch (IOException ioe) {return false; }
	}

//------------------------------------------------------------------------------------------------------/
/**	Scrive nei file nell'eventualita' di errori																 */
//------------------------------------------------------------------------------------------------------/
  public static boolean scriviTrace(Vector righe,String nomeFile,boolean append){
		try (FileWriter outf = new FileWriter(PATH_INIZIALE + nomeFile,append); BufferedWriter out=new BufferedWriter(outf)) {
			 // A single timestamp is taken and stamped on every row of the batch; rows after the
			 // first are numbered from 1.
			 Date d = new Date();
			 String rigaOra = MetodiUtili.dataAStringa(d);
			 rigaOra=rigaOra.concat("[" + String.valueOf(righe.elementAt(0) + "]"));
   		out.write(rigaOra+LINE_SEPARATOR);
			for (int i=1;i<righe.size();i++){
				out.newLine();
			  	rigaOra = MetodiUtili.dataAStringa(d);
			  	rigaOra=rigaOra.concat("[(" +i+") "+ String.valueOf(righe.elementAt(i) + "]"));
  			out.write(rigaOra+LINE_SEPARATOR);
			}
 		// The extra separator closes the block of rows.
 		out.write(LINE_SEPARATOR);
			return true;
		} catch (IOException ioe) {return false; }
	}

	/**
	 * @param file
	 */
  public static void setFileCaricato(String file)
	{
		if (file != null)	{
			  // Names are stored lower-case, so the getters always return lower-case or null.
			  fileCaricato=file.toLowerCase();
		} else {
		      fileCaricato=file;
    }
  }

	/**
	 * Imposta il file con i parametri delle territorialità.
	 * @param fileTerr File con i parametri.
	 */
	public static void setFileTerrCaricato(String fileTerr) {

		if (fileTerr != null) {
			fileTerrCaricato = fileTerr.toLowerCase();
		} else {
			fileTerrCaricato = fileTerr;
		}
		
	}
	
	/**
	 * @param matrice
	 */
	public static void setMatrice(Matrice matrice)
	{
		fieldMatrice = matrice;
	}

	/**
	 * @param nomeFile
	 */
	public static void setNomeFile(String nomeFile)	{
		if (nomeFile != null)	{
			fieldNomeFile=nomeFile.toLowerCase();
		}	else	{
			fieldNomeFile=nomeFile;
		}
	}
	
	/**
	 * Metodo che legge il file delle soglie marginali 
	 * @param codstudio
	 * @return
	 */
	static public double leggiSogliaMarginale(String codstudio){
		
		double valoreLimiteStudio_euro = 0;

		StringTokenizer st=null;

		Vector righe = leggi(FILE_MARGINALI);
		Enumeration en = (righe==null?new Vector():righe).elements();
		
		String trovaStudio=null;
	
		while (en.hasMoreElements()){			
			st=new StringTokenizer((String)en.nextElement(),"*");					

			trovaStudio=st.nextToken();

			// The study code is matched case-insensitively. The second field is skipped and the
			// third is the threshold.
			if (trovaStudio.equalsIgnoreCase(codstudio)) {	
				st.nextToken();
				valoreLimiteStudio_euro = Double.valueOf(st.nextToken()).doubleValue(); 
				break;
			}			
		}
		
		// Returns 0 when the study is not listed or the file is missing.
		return valoreLimiteStudio_euro;
	}	


	/**
	 * Carica una nell'hashtable htTerritorialitaComunale le territorialità comunali 
	 * @param nomeFile
	 * @param htTerritorialitaComunale
	 */
	public static void caricaHtTerritorialitaComunale(String nomeFile, Hashtable htTerritorialitaComunale) {
		StringTokenizer stTokRiga=null;
		
		StringBuffer sbKey=new StringBuffer(nomeFile);	
		Integer cluster=null;		 
		
		// Every key is prefixed with nomeFile, so several files can share one table. setLength
		// cuts the buffer back to that prefix before each row. For example, file "x.txt" with
		// suffix "A1" gives key "x.txtA1".
		int length=nomeFile.length();		
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			
			while(riga!=null){
				riga=riga.trim();
				sbKey.setLength(length);
				
				stTokRiga=new StringTokenizer(riga,"*");
						
				stTokRiga.nextToken();
				stTokRiga.nextToken();
				// The cluster comes from the third '*' field and the key suffix from the fourth.
				cluster=new Integer(stTokRiga.nextToken());
				sbKey.append(stTokRiga.nextToken());					
				
				htTerritorialitaComunale.put(sbKey.toString(),cluster);
				
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}	
	
	/**
	 * Carica nell'hashtable htTerritorialitaComunale le territorialità comunali per codice catastale 
	 * @param nomeFile
	 * @param htTerritorialitaComunale
	 */
	public static void caricaHtTerritorialitaComunalePerCodiceCatastale(String nomeFile, Hashtable htTerritorialitaComunale) {
		StringTokenizer stTokRiga=null;
		
		StringBuffer sbKey=new StringBuffer(nomeFile);	
		Integer cluster=null;		 
		
		int length=nomeFile.length();		
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			
			while(riga!=null){
				riga=riga.trim();
				sbKey.setLength(length);
				
				stTokRiga=new StringTokenizer(riga,"*");
				// The key suffix is the first '*' field and the cluster is the second.
				sbKey.append(stTokRiga.nextToken());
				cluster=new Integer(stTokRiga.nextToken());
				
				htTerritorialitaComunale.put(sbKey.toString(),cluster);
				
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}			
	
	/**
	 * Carica una nell'hashtable htTerritorialitaProvinciale le territorialità provinciali
	 * @param nomeFile
	 * @param htTerritorialitaProvinciale
	 */
	public static void caricaHtTerritorialitaProvinciale(String nomeFile, Hashtable htTerritorialitaProvinciale) {
		
		StringBuffer sbKey=new StringBuffer(nomeFile);	
		Integer cluster=null;		 
		
		int length=nomeFile.length();		
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			
			while(riga!=null){
				riga=riga.trim();
				sbKey.setLength(length);
				
				// Takes the first two characters of the trimmed line as the key and only its last
				// character as the cluster. For example, "AB*...*3" gives key nomeFile+"AB" and
				// cluster 3.
				sbKey.append(riga.substring(0,2));
				cluster=new Integer(riga.substring(riga.length()-1));				
				
				htTerritorialitaProvinciale.put(sbKey.toString(),cluster);
				
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}
	
	/**
	 * Carica una nell'hashtable htTerritorialitaRegionale le territorialità regionali
	 * @param nomeFile
	 * @param htTerritorialitaRegionale
	 */
	public static void caricaHtTerritorialitaRegionale(String nomeFile, Hashtable htTerritorialitaRegionale) {
		StringTokenizer stTokRiga=null;		

		StringBuffer sbKey=new StringBuffer(nomeFile);	
		Integer cluster=null;		 
		
		int length=nomeFile.length();		
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			while(riga!=null){
				riga=riga.trim();
				sbKey.setLength(length);
				
				stTokRiga=new StringTokenizer(riga,"*");
						
				stTokRiga.nextToken();
				// The key suffix is the second '*' field and the cluster is the fourth.
				sbKey.append(stTokRiga.nextToken());
				stTokRiga.nextToken();
				cluster=new Integer(stTokRiga.nextToken());

				htTerritorialitaRegionale.put(sbKey.toString(),cluster);
				
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}	
	
	/**
	 * Carica una nell'hashtable htProvincia le provincie associandole con l'id 
	 * @param nomeFile
	 * @param htProvincia
	 */
	public static void caricaHtProvincia(String nomeFile, Hashtable htProvincia) {
		StringTokenizer stTokRiga=null;

		String key=null;		 
		String provincia=null;
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			while(riga!=null){
				riga=riga.trim();
				
				stTokRiga=new StringTokenizer(riga,"*");
						
				stTokRiga.nextToken();				
				provincia=stTokRiga.nextToken();
				stTokRiga.nextToken();
				// The fourth field becomes the key and the second the value; a repeated key keeps
				// the last row.
				key=stTokRiga.nextToken();
				
				htProvincia.put(key,provincia);
												
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}	
	
	/**
	 * Carica una nell'hashtable htRegione le regioni associandole con l'id 
	 * @param nomeFile
	 * @param htRegione
	 */
	public static void caricaHtRegione(String nomeFile, Hashtable htRegione) {
		StringTokenizer stTokRiga=null;

		String key=null;		 
		String regione=null;
		
		try {
			LineNumberReader reader=new LineNumberReader(new FileReader(PATH_INIZIALE+GERICO_DATI+nomeFile));
			String riga=reader.readLine();
			
			while(riga!=null){
				riga=riga.trim();
				
				stTokRiga=new StringTokenizer(riga,"*");
						
				// The first field is the value and the second is the key.
				regione=stTokRiga.nextToken();
				key=stTokRiga.nextToken();
				
				htRegione.put(key,regione);
												
				riga=reader.readLine();
			}
			reader.close();
									
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
	}
	
	public static String leggiRigaFile(String filepath,String rigaIniziaCon){
		
		String riga = null;
		
		try{				
			File f = new File(PATH_INIZIALE + GERICO_DATI + filepath);
			FileReader fileReader = new FileReader(f);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
	
			String linea = bufferedReader.readLine();
	
			while(linea != null){
				// Returns the first line starting with the prefix, or null when there is none or
				// the file cannot be read.
				if (linea.startsWith(rigaIniziaCon)) {
					riga = linea;
					break;
				}
				
				linea = bufferedReader.readLine();
			}
	
			bufferedReader.close();
		}catch(IOException io) {
			MetodiUtili.logEccezioni(io);
		}
		
		return riga;
	}
}
