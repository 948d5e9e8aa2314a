package v8e1moto;

import java.io.Serializable;

/**
 * Matrice serializzata che CalcoloSet.leggiMatrici rilegge da file.
 */
public class Matrice implements Serializable {
}
