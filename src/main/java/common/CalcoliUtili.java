package common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;

/**
 * Importi letti dai campi della dichiarazione (valori stringa in hashCampi).
 */
public class CalcoliUtili {

	/**
	 * @param campo nome del campo
	 * @param campi tabella dei campi
	 * @return il campo come double, 0 se assente o vuoto
	 */
	public static double getDoubleValue(String campo, Hashtable campi) {
		Object valore = campi.get(campo);
		if (valore == null || valore.toString().trim().length() == 0)
			return 0;
		return Double.parseDouble(valore.toString().trim());
	}

	/**
	 * Arrotonda a decimali cifre, le meta' lontano da zero, sulla forma decimale del valore.
	 */
	public static double roundSas8(double valore, int decimali) {
		return new BigDecimal(Double.toString(valore)).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}

	public static double getEsistenzeNonUltra(Hashtable campi) {
		return getDoubleValue("ESISTENZE_NON_ULTRA", campi);
	}

	public static double getRimanenzeNonUltra(Hashtable campi) {
		return getDoubleValue("RIMANENZE_NON_ULTRA", campi);
	}

	public static double getEsistenzeUltraArt93(Hashtable campi) {
		return getDoubleValue("ESISTENZE_ULTRA_ART93", campi);
	}

	public static double getRimanenzeUltraArt93(Hashtable campi) {
		return getDoubleValue("RIMANENZE_ULTRA_ART93", campi);
	}

	public static double getAcquisti(Hashtable campi) {
		return getDoubleValue("ACQUISTI", campi);
	}

	public static double getCostoProduzioneServizi(Hashtable campi) {
		return getDoubleValue("COSTO_PRODUZIONE_SERVIZI", campi);
	}

	public static double getSpeseAcquistiServizi(Hashtable campi) {
		return getDoubleValue("SPESE_ACQUISTI_SERVIZI", campi);
	}

	public static double getSpeseLavDip(Hashtable campi) {
		return getDoubleValue("SPESE_LAV_DIP", campi);
	}

	public static double getAltriCostiServizi(Hashtable campi) {
		return getDoubleValue("ALTRI_COSTI_SERVIZI", campi);
	}

	public static double getCostoGodBeniTer(Hashtable campi) {
		return getDoubleValue("COSTO_GOD_BENI_TER", campi);
	}

	public static double getOneriDiversi(Hashtable campi) {
		return getDoubleValue("ONERI_DIVERSI", campi);
	}

	public static double getAltreComponentiNegative(Hashtable campi) {
		return getDoubleValue("ALTRE_COMPONENTI_NEGATIVE", campi);
	}

	public static double getRicaviAggi(Hashtable campi) {
		return getDoubleValue("RICAVI_AGGI", campi);
	}

	public static double getCvAggi(Hashtable campi) {
		return getDoubleValue("CV_AGGI", campi);
	}

	public static double getBeniStrumentaliMobili(Hashtable campi) {
		return getDoubleValue("BENI_STRUMENTALI_MOBILI", campi);
	}

	public static double getCompensiTerziG(Hashtable campi) {
		return getDoubleValue("COMPENSI_TERZI_G", campi);
	}

	public static double getSpeseCoCoCoG(Hashtable campi) {
		return getDoubleValue("SPESE_COCOCO_G", campi);
	}

	public static double getSpeseLavDipG(Hashtable campi) {
		return getDoubleValue("SPESE_LAV_DIP_G", campi);
	}

	public static double getRicaviArt85ab(Hashtable campi) {
		return getDoubleValue("RICAVI_ART85AB", campi);
	}

	/** Costo del venduto: esistenze + acquisti - rimanenze. */
	public static double getCv(Hashtable campi) {
		return getEsistenzeNonUltra(campi) + getAcquisti(campi) - getRimanenzeNonUltra(campi);
	}

	/** Costo del venduto e della produzione di servizi. */
	public static double getCvProd(Hashtable campi) {
		return getCv(campi) + getCostoProduzioneServizi(campi);
	}

	/** Giacenza media: (esistenze + rimanenze) / 2. */
	public static double getGm(Hashtable campi) {
		return (getEsistenzeNonUltra(campi) + getRimanenzeNonUltra(campi)) / 2;
	}

	/** Costo del venduto con la variazione delle opere ultrannuali (art. 93). */
	public static double getCvDeltaArt93(Hashtable campi) {
		return getCv(campi) + getEsistenzeUltraArt93(campi) - getRimanenzeUltraArt93(campi);
	}

	public static double getCvProdDeltaArt93(Hashtable campi) {
		return getCvDeltaArt93(campi) + getCostoProduzioneServizi(campi);
	}

	/** Giacenza media del magazzino, opere ultrannuali comprese. */
	public static double getGmMagazzino(Hashtable campi) {
		return (getEsistenzeNonUltra(campi) + getEsistenzeUltraArt93(campi) + getRimanenzeNonUltra(campi) + getRimanenzeUltraArt93(campi)) / 2;
	}
}
