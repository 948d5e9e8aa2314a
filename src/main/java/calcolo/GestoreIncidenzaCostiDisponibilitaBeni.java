package calcolo;

/**
 * Verifica dell'incidenza dei costi di disponibilita' dei beni: qui solo il suo codice, che
 * GestoreRedditivita legge.
 */
public class GestoreIncidenzaCostiDisponibilitaBeni {

	public static String codiceIndice = "IncCostDispBeniNE";
}
