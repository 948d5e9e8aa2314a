package calcolo;

/**
 * Verifica del valore aggiunto per addetto: qui solo il suo codice, che GestoreRedditivita legge.
 */
public class GestoreValoreAggiuntoPerAddetto {

	public static String codiceIndice = "ValAggAddNE";
}
