package calcolo.normalita;

/**
 * Bean del maggior ricavo che gli indici di normalita' ricevono dal chiamante.
 */
public class MaggiorRicavo {
}
